/*
 * Supplies four rows for a support list, inflated from the shared menu-entry layout and given a
 * label and icon by position. getItemId returns the position, so a click handler can compare ids
 * directly with the ITEM_ constants. Every row hides the description line and the zap button, so
 * only the label and icon show.
 */
package com.velvaro.Velvaro.Information;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvaro.Velvaro.R;

public class SupportAdapter extends BaseAdapter
{

    /**
     * The positions run from 0 to 3, which matches ITEM_NUMBER of 4. The contact row has its own
     * icon, and the other three share one.
     */
    public static final int ITEM_CONTACTSUPPORT = 3;
    public static final int ITEM_FOLLOWONTWITTER = 2;
    public static final int ITEM_VISITZAPPAR = 1;
    public static final int ITEM_VISITSUPPORT = 0;

    public static final int ITEM_NUMBER = 4;

    Activity mActivity = null;

    public SupportAdapter(Activity activity)
    {
        super();
        mActivity = activity;
    }

    public int getCount()
    {
        return ITEM_NUMBER;
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * A recycled view from another position has its label and icon overwritten, and the visibility
     * of each optional view is set again on every bind.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;

        if (view == null)
        {
            view = mActivity.getLayoutInflater().inflate(R.layout.menuentry, null, true);
        }

        TextView textView = (TextView)view.findViewById(R.id.entryText);

        ImageView iv = (ImageView)view.findViewById(R.id.entryIcon);
        iv.setVisibility(View.VISIBLE);

        TextView shortDescriptionView = (TextView)view.findViewById(R.id.entryShortDescription);
        shortDescriptionView.setVisibility(View.GONE);

        View zapButton = view.findViewById(R.id.zapButton);
        zapButton.setVisibility(View.GONE);

        // There is no case past 3. The list never asks for such a position, because getCount
        // returns 4.
        switch (position)
        {
            case ITEM_VISITSUPPORT:
                textView.setText(mActivity.getString(R.string.visitSupport));
                iv.setImageResource(R.drawable.helpregionselector);
                break;
            case ITEM_VISITZAPPAR:
                textView.setText(mActivity.getString(R.string.visitVelvaroCom));
                iv.setImageResource(R.drawable.helpregionselector);
                break;
            case ITEM_FOLLOWONTWITTER:
                textView.setText(mActivity.getString(R.string.followUs));
                iv.setImageResource(R.drawable.helpregionselector);
                break;
            case ITEM_CONTACTSUPPORT:
                textView.setText(mActivity.getString(R.string.contactSupport));
                iv.setImageResource(R.drawable.sidemenusupportselector);
                break;
        }

        return view;
    }




}
