/*
 * Shows a settings screen whose row clicks are routed by item id to one of four actions: an age
 * dialog, a confirm-then-clear of history entries, a browser page chosen by device language, or a
 * version screen. The host activity is captured in onAttach and is then used in onCreateView, so
 * attach must happen first. The adapter created in onCreateView is kept so that onAgeCheckComplete
 * can call notifyDataSetChanged, which rebinds the rows and shows the new age description.
 */
package com.velvaro.Velvaro.About;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.extrareality.AgeCheck;
import com.extrareality.history.HistoryManager;
import com.velvaro.Velvaro.R;
import com.velvaro.Velvaro.TopActivity;

import java.util.Locale;

/**
 * Settings list built from AboutVelvaroAdapter. It also receives age-check completion so that the
 * age row's description can refresh.
 */
public class AboutVelvaroFragment extends Fragment implements AdapterView.OnItemClickListener, AgeCheck.CheckCompleteListener
{

    /**
     * Set in onAttach. It supplies the title and the history manager used inside the clear
     * dialog's callback.
     */
    private Activity mActivity = null;
    private AboutVelvaroAdapter mAdapter = null;

    /**
     * These are the extra keys of the Android Custom Tabs protocol, passed as ordinary intent
     * extras on a view intent.
     */
    private static final String EXTRA_CUSTOM_TABS_TOOLBAR_COLOR =  "android.support.customtabs.extra.TOOLBAR_COLOR";
    private static final String EXTRA_CUSTOM_TABS_SESSION = "android.support.customtabs.extra.SESSION";

    public AboutVelvaroFragment()
    {
        super();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.menulistview, container, false);

        mActivity.setTitle(mActivity.getString(R.string.settings));

        ListView listView = (ListView)view.findViewById(R.id.listView);
        mAdapter = new AboutVelvaroAdapter(getActivity());
        listView.setAdapter(mAdapter);
        // This fragment implements onItemClick itself, so every row tap comes back here.
        listView.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The adapter's getItemId returns the position, so the id is 0 to 5 and fits an int switch
        // on the ITEM_ constants.
        switch ((int)id)
        {
            case AboutVelvaroAdapter.ITEM_CHANGEAGE :
                // This fragment is passed as the completion listener, and its onAgeCheckComplete
                // refreshes the list.
                AgeCheck.getAgeCheckDialog(getActivity(), this).show();
                break;
            case AboutVelvaroAdapter.ITEM_CLEARRECENTZAPS :
                clearRecentZaps();
                break;
            case AboutVelvaroAdapter.ITEM_PRIVACY:
                // The language code is compared case-insensitively. "sk" gets the localised page,
                // and every other language gets the default page.
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("sk"))
                {
                    openBrowser("http://vendor.example/privacy/sk/");
                }
                else
                {
                    openBrowser("http://vendor.example/privacy/");
                }
                break;
            case AboutVelvaroAdapter.ITEM_TERMS:
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("sk"))
                {
                    openBrowser("http://vendor.example/terms/sk/");
                }
                else
                {
                    openBrowser("http://vendor.example/terms/");
                }
                break;
            case AboutVelvaroAdapter.ITEM_SOFTWARE:
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("sk"))
                {
                    openBrowser("http://vendor.example/softwarelicenses/sk/");
                }
                else
                {
                    openBrowser("http://vendor.example/softwarelicenses/");
                }
                break;

            case AboutVelvaroAdapter.ITEM_VERSION:
                TopActivity.cast(getActivity()).navigateTo(new VersionInformationFragment(), true);
                break;
            default:
                break;
        }
    }

    private void openBrowser(String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(EXTRA_CUSTOM_TABS_TOOLBAR_COLOR, Color.rgb(181, 25, 2));
        // The session key is sent even though its value is null. The String cast picks a single
        // putExtra overload, because a bare null would be ambiguous.
        intent.putExtra(EXTRA_CUSTOM_TABS_SESSION, (String)null);
        startActivity(intent);
    }

    /**
     * Nothing is deleted until Clear is pressed. Cancel has a null listener, so it only closes the
     * dialog.
     */
    private void clearRecentZaps()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Clear Recent Zaps");
        builder.setMessage("Are you sure?");

        builder.setPositiveButton("Clear", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // Only entries of the HISTORY type are deleted, through the activity captured at
                // attach time.
                HistoryManager.get(mActivity).deleteAllEntries(HistoryManager.HistoryType.HISTORY);
                Toast toast = Toast.makeText(getActivity(), "Recent zaps cleared", Toast.LENGTH_SHORT);
                toast.show();
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * Depends on onCreateView having already created mAdapter.
     */
    public void onAgeCheckComplete()
    {
        mAdapter.notifyDataSetChanged();
    }



}
