/*
 * Supplies the six rows of a settings list, each inflated from the shared menu-entry layout and
 * given a label and icon by position. Only the age row shows a description line, read from
 * AgeCheck every time the row is bound, so calling notifyDataSetChanged is enough to show a
 * changed age. Every bind sets the visibility of each optional view, so a recycled row never keeps
 * the look of the position it showed before.
 */
package com.velvaro.Velvaro.About;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.extrareality.AgeCheck;
import com.velvaro.Velvaro.R;

/**
 * Fixed six-row settings list. The ITEM_ constants are both row positions and item ids, so
 * AboutVelvaroFragment switches on the id to tell which row was tapped.
 */
public class AboutVelvaroAdapter extends BaseAdapter
{
    /**
     * Supplies the inflater and string lookups in getView, so it must be set before the list asks
     * for views.
     */
    Activity mActivity = null;

    /**
     * The values run from 0 to 5 with no gaps, which matches TOTAL_ITEMS of 6. A new row needs a
     * new constant, a larger total and a case in getView.
     */
    public static final int ITEM_VERSION = 5;
    public static final int ITEM_SOFTWARE = 4;
    public static final int ITEM_TERMS = 3;
    public static final int ITEM_PRIVACY = 2;
    public static final int ITEM_CLEARRECENTZAPS = 1;
    public static final int ITEM_CHANGEAGE = 0;

    public static final int TOTAL_ITEMS = 6;

    public AboutVelvaroAdapter(Activity activity)
    {
        mActivity = activity;

    }

    public int getCount()
    {
        return TOTAL_ITEMS;
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;

        if (view == null)
        {
            // With no parent given, the attach flag has no effect and the inflated row itself is
            // returned.
            view = mActivity.getLayoutInflater().inflate(R.layout.menuentry, null, true);
        }

        TextView textView = (TextView)view.findViewById(R.id.entryText);

        ImageView iv = (ImageView)view.findViewById(R.id.entryIcon);
        iv.setVisibility(View.VISIBLE);

        TextView shortDescriptionView = (TextView)view.findViewById(R.id.entryShortDescription);
        // The else branch clears and hides the text, so a recycled age row reused for, say,
        // position 1 loses its age description.
        if (position == ITEM_CHANGEAGE)
        {
            shortDescriptionView.setText(AgeCheck.getAgeString(mActivity));
            shortDescriptionView.setVisibility(View.VISIBLE);
        }
        else
        {
            shortDescriptionView.setText("");
            shortDescriptionView.setVisibility(View.GONE);
        }

        View zapButton = view.findViewById(R.id.zapButton);
        // The menu-entry layout has a zap button that this list never uses, so it is hidden on
        // every bind.
        zapButton.setVisibility(View.GONE);

        // A position outside 0 to 5 matches no case and keeps the recycled view's text and icon.
        // The list never asks for one, because getCount returns 6.
        switch (position)
        {
            case ITEM_CHANGEAGE:
                textView.setText(mActivity.getString(R.string.changeAgeGroup));
                iv.setImageResource(R.drawable.helpagechangeselector);
                break;
            case ITEM_CLEARRECENTZAPS:
                textView.setText(mActivity.getString(R.string.clearRecentZaps));
                iv.setImageResource(R.drawable.iconclearselector);
                break;
            case ITEM_PRIVACY:
                textView.setText(mActivity.getString(R.string.privacyPolicy));
                iv.setImageResource(R.drawable.helpdocsselector);
                break;
            case ITEM_TERMS:
                textView.setText(mActivity.getString(R.string.termsOfUse));
                iv.setImageResource(R.drawable.helpdocsselector);
                break;
            case ITEM_SOFTWARE:
                textView.setText(mActivity.getString(R.string.softwareLicences));
                iv.setImageResource(R.drawable.helpdocsselector);
                break;
            case ITEM_VERSION:
                textView.setText(mActivity.getString(R.string.versionInformation));
                iv.setImageResource(R.drawable.helpdocsselector);
                break;
        }

        return view;
    }




}
