// Stand-in for the outside scanning SDK's engine, which can't be had: it keeps the application
// context for the rest of the stand-in and gives its own version and commit.
package com.extrareality;

import android.content.Context;

public class SceneGraph {
    private static Context sContext = null;

    public static void initialize(Context context, String appName) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static int getSceneGraphApiVersion() {
        return 1;
    }

    public static String getSceneGraphApiCommit() {
        return "standin";
    }
}
