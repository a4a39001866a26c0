/*
 * Thin wrappers over Android Log; debug joins the label and message with ": ".
 */
package com.zeus.zcommon.common;

import android.util.Log;

public class ZCommonLog {

    public static void d(String tag, String localized, String message) {
        Log.d(tag, localized + ": " + message);
    }

    public static void e(String tag, String localized, Exception e) {
        Log.e(tag, localized, e);
    }
}
