/*
 * Routes files, URLs and ResourceToOpen items to viewers. Local items are sorted into PDF, image,
 * audio or video by their file name and sent to ZCommonFileOpenActivity or
 * ZCommonNewFileOpenActivity with a type constant. Image URLs go to the same activities under
 * TYPE_IMAGE_URL, and any other URL type or an unknown extension only shows a short error toast.
 * openRemote hands a URL to the system's ACTION_VIEW handler instead, and getUriFromFile builds a
 * FileProvider content URI for a file.
 */
package com.zeus.zcommon.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zeus.zcommon.R;
import com.zeus.zcommon.ZCommonConstant;
import com.zeus.zcommon.common.ResourceToOpen;
import com.zeus.zcommon.ui.ZCommonFileOpenActivity;
import com.zeus.zcommon.ui.ZCommonNewFileOpenActivity;

import java.io.File;
import java.io.IOException;

public class ZCommonFileOpenUtil {

    /**
     * Opens a local file in the viewer matching its extension (pdf, image, audio or video).
     **/
    public static void openLocal(Context context, File candidate) throws IOException {
        String sUrl = candidate.getName();

        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // Matching uses contains on the whole name and is checked in this order, so a.pdf.mp4
        // opens as a PDF. Only all-lower or all-upper extensions match, so photo.Jpg falls through
        // to the toast.
        if (sUrl.contains(".pdf") || sUrl.contains(".PDF")) {
            fileOpenActivity(context, ZCommonConstant.TYPE_PDF, candidate);
        } else if (sUrl.contains(".jpg") || sUrl.contains(".jpeg") || sUrl.contains(".png") || sUrl.contains(".JPG") || sUrl.contains(".JPEG") || sUrl.contains(".PNG")) {
            fileOpenActivity(context, ZCommonConstant.TYPE_IMAGE, candidate);
        } else if (sUrl.contains(".mp3") || sUrl.contains(".m4a") || sUrl.contains(".MP3") || sUrl.contains(".M4A")) {
            fileOpenActivity(context, ZCommonConstant.TYPE_AUDIO, candidate);
        } else if (sUrl.contains(".mp4") || sUrl.contains(".MP4")) {
            fileOpenActivity(context, ZCommonConstant.TYPE_VIDEO, candidate);
        } else {
            Toast.makeText(context, context.getString(R.string.error_type_file_not_open), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Open an activity that allows opening pdf, image, audio or video.
     **/
    public static void fileOpenActivity(Context context, int type, File candidate) {
        // Passes the file's absolute path as a string rather than a URI.
        Intent intent = ZCommonFileOpenActivity.newIntent(context, type, candidate.getAbsolutePath());
        context.startActivity(intent);
    }

    public static void openRemote(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when context is not an Activity, because starting an activity from such a context
        // requires a new task; if no installed app can handle the URL, startActivity throws
        // ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openUrlByType(Context context, String url, int type) {
        // Only TYPE_IMAGE_URL is handled; every other type value shows the error toast.
        if (type == ZCommonConstant.TYPE_IMAGE_URL) {
            Intent intent = ZCommonFileOpenActivity.newIntent(context, ZCommonConstant.TYPE_IMAGE_URL, url);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getString(R.string.error_type_file_not_open), Toast.LENGTH_SHORT).show();
        }
    }

    public static Uri getUriFromFile(Context context, File candidate) {
        // The authority is the package name plus NAME_FILE_PROVIDER and must equal a provider
        // declared for the app; FileProvider throws IllegalArgumentException for a file outside
        // its configured paths.
        return FileProvider.getUriForFile(context,
                context.getPackageName() + ZCommonConstant.NAME_FILE_PROVIDER,
                candidate);
    }

    public static void newOpenLocal(Context context, ResourceToOpen candidate) throws IOException{
        // Only the last path segment is examined, so folder names containing an extension do not
        // affect the type. A URL's query string stays part of that name, so y.pdf?a=1 still routes
        // to the PDF viewer.
        String sUrl = new File(candidate.getUrlOrPathResource()).getName();

        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        if (sUrl.contains(".pdf") || sUrl.contains(".PDF")) {
            newFileOpenActivity(context, ZCommonConstant.TYPE_PDF, candidate);
        } else if (sUrl.contains(".jpg") || sUrl.contains(".jpeg") || sUrl.contains(".png") || sUrl.contains(".JPG") || sUrl.contains(".JPEG") || sUrl.contains(".PNG")) {
            newFileOpenActivity(context, ZCommonConstant.TYPE_IMAGE, candidate);
        } else if (sUrl.contains(".mp3") || sUrl.contains(".m4a") || sUrl.contains(".MP3") || sUrl.contains(".M4A")) {
            newFileOpenActivity(context, ZCommonConstant.TYPE_AUDIO, candidate);
        } else if (sUrl.contains(".mp4") || sUrl.contains(".MP4")) {
            newFileOpenActivity(context, ZCommonConstant.TYPE_VIDEO, candidate);
        } else {
            Toast.makeText(context, context.getString(R.string.error_type_file_not_open), Toast.LENGTH_SHORT).show();
        }
    }

    public static void newFileOpenActivity(Context context, int type, ResourceToOpen candidate) {
        // Hands over the whole ResourceToOpen rather than a path string, so the activity receives
        // every value the item carries.
        Intent intent = ZCommonNewFileOpenActivity.newIntentData(context, type, candidate);
        context.startActivity(intent);
    }

    public static void openNewUrlByType(Context context, ResourceToOpen url, int type) {
        if (type == ZCommonConstant.TYPE_IMAGE_URL) {
            Intent intent = ZCommonNewFileOpenActivity.newIntentData(context, ZCommonConstant.TYPE_IMAGE_URL, url);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getString(R.string.error_type_file_not_open), Toast.LENGTH_SHORT).show();
        }
    }
}
