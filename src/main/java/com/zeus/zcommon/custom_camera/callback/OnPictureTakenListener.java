/*
 * Callback that receives a photo's file path once it has been taken.
 */
package com.zeus.zcommon.custom_camera.callback;

public interface OnPictureTakenListener {
    void pictureTaken(String path);
}
