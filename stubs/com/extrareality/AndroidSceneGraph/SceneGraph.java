// Stand-in for the outside scanning SDK's camera scan view, which can't be had: no camera and no
// renderer. Its view is the menu button and a line naming the zap loaded. Loading a zap adds it
// to the recents and tells the app by local broadcast, with the zap's metadata address; that
// address starts with the system property com.extrareality.metadataUrl.
package com.extrareality.AndroidSceneGraph;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.extrareality.history.HistoryManager;
import com.extrareality.module.Module;
import com.extrareality.module.Zapcode;

public class SceneGraph extends Fragment {
    public static final String PACKAGE_LOAD = "com.extrareality.AndroidSceneGraph.PACKAGE_LOAD";
    public static final String NO_PACKAGE = "com.extrareality.AndroidSceneGraph.NO_PACKAGE";

    public interface OnLeftMenuButton {
        void onLeftMenuButton();
    }

    private int mMenuDrawable = 0;
    private OnLeftMenuButton mOnLeftMenuButton = null;
    private String mLink = "";
    private Module.LaunchMethod mLaunchMethod = null;
    private TextView mZapText = null;

    public void setOnLeftMenuButton(int drawable, OnLeftMenuButton listener) {
        mMenuDrawable = drawable;
        mOnLeftMenuButton = listener;
    }

    public void setModule(Module module) {
        if (!(module instanceof Zapcode)) {
            return;
        }
        Zapcode zapcode = (Zapcode) module;
        if (!zapcode.getLink().isEmpty()) {
            rescanToLink(zapcode.getLink(), zapcode.getLaunchMethod());
        }
    }

    public void rescan() {
        mLink = "";
        mLaunchMethod = null;
        LocalBroadcastManager.getInstance(context()).sendBroadcast(new Intent(NO_PACKAGE));
        showZap();
    }

    public void rescanToLink(String link, Module.LaunchMethod launchMethod) {
        mLink = link;
        mLaunchMethod = launchMethod;
        HistoryManager.get(context()).addEntry(HistoryManager.HistoryType.HISTORY, link);

        Intent intent = new Intent(PACKAGE_LOAD);
        intent.putExtra("metadataUrl", System.getProperty("com.extrareality.metadataUrl", "http://pkginfo.vendor.example") + "/" + link);
        LocalBroadcastManager.getInstance(context()).sendBroadcast(intent);
        showZap();
    }

    // Loading can come before the fragment is attached, so the context kept by initialize is used
    private Context context() {
        return com.extrareality.SceneGraph.getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(getActivity());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.DKGRAY);

        ImageButton menuButton = new ImageButton(getActivity());
        menuButton.setImageResource(mMenuDrawable);
        menuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mOnLeftMenuButton != null) {
                    mOnLeftMenuButton.onLeftMenuButton();
                }
            }
        });
        view.addView(menuButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mZapText = new TextView(getActivity());
        mZapText.setTextColor(Color.WHITE);
        view.addView(mZapText);
        showZap();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mZapText = null;
    }

    private void showZap() {
        if (mZapText != null) {
            mZapText.setText(mLink.isEmpty() ? "No zap loaded" : "Zap " + mLink + " (" + mLaunchMethod + ")");
        }
    }
}
