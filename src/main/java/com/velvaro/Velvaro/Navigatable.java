/*
 * Lets fragments ask the host to swap in another fragment.
 */
package com.velvaro.Velvaro;

import android.support.v4.app.Fragment;

public interface Navigatable {
    public void navigateTo(Fragment fragment, boolean addToBackStack);
}
