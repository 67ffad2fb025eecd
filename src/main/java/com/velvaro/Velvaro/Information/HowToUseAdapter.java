package com.velvaro.Velvaro.Information;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvaro.Velvaro.R;

/**
 * The how-to pages, one image each. A tap on a page is handed to the listener. The listener may
 * not be attached yet when this is made, so the pages take their context from the pager.
 */
public class HowToUseAdapter extends PagerAdapter
{
    private static final int[] PAGES = {R.drawable.howtopage1, R.drawable.howtopage2, R.drawable.howtopage3};

    private View.OnClickListener mListener = null;

    public HowToUseAdapter(View.OnClickListener listener)
    {
        super();
        mListener = listener;
    }

    @Override
    public int getCount()
    {
        return PAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        ImageView page = new ImageView(container.getContext());
        page.setImageResource(PAGES[position]);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.setOnClickListener(mListener);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View)object);
    }
}
