/*
 * Shows the how-to pages in a pager backed by HowToUseAdapter, which is given this fragment, plus
 * an options-menu item that ends the intro. Both that menu item and onClick call howToComplete on
 * the host through TopActivity.cast. A new adapter is built every time the view is created.
 */
package com.velvaro.Velvaro.Information;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velvaro.Velvaro.R;
import com.velvaro.Velvaro.TopActivity;

public class HowToIntroFragment extends Fragment implements View.OnClickListener
{

    private HowToUseAdapter mAdapter = null;
    private ViewPager mPager = null;

    private Button mGetStarted = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mAdapter = new HowToUseAdapter(this);

        View view = inflater.inflate(R.layout.howtointro, container, false);

        mPager = (ViewPager)view.findViewById(R.id.howToViewPager);
        mPager.setAdapter(mAdapter);

        // Without this call the framework does not call onCreateOptionsMenu for this fragment, and
        // the Get Started item would not appear.
        setHasOptionsMenu(true);

        return view;
    }


    public void onClick(View view)
    {
        TopActivity.cast(getActivity()).howToComplete();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.howtointro, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.getStarted)
        {
            TopActivity.cast(getActivity()).howToComplete();
            return true;
        }
        // Any other menu item is passed to the superclass, so other handlers can still act on it.
        return super.onOptionsItemSelected(item);
    }
}
