/*
 * Builds a support email from two buttons. One has the camera app save a photo to a new file in
 * the public pictures folder. The other opens an email composer addressed to support, with device
 * details and, when one is held, that photo attached. mPhotoPath links the two: goAttachPhoto sets
 * it before launching the camera, onActivityResult clears it when the capture does not return
 * RESULT_OK, and goEmail attaches whatever it holds at that moment. The label and the attach
 * button's text follow the same result.
 */
package com.velvaro.Velvaro.Information;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velvaro.Velvaro.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ContactSupportFragment extends Fragment implements View.OnClickListener
{

    /**
     * Set in onAttach, which the framework calls before onCreateView, so the title lookup there
     * can use it.
     */
    private Activity mActivity = null;
    private Button mAttach = null;
    private Button mEmail = null;

    /**
     * Null means no photo is held. It is set before the capture starts so that the camera has a
     * target file.
     */
    private Uri mPhotoPath = null;
    private View mPhotoTakenLabel = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.contactsupport, container, false);

        getActivity().setTitle(mActivity.getString(R.string.contactSupportTitle));

        mAttach = (Button)view.findViewById(R.id.supportAttachPhotoButton);
        mEmail = (Button)view.findViewById(R.id.supportEmailButton);
        mPhotoTakenLabel = view.findViewById(R.id.photoTakenLabel);

        mAttach.setOnClickListener(this);
        mEmail.setOnClickListener(this);

        return view;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        mActivity = activity;
    }

    private void goEmail()
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");

        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@vendor.example"});

        // The body starts with the manufacturer and model, as in "My device is: X Y". A prompt
        // follows, which the user completes.
        String deviceDetails = "My device is: " + Build.MANUFACTURER + " " + Build.MODEL;
        String descriptionText = deviceDetails + "\n\nWhat's happening:\n";

        intent.putExtra(Intent.EXTRA_TEXT, descriptionText);

        // The path is present only after goAttachPhoto, and a capture that did not succeed clears
        // it again.
        if (mPhotoPath != null)
        {
            intent.putExtra(Intent.EXTRA_STREAM, mPhotoPath);
        }
        startActivity(intent);
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.supportAttachPhotoButton:
                goAttachPhoto();
                break;
            case R.id.supportEmailButton:
                goEmail();
                break;
        }
    }

    public void goAttachPhoto()
    {
        try
        {
            // mkdir returns false when the folder already exists. That case still works, because
            // createTempFile only needs the folder to be there.
            File pictureDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VendorSupport");
            pictureDir.mkdir();

            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "VendorSupport" + timestamp + "_";
            // createTempFile inserts a unique part between the timestamped prefix and ".jpg", so
            // two captures within the same second do not collide.
            File photo = File.createTempFile(imageFileName, ".jpg", pictureDir);

            mPhotoPath = Uri.fromFile(photo);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoPath);

            // Request code 0 is not checked in onActivityResult, which treats any result as the
            // photo result.
            startActivityForResult(intent, 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AlertDialog.Builder alertBox = new AlertDialog.Builder(getActivity());
            alertBox.setTitle("Unable to attach photo");
            alertBox.setMessage("Please try using the Email Support button and attaching a photo from there.");
            alertBox.setNeutralButton("OK", null);
            alertBox.show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled or failed capture resets the path, the label and the button text to the
        // no-photo state.
        if (resultCode != Activity.RESULT_OK)
        {
            mPhotoPath = null;
            mPhotoTakenLabel.setVisibility(View.GONE);
            mAttach.setText(mActivity.getString(R.string.attachPhoto));
        }
        else
        {
            mPhotoTakenLabel.setVisibility(View.VISIBLE);
            mAttach.setText(mActivity.getString(R.string.changePhoto));
        }

    }

}
