/*
 * Shows the same how-to pager as the intro, titled on the host activity, and its onClick sends the
 * host to goScan through TopActivity.cast. Unlike the intro, it creates its adapter once in the
 * constructor, gives each new pager that same adapter, and has no menu.
 */
package com.velvaro.Velvaro.Information;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvaro.Velvaro.R;
import com.velvaro.Velvaro.TopActivity;

public class HowToUseFragment extends Fragment implements View.OnClickListener
{

    private HowToUseAdapter mAdapter = null;
    private ViewPager mPager = null;

    /**
     * Set in onAttach, before onCreateView reads the title string from it.
     */
    private Activity mActivity =null;


    public HowToUseFragment()
    {
        super();
        mAdapter = new HowToUseAdapter(this);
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
        View view = inflater.inflate(R.layout.howtoview, container, false);

        getActivity().setTitle(mActivity.getString(R.string.howToUse));

        mPager = (ViewPager)view.findViewById(R.id.howToViewPager);
        mPager.setAdapter(mAdapter);

        return view;
    }


    public void onClick(View view)
    {
        TopActivity.cast(getActivity()).goScan();
    }
}
