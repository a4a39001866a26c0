package com.zeus.zcommon.common;

public class ZCommonLog {

    public static void d(String tag, String localized, String message) {
    }

    public static void e(String tag, String localized, Exception e) {
    }
}
