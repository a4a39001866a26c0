/*
 * Builds paths under the app's external files directory and creates a named subdirectory there on
 * demand.
 */
package com.zeus.zcommon.common;

import android.content.Context;

import java.io.File;

public class StorageHelper {

    public static String getDir(Context context){
        return context.getExternalFilesDir(null).getAbsolutePath()+"/";
    }

    public static String getInnerDir(Context context,String dirName){
        File file = new File(getDir(context) + dirName);
        // mkdir creates only the last path level.
        if (!file.exists())
            file.mkdir();
        return getDir(context) + dirName;
    }

}
