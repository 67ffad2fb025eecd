// Stand-in for the outside scanning SDK's age check: a dialog of the age groups that
// com.velvaro.R names, which saves the one chosen.
package com.extrareality;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public class AgeCheck {
    private static final String[] AGE_GROUPS = {"Under 13", "Over 13", "Over 15", "Over 16", "Over 18", "Over 21"};
    private static final String KEY_AGE_GROUP = "ageGroup";

    public interface CheckCompleteListener {
        void onAgeCheckComplete();
    }

    public static Dialog getAgeCheckDialog(final Activity activity, final CheckCompleteListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Age group");
        builder.setItems(AGE_GROUPS, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                preferences(activity).edit().putString(KEY_AGE_GROUP, AGE_GROUPS[which]).apply();
                listener.onAgeCheckComplete();
            }
        });
        return builder.create();
    }

    public static String getAgeString(Context context) {
        return preferences(context).getString(KEY_AGE_GROUP, "Not set");
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("eragecheck", Context.MODE_PRIVATE);
    }
}
