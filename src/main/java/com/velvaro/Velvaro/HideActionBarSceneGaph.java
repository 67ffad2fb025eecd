/*
 * Scanner fragment that hides the host's action bar on resume and shows it again on pause. The two
 * overrides share one flag, so the bar is only shown again if this fragment was the one that hid
 * it. A bar that was already hidden stays hidden after pause.
 */
package com.velvaro.Velvaro;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.extrareality.AndroidSceneGraph.SceneGraph;

// A scene graph that always hides the action bar. The action bar
// always returns when this view goes away
public class HideActionBarSceneGaph extends SceneGraph {
    /**
     * Set only when onResume actually hid a visible bar; onPause clears it once the bar is shown
     * again.
     */
    boolean mDidHide = false;

    @Override
    public void onResume() {
        super.onResume();

        try
        {
            // A host that is not an AppCompatActivity throws ClassCastException, which is ignored,
            // so the bar is left alone.
            ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
            if (actionBar != null && actionBar.isShowing()) {
                actionBar.hide();
                mDidHide = true;
            }
        }
        catch(ClassCastException e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Without this check, pausing would show a bar that some other code had hidden.
        if (!mDidHide) {
            return;
        }

        try
        {
            ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
                mDidHide = false;
            }
        }
        catch(ClassCastException e) {

        }
    }
}
