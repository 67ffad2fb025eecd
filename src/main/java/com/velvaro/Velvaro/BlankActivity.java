/*
 * An empty activity with no behaviour of its own.
 */
package com.velvaro.Velvaro;

import android.app.Activity;

public class BlankActivity extends Activity {
}
