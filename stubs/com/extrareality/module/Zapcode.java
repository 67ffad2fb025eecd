// Stand-in for the outside scanning SDK's zapcode module: a link to load and how it was reached.
package com.extrareality.module;

public class Zapcode extends Module {
    private final String mLink;
    private final LaunchMethod mLaunchMethod;

    public Zapcode(String link, LaunchMethod launchMethod) {
        mLink = link;
        mLaunchMethod = launchMethod;
    }

    public String getLink() {
        return mLink;
    }

    public LaunchMethod getLaunchMethod() {
        return mLaunchMethod;
    }
}
