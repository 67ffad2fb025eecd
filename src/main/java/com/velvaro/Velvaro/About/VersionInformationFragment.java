/*
 * Shows one line of build information that combines the app's version name with the native API
 * version and commit returned by SceneGraph. For example, version name 1.2, API version 7 and
 * commit abc give "v-1.2-7-abc".
 */
package com.velvaro.Velvaro.About;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.extrareality.SceneGraph;
import com.velvaro.Velvaro.R;

public class VersionInformationFragment extends Fragment
{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.versioninformation, container, false);

        getActivity().setTitle(getActivity().getString(R.string.versionInformation));

        TextView versionInformation = (TextView)view.findViewById(R.id.versionInformationText);

        Activity activity = getActivity();

        String appVersion = "";
        try
        {
            // The dash is added here and not in the format string. If the package lookup throws,
            // appVersion stays empty and the text becomes "v-7-abc", with no doubled dash.
            appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName + "-";
        }
        catch (Exception e)
        {
        }

        int nativeVersion = SceneGraph.getSceneGraphApiVersion();
        String nativeVersionCommit = SceneGraph.getSceneGraphApiCommit();

        String versionString = "v-" + appVersion + Integer.toString(nativeVersion) + "-" + nativeVersionCommit;
        versionInformation.setText(versionString);

        return view;
    }
}
