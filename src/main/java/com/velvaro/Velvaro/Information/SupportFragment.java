/*
 * Shows the support menu as a list and turns a tap on a row into a move. Two rows push a web view
 * screen through the hosting TopActivity. One row hands a view intent to the system, so that page
 * opens outside the app. The last row pushes the contact form. The row order lives in
 * SupportAdapter, and this class only maps its ITEM_ ids to screens.
 */
package com.velvaro.Velvaro.Information;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvaro.Velvaro.R;
import com.velvaro.Velvaro.TopActivity;

/**
 * Support list built from SupportAdapter. The support pages open in the in-app web view.
 */
public class SupportFragment extends Fragment implements AdapterView.OnItemClickListener
{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.menulistview, container, false);

        // The activity title is set here, each time this view is made, so the title always names
        // the list while it shows.
        getActivity().setTitle(getString(R.string.support));

        ListView listView = (ListView)view.findViewById(R.id.listView);
        // The adapter gets the activity as its context; it decides which rows exist and which id
        // each position carries.
        listView.setAdapter(new SupportAdapter(getActivity()));
        // The fragment is its own listener, so onItemClick below gets every row tap.
        listView.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The adapter returns the position as the id, so these cases match the ITEM_ row order.
        switch ((int)id)
        {
            // A push with true as the second argument, as here, is followed by Back in
            // TopActivityTest to return to this list.
            case SupportAdapter.ITEM_VISITSUPPORT:
                TopActivity.cast(getActivity()).navigateTo(new WebViewFragment("https://www.vendor.example/support/", getString(R.string.visitSupport)), true);
                break;
            case SupportAdapter.ITEM_VISITZAPPAR:
                TopActivity.cast(getActivity()).navigateTo(new WebViewFragment("https://www.vendor.example/", getString(R.string.visitVelvaroCom)), true);
                break;
            case SupportAdapter.ITEM_FOLLOWONTWITTER:
                // This is the only row that starts another activity instead of a screen in the
                // container, so nothing is added inside the app.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.example/velvaro")));
                break;
            case SupportAdapter.ITEM_CONTACTSUPPORT:
                TopActivity.cast(getActivity()).navigateTo(new ContactSupportFragment(), true);
                break;
            // An id with no matching constant is ignored and leaves the screen as it is.
            default:
                break;
        }
    }
}
