/*
 * Static checks and formatting helpers for strings, colors, files, contact fields, currency and
 * dates. Many of them go through isString, so null and the empty string are treated alike and give
 * false or a fallback instead of an exception.
 */
package com.zeus.zcommon.common;

import android.graphics.Color;
import android.util.Patterns;

import androidx.annotation.NonNull;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Validator {

    public static boolean isString(String text) {
        return text != null && !text.equals("");
    }

    /**
     * Null or empty becomes the empty string.
     */
    public static String getString(String string) {
        return isString(string) ? string : "";
    }

    /**
     * Falls back to defaultString, itself passed through getString, so when both are null or empty
     * the result is the empty string.
     */
    public static String getString(String string, String defaultString) {
        return isString(string) ? string : getString(defaultString);
    }

    /**
     * Any exception thrown by Color.parseColor counts as not a color.
     */
    public static boolean isColor(String color) {
        boolean value;
        try {
            Color.parseColor(color);
            value =  true;
        } catch (Exception ex) {
            value = false;
        }
        return value;
    }

    /**
     * Exceptions while building the File are swallowed and give false; exists() means a directory
     * also counts.
     */
    public static boolean isFile(String file) {
        boolean is = false;
        try {
            if(!isString(file))
                return is;
            File f = new File(file);
            is = isFile(f);
        } catch (Exception exc) { }
        return is;
    }
    public static boolean isFile(File file) {
        return file != null && file.exists();
    }

    public static boolean isEmail(@NonNull String email) {
        if(isString(email))
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        return false;
    }

    /**
     * Requires exactly ten characters before the platform phone pattern is tried: "5512345678"
     * passes the length check, while "+525512345678" (13 characters) fails at once.
     */
    public static boolean isPhone(@NonNull String phone) {
        if(isString(phone)){
            if(phone.length() == 10)
                return Patterns.PHONE.matcher(phone).matches();
            return false;
        }
        return false;
    }

    /**
     * Only the length is checked, so any five characters, such as "ab12c", pass.
     */
    public static boolean isPostalCode(@NonNull String postalCode) {
        if(isString(postalCode))
            return postalCode.length() == 5;
        return false;
    }

    public static NumberFormat numberFormatMX(){
        return NumberFormat.getCurrencyInstance(new Locale("es", "MX"));
    }

    public static NumberFormat numberFormatLocale(Locale locale){
        return NumberFormat.getCurrencyInstance(locale);
    }

    /**
     * An empty format falls back to dd/MM/yyyy; both paths use the Spanish (Mexico) locale, so
     * month and day names come out in Spanish.
     */
    public static String formatDate(@NonNull String format, @NonNull Date date){
        if(isString(format))
            return new SimpleDateFormat(format, new Locale("es", "MX")).format(date);
        return new SimpleDateFormat("dd/MM/yyyy", new Locale("es", "MX")).format(date);
    }

    public static boolean isNullOrEmptyString(String pValue) {
        return pValue == null || pValue.equals("");
    }

}
