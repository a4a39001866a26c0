/*
 * Stateless Android helpers: short toasts, hiding the soft keyboard, turning a picture file into a
 * rotated bitmap, writing a bitmap as JPEG, deleting a file if it is present and building the
 * time-stamped prefix for a new capture's file name. A bitmap returned by getCorrectedBitmap can
 * be passed straight to saveBitmap.
 */
package com.zeus.zcommon.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zeus.zcommon.ZCommonConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ZCommonUtil {

    public static void toast(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view still supplies a window token, so the keyboard
        // can be hidden either way.
        if (view == null)
            view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; in that case nothing is hidden.
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The picture at path, turned by degrees.
     */
    public static Bitmap getCorrectedBitmap(String path, int degrees) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotates the whole bitmap, and createBitmap moves the turned result back so it starts at
        // zero: a 90-degree turn of a 40 x 30 picture gives 30 x 40. The final true filters the
        // result, which smooths angles that are not multiples of 90.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as a JPEG named name into dir (made when missing) and returns its path.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String dir, String name) throws IOException {
        File folder = new File(dir);
        if (!folder.exists())
            folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 90 out of 100. FileOutputStream overwrites any file of the same name, and
            // try-with-resources closes the stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    public static void deleteFile_(String path) {
        File file = new File(path);
        if (file.exists())
            file.delete();
    }

    /**
     * Prefix for a new file of the given camera type: its code (JPG, VID, AUD, FILE) and a time
     * stamp that is valid in a file name.
     */
    public static String getNameFile(int type) {
        String code;
        switch (type) {
            case ZCommonConstant.TYPE_IMAGE_CAMERA:
                code = ZCommonConstant.EXT_IMAGE;
                break;
            case ZCommonConstant.TYPE_VIDEO_CAMERA:
                code = ZCommonConstant.EXT_VIDEO;
                break;
            case ZCommonConstant.TYPE_AUDIO_CAMERA:
                code = ZCommonConstant.EXT_AUDIO;
                break;
            default:
                code = ZCommonConstant.EXT_FILE;
                break;
        }
        // Locale.US keeps the stamp in ASCII digits on any device. HH is 24-hour, so a capture at
        // 2:05:09 pm stamps 140509 after the eight date digits, and the trailing underscore
        // separates whatever the caller appends.
        return code + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_";
    }
}
