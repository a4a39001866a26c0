package com.zeus.zcommon.common;

import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.Patterns;

import androidx.annotation.NonNull;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class Validator {
    public static boolean isString(String text) {
        return text != null && !text.equals("");
    }
    public static String getString(String string) {
        return isString(string) ? string : "";
    }
    public static String getString(String string, String defaulz) {
        return isString(string) ? string : getString(defaulz);
    }

    public static boolean isColor(String color) {
        try {
            Color.parseColor(color);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    public static boolean isFile(String file){
        try{
            if(!isString(file))
                return false;
            return isFile(new File(file));
        }catch (Exception e){
            return false;
        }
    }
    public static boolean isFile(File file){
        if(file==null)
            return false;
        return true;
    }
    public static boolean isEmail(@NonNull String email){
        if(isString(email)){
            Pattern pattern = Patterns.EMAIL_ADDRESS;
            return pattern.matcher(email).matches();
        }
        return false;
    }
    public static boolean isPhone(@NonNull String phone){
        if(isString(phone)){
            if(phone.length()<10 || phone.length() > 10)
                return false;
            Pattern pattern = Patterns.PHONE;
            return pattern.matcher(phone).matches();
        }
        return false;
    }
    public static boolean isPostalCode(@NonNull String postalCode){
        if(isString(postalCode)){
            if(postalCode.length()==5)
                return true;
            return false;
        }
        return false;
    }
    public static NumberFormat numberFormatMX(){
        NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("es", "MX"));
        return nf;
    }
    public static NumberFormat numberFormatLocale(Locale locale){
        NumberFormat nf = NumberFormat.getCurrencyInstance(locale);
        return nf;
    }
    public static String formatDate(@NonNull String format, @NonNull Date date){
        String formatParam = "dd/MM/yyyy";
        if(isString(format)){
            return DateFormat.format(format, date).toString();
        }
        SimpleDateFormat df = new SimpleDateFormat(formatParam,new Locale("es", "MX"));
        return df.format(date);
    }
}
