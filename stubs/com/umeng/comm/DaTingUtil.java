/*
 * Stand-in for the ad service's DaTingUtil, which is not served: a toast names the code that
 * the game sent.
 */
package com.umeng.comm;

import android.app.Activity;
import android.widget.Toast;

public class DaTingUtil {

    public static void info(Activity activity, int code) {
        Toast.makeText(activity, "info " + code, Toast.LENGTH_SHORT).show();
    }
}
