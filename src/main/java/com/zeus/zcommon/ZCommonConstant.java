/*
 * Holds the shared values the library passes between screens: file type codes, request codes,
 * intent extra keys, camera mode codes and file name pieces, plus two helpers that build paths
 * under the app's external files folder. The extra keys only work when the sender and receiver use
 * the same constant.
 */
package com.zeus.zcommon;

import android.content.Context;

import java.io.File;

public class ZCommonConstant
{
    /**
     * Codes 0 to 5 choose how a file is opened; for example, TYPE_IMAGE_URL is passed to the URL
     * openers.
     */
    public static int TYPE_IMAGE = 0;
    public static int TYPE_DOCUMENT = 1;
    public static int TYPE_AUDIO = 2;
    public static int TYPE_VIDEO = 3;
    public static int TYPE_PDF = 4;
    public static int TYPE_IMAGE_URL = 5;

    /**
     * Request codes 1 and 2 for the camera screens; any new request code in the same activity must
     * avoid these values.
     */
    public static int REQUEST_CODE_CAMERA = 1;
    public static int REQUEST_CODE_VIDEO = 2;

    public static String EXTRA_STRING_FILE_TO_OPEN = "extra_file_to_open";
    public static String EXTRA_INT_TYPE_FILE = "extra_type_file";
    public static String EXTRA_STRING_FILE_PATH = "extra_file_path";
    public static String EXTRA_STRING_URI_PATH = "extra_uri_path";
    public static String NAME_FILE_PROVIDER = ".fileprovider";

    public static final String SUFIX_VIDEO = ".mp4";
    public static final String MULTIMEDIA_DIR = ".multimedia";
    /**
     * This key and the three after it are intent extra keys read by the camera screens.
     */
    public static final String VIDEO = "video";
    public static final String VIDEO_IMAGE = "video_image";
    public static final String TYPE_CAMERA = "type_camera";
    public static final String NOMBRE_FOTO = "nombre_foto";
    public static final String NAME_DIRECTORY = "name_directory";

    public static final String DATE_FORMAT_STR_MULTIMEDIA = "yyyy/MM/dd_HH:mm:ss";

    /**
     * Camera mode codes 1 to 5 share numbers with the file type codes above, so the two sets must
     * not be mixed.
     */
    public static final int TYPE_IMAGE_CAMERA = 1;
    public static final int TYPE_VIDEO_CAMERA = 2;
    public static final int TYPE_FILE_CAMERA = 3;
    public static final int TYPE_AUDIO_CAMERA = 4;
    public static final int TYPE_VIDEO_AND_IMAGE = 5;


    public static final String EXT_IMAGE = "JPG";
    public static final String EXT_VIDEO = "VID";
    public static final String EXT_AUDIO = "AUD";
    public static final String EXT_FILE = "FILE";

    public static final int RESULT_IMAGE = 1;
    public static final int RESULT_VIDEO = 2;

    public static final int FILE_DOWNLOADED = 13;

    public static String SUFIX_IMAGE =  ".jpg";

    /**
     * Ends with "/", so callers can append a folder or file name directly.
     */
    public static String getTKPDir(Context context)
    {
        return context.getExternalFilesDir(null).getAbsolutePath()+"/";
    }

    /**
     * For dir ".multimedia" it returns the external files path plus ".multimedia", without a
     * trailing slash; mkdir makes only that last level, and the path is returned even when
     * creation fails.
     */
    public static String getTKPInnerDir(Context context, String dir)
    {
        File extDir = new File(getTKPDir(context)+dir);
        if(!extDir.exists())
            extDir.mkdir();

        return getTKPDir(context)+dir;
    }

    /**
     * Request code and extra key kept for the QR screen's result.
     */
    public static int ZCOMMON_QR_REQUEST_CODE = 1991;
    public static String ZCOMMON_KEY_EXTRA_QR_STRING = "extra_qr_string";
}
