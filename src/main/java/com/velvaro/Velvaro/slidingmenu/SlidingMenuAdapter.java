/*
 * Builds the rows of a side-menu list from a fixed sequence of eleven entries, each drawn either
 * as a button row or as a section heading. Two local broadcasts switch whether a current ZAP
 * exists and store its metadata URL, and each one reloads the whole list. While no ZAP is current,
 * the first two entries are hidden and positions are shifted to match. Drawing the current-ZAP row
 * starts a background icon download from that URL, and the result is stored and redrawn on the UI
 * thread. The owning activity must call unregisterReceivers to stop the broadcasts.
 */
package com.velvaro.Velvaro.slidingmenu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvaro.Velvaro.ImageHelper;
import com.velvaro.Velvaro.MemoryDownloader;
import com.velvaro.Velvaro.R;

public class SlidingMenuAdapter extends BaseAdapter {
    /**
     * The entry ids are in display order and equal list positions while a ZAP is current, with
     * headings at 1, 6 and 9.
     */
    public static final int ENTRY_CURRENTZAP = 0;
    public static final int ENTRY_SEPARATOR_OTHERZAPS = 1;
    public static final int ENTRY_SCAN = 2;
    public static final int ENTRY_RECENTS = 3;
    public static final int ENTRY_FAVORITES = 4;
    public static final int ENTRY_CREATEZAPCODE = 5;
    public static final int ENTRY_SEPARATOR_INFORMATION = 6;
    public static final int ENTRY_HOWTOUSE = 7;
    public static final int ENTRY_SUPPORT = 8;
    public static final int ENTRY_SEPARATOR_UNDERTHEHOOD = 9;
    public static final int ENTRY_SETTINGS = 10;
    public static final int ENTRY_TOTAL = 11;
    /**
     * Values for getItemViewType; they must stay below the count of 2 given by getViewTypeCount.
     */
    private static final int TYPE_SEPARATOR = 0;
    private static final int TYPE_BUTTON = 1;
    private Activity mContext = null;

    private boolean mHasCurrent = false;
    /**
     * The URL and mIcon are read and written under the adapter's lock, because the download
     * callback changes mIcon and compares the URL.
     */
    private String mMetadataUrl = "";
    /**
     * This is true once an icon fetch has started for the current URL, and it is cleared by each
     * package load so that the next draw fetches again.
     */
    private boolean mHasMetadata = false;
    private Bitmap mIcon = null;
    private BroadcastReceiver mPackageLoadReceiver = null;
    private BroadcastReceiver mNoPackageReceiver = null;

    public SlidingMenuAdapter(Activity context) {
        mContext = context;

        // "Current ZAP" is like an entry, except with some metadata....
        // we want to be notified when the current ZAP changes and when metadata is available
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);

        mPackageLoadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mHasCurrent = true;
                mHasMetadata = false;
                synchronized (SlidingMenuAdapter.this) {
                    mIcon = null;                   // so it will get reloaded
                    mMetadataUrl = intent.getStringExtra("metadataUrl");
                }

                // it's easiest to reload all the list, rather than try to work out what we actually need to reload....
                notifyDataSetChanged();
            }
        };
        broadcastManager.registerReceiver(mPackageLoadReceiver, new IntentFilter("com.extrareality.AndroidSceneGraph.PACKAGE_LOAD"));

        mNoPackageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the flag changes here; the icon and URL are kept, and a later package load
                // replaces them.
                mHasCurrent = false;

                notifyDataSetChanged();
            }
        };
        broadcastManager.registerReceiver(mNoPackageReceiver, new IntentFilter("com.extrareality.AndroidSceneGraph.NO_PACKAGE"));
    }

    /**
     * Stops following the current ZAP; the activity calls this when it is destroyed.
     */
    public void unregisterReceivers() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
        // These must be the same receiver instances registered in the constructor.
        broadcastManager.unregisterReceiver(mPackageLoadReceiver);
        broadcastManager.unregisterReceiver(mNoPackageReceiver);
    }

    public int getCount() {
        // one of our actions depends on the current ZAP state!
        return mHasCurrent ? ENTRY_TOTAL : (ENTRY_TOTAL-2);
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        if (mHasCurrent)
            return i;
        // For example, with no current ZAP, position 0 maps to ENTRY_SCAN (2) and position 8 to
        // ENTRY_SETTINGS (10).
        return i + 2; // hard-coded offset where other actions start
    }

    public boolean isSeparator(int position) {
        // The position is mapped to an entry id first, so the check holds whether or not the first
        // two entries are hidden. A position past the end gives an id of at least 11, which
        // matches no heading.
        long entry = getItemId(position);

        return (entry == ENTRY_SEPARATOR_INFORMATION) ||
                (entry == ENTRY_SEPARATOR_UNDERTHEHOOD) ||
                (entry == ENTRY_SEPARATOR_OTHERZAPS);
    }

    public void loadMetadata() {
        if (!mHasMetadata) {
            // The URL is captured so the callback can tell whether a newer package has replaced it
            // by the time the icon arrives.
            final String metadataUrl = mMetadataUrl;
            new MemoryDownloader(metadataUrl + "/icon.png", new MemoryDownloader.MemoryDownloadListener() {
                public void onComplete(byte[] result) {
                    Bitmap b = BitmapFactory.decodeByteArray(result, 0, result.length);

                    synchronized (SlidingMenuAdapter.this) {
                        // An icon that arrives after another package has loaded is dropped.
                        if (!metadataUrl.equals(mMetadataUrl))
                            return;

                        // The rounded bitmap is kept for getEntryView to show on the next redraw.
                        mIcon = ImageHelper.getRoundedCornerBitmap(b, 5);

                        // The list refresh is posted to the UI thread, since the callback may run
                        // on another thread.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            });

            // The flag is set as soon as the download starts, not when it ends. Repeated redraws
            // during the download therefore start no extra fetches, and a failed fetch is not
            // retried until the next package load.
            mHasMetadata = true;
        }
    }

    public int getViewTypeCount() {
        // entries or action groups
        return 2;
    }

    public int getItemViewType(int i) {
        if (isSeparator(i))
            return TYPE_SEPARATOR;

        return TYPE_BUTTON;
    }

    /**
     * Headings and buttons use different layouts. getItemViewType keeps them apart, so a recycled
     * view always has the layout its branch expects.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (isSeparator(i))         // separators!
            return getSectionView(i, view);

        return getEntryView(i, view);
    }

    public View getEntryView(int i, View view) {
        if (view == null) {
            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with no parent. The same view is then reused and refilled for
            // any button entry.
            view = vi.inflate(R.layout.slidingmenuentry, null);
        }

        TextView text = (TextView)view.findViewById(R.id.slidingMenuEntryText);
        ImageView icon = (ImageView)view.findViewById(R.id.slidingMenuIcon);
        View separator = view.findViewById(R.id.slidingMenuSeparator);

        // decide if we need a separator after this item; need one if next one isn't a separator
        if (isSeparator(i + 1))
            separator.setVisibility(View.GONE);
        else
            separator.setVisibility(View.VISIBLE);

        // This switches on the entry id, not the position, so each label stays right when the list
        // is shifted. Heading ids never reach this method.
        switch((int)getItemId(i)) {
            case ENTRY_CURRENTZAP: {
                // This is called on every draw of this row, but it starts at most one download per
                // package load.
                loadMetadata();

                // The loading placeholder is shown until the download callback sets mIcon and
                // refreshes the list.
                if (mIcon != null) {
                    icon.setImageBitmap(mIcon);
                } else {
                    icon.setImageResource(R.drawable.iconloading);
                }

                text.setText(mContext.getString(R.string.currentZapString));
                break;
            }

            case ENTRY_HOWTOUSE: {
                text.setText(mContext.getString(R.string.howToUse));
                icon.setImageResource(R.drawable.sidemenuhowtoselector);
                break;
            }

            case ENTRY_SETTINGS: {
                text.setText(mContext.getString(R.string.settings));
                icon.setImageResource(R.drawable.sidemenusettingsselector);
                break;
            }

            case ENTRY_CREATEZAPCODE: {
                text.setText(mContext.getString(R.string.createZapcode));
                icon.setImageResource(R.drawable.sidemenucreatezapcodeselector);
                break;
            }

            case ENTRY_FAVORITES: {
                text.setText(mContext.getString(R.string.favorites));
                icon.setImageResource(R.drawable.sidemenuyourzapsselector);
                break;
            }

            case ENTRY_RECENTS: {
                text.setText(mContext.getString(R.string.recents));
                icon.setImageResource(R.drawable.sidemenurecentsselector);
                break;
            }

            case ENTRY_SCAN: {
                text.setText(mContext.getString(R.string.scanZapcode));
                icon.setImageResource(R.drawable.sidemenuscanselector);
                break;
            }

            case ENTRY_SUPPORT: {
                text.setText(mContext.getString(R.string.support));
                icon.setImageResource(R.drawable.sidemenusupportselector);
                break;
            }
        }

        return view;
    }

    public View getSectionView(int position, View convertView) {
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.slidingmenusection, null);
        }

        TextView section = (TextView)convertView.findViewById(R.id.slidingMenuSectionText);

        // Only the three heading ids reach this method, because getView sends rows here only when
        // isSeparator is true.
        switch((int)getItemId(position)) {
            case ENTRY_SEPARATOR_INFORMATION:
                section.setText(mContext.getString(R.string.usefulInformation));
                break;

            case ENTRY_SEPARATOR_UNDERTHEHOOD:
                section.setText(mContext.getString(R.string.underTheHood));
                break;

            case ENTRY_SEPARATOR_OTHERZAPS:
                section.setText(mContext.getString(R.string.otherZaps));
                break;
        }

        return convertView;
    }
}
