/*
 * Full-screen photo capture with Fotoapparat: the user shoots, reviews a preview, then retakes or
 * accepts. A capture is written to a temporary file under the app's external pictures directory.
 * Accepting compresses it into nameDirectory under namePhoto, deletes the temporary file and any
 * previous photo named by the caller, and finishes with RESULT_OK. isTaking decides which controls
 * hideComponents shows, so it must be set before each call. The screen orientation is locked; an
 * orientation listener turns the icons, the saving layout and the zoom preview to match how the
 * device is held.
 */
package com.zeus.zcommon.custom_camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zeus.zcommon.R;
import com.zeus.zcommon.ZCommonConstant;
import com.zeus.zcommon.common.ZCommonLog;
import com.zeus.zcommon.util.ZCommonFileOpenUtil;
import com.zeus.zcommon.util.ZCommonUtil;
import com.zeus.zcommon.widget.ZoomableRelativeLayout;

import id.zelory.compressor.Compressor;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.result.WhenDoneListener;
import io.fotoapparat.selector.AspectRatioSelectorsKt;
import io.fotoapparat.selector.FlashSelectorsKt;
import io.fotoapparat.selector.FocusModeSelectorsKt;
import io.fotoapparat.selector.LensPositionSelectorsKt;
import io.fotoapparat.selector.ResolutionSelectorsKt;
import io.fotoapparat.selector.SelectorsKt;
import io.fotoapparat.selector.SensorSensitivitySelectorsKt;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

public class ZCommonPhotoCameraActivity extends AppCompatActivity implements View.OnClickListener {

    /* Constantes*/
    private static final String TAG = ZCommonPhotoCameraActivity.class.getSimpleName();

    private static final String KEY_FILENAME = "key_photo_name";
    private static final String KEY_PREVIOUS_PHOTO = "key_previous_photo";
    private static String mCurrentPhotoPath;

    private Fotoapparat fotoapparat;
    private OrientationEventListener mOrientationEventListener;

    /**
     * Last orientation bucket seen; -1 means none yet, so the first sensor reading always differs
     * and triggers a rotation.
     */
    private int mOrientation = -1;
    private static final int ORIENTATION_PORTRAIT_NORMAL = 1;
    private static final int ORIENTATION_PORTRAIT_INVERTED = 2;
    private static final int ORIENTATION_LANDSCAPE_NORMAL = 3;
    private static final int ORIENTATION_LANDSCAPE_INVERTED = 4;

    private ImageView btnTake, btnAccept, btnRetake, switchCamera, cameraFlash, imgPreview;
    private LinearLayout layoutSaving;

    private ZoomableRelativeLayout zoom;
    private FocusView focusView;
    private CameraView cameraView;

    private boolean isTaking = false;
    private boolean isSaving = false;

    /**
     * Output file name from KEY_FILENAME; when absent, the first capture's temporary file name is
     * used and kept for later captures.
     */
    private String namePhoto;
    /**
     * Path of the temporary capture, later replaced by the compressed file's path, which is
     * returned as the result data.
     */
    private String path;
    /**
     * Deleted on accept, so a photo the caller is replacing does not stay on disk.
     */
    private String previousPhoto;
    private boolean isTorch = false;

    /**
     * Rotation in degrees applied to the controls: 0 for portrait, 90 or 270 for landscape.
     */
    private Integer degress = 0;
    /**
     * Flipped by switchCamera; while true the flash button is hidden and orientation tracking is
     * off.
     */
    boolean activeCameraFront = false;
    private boolean hasFrontCamera;
    private String nameDirectory = "";

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zcommon_activity_photo_camera);

        Intent startingIntent = getIntent();
        // Without extras, previousPhoto stays null and nameDirectory stays empty.
        if (startingIntent.getExtras() != null) {
            previousPhoto = startingIntent.getStringExtra(KEY_PREVIOUS_PHOTO);
            nameDirectory = startingIntent.getStringExtra(ZCommonConstant.NAME_DIRECTORY);
        }
        // The camera must exist before initComponents, which asks it whether a front lens is
        // available.
        initCamera();
        initComponents();
        // isTaking is still false, so this shows the live camera and its controls and hides the
        // saving layout and the zoom container.
        hideComponents();
        showButtonsAcceptRetake(false);
        // Keeps the layout from rotating; rotateComponents turns the individual controls instead.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    }

    private void initCamera() {
        cameraView = findViewById(R.id.camera_view);
        focusView = findViewById(R.id.focusView);

        fotoapparat = Fotoapparat
                .with(this)
                .focusView(focusView)
                .into(cameraView)
                .build();
        // cameraConfiguration is a field initializer and is already built here, since instance
        // initializers run before onCreate.
        fotoapparat.updateConfiguration(cameraConfiguration);
    }

    private void switchCamera() {
        activeCameraFront = !activeCameraFront;
        // The same configuration is applied again to the newly chosen lens.
        fotoapparat.switchTo((activeCameraFront) ? LensPositionSelectorsKt.front() : LensPositionSelectorsKt.back(), cameraConfiguration);
        cameraFlash.setVisibility((activeCameraFront) ? View.GONE : View.VISIBLE);
        // Orientation tracking is paused for the front camera and resumed for the back camera.
        if (activeCameraFront) {
            if (mOrientationEventListener != null)
                mOrientationEventListener.disable();
        } else {
            if (mOrientationEventListener != null)
                mOrientationEventListener.enable();
        }
    }

    private void initComponents() {
        btnTake = findViewById(R.id.btnTake);
        btnTake.setOnClickListener(this);
        if (getIntent().getExtras() != null)
            namePhoto = getIntent().getExtras().getString(KEY_FILENAME);
        switchCamera = findViewById(R.id.switchCamera);
        switchCamera.setOnClickListener(this);
        hasFrontCamera = fotoapparat.isAvailable(LensPositionSelectorsKt.front());

        // The switch button is only shown when a front lens exists; hideComponents keeps the same
        // rule.
        if (hasFrontCamera)
            switchCamera.setVisibility(View.VISIBLE);

        cameraFlash = findViewById(R.id.cameraFlash);
        cameraFlash.setOnClickListener(this);

        layoutSaving = findViewById(R.id.layoutSaving);
        imgPreview = findViewById(R.id.imgPreview);

        btnAccept = findViewById(R.id.btnAccept);
        btnAccept.setOnClickListener(this);

        btnRetake = findViewById(R.id.btnRetake);
        btnRetake.setOnClickListener(this);

        zoom = findViewById(R.id.zoom);
    }

    private CameraConfiguration cameraConfiguration = CameraConfiguration
            .builder()
            .photoResolution(AspectRatioSelectorsKt.standardRatio(ResolutionSelectorsKt.highestResolution()))
            .focusMode(SelectorsKt.firstAvailable(
                    FocusModeSelectorsKt.continuousFocusPicture(),
                    FocusModeSelectorsKt.autoFocus(),
                    FocusModeSelectorsKt.fixed()))
            .sensorSensitivity(SensorSensitivitySelectorsKt.highestSensorSensitivity())
            .build();

    File imageFile;

    @Override
    protected void onResume() {
        super.onResume();
        // After onCreate the camera already exists and is only started; initCamera runs here only
        // if it is missing.
        if (fotoapparat != null)
            fotoapparat.start();
        else
            initCamera();

        // The listener is created once and reused across pause and resume.
        if (mOrientationEventListener == null)
            listenerOrientation();

        // When no suitable sensor can report orientation, the listener stays off and the controls
        // never rotate.
        if (mOrientationEventListener.canDetectOrientation())
            mOrientationEventListener.enable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopComponents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopComponents();
    }

    /**
     * Called from both onPause and onDestroy; each step checks for null first.
     */
    public void stopComponents() {
        if (mOrientationEventListener != null)
            mOrientationEventListener.disable();
        if (fotoapparat != null)
            fotoapparat.stop();
    }

    private void changeRotation(int orientation, int lastOrientation) {
        // Both portrait buckets map to 0 degrees, so a device held upside down shows the icons
        // unrotated.
        switch (orientation) {
            case ORIENTATION_PORTRAIT_NORMAL:
            case ORIENTATION_PORTRAIT_INVERTED:
                degress = 0;
                rotateComponents();
                break;
            case ORIENTATION_LANDSCAPE_NORMAL:
                degress = 90;
                rotateComponents();
                break;
            case ORIENTATION_LANDSCAPE_INVERTED:
                degress = 270;
                rotateComponents();
                break;
        }
    }

    private void rotateComponents() {
        btnTake.setImageDrawable(getRotatedImage(R.drawable.zcommon_selector_press_shot_camera, degress));
        switchCamera.setImageDrawable(getRotatedImage(R.drawable.zcommon_ic_camera_front, degress));
        // The flash icon follows isTorch, so a rotation keeps the current flash state visible.
        cameraFlash.setImageDrawable(getRotatedImage((isTorch) ? R.drawable.zcommon_ic_flash_on : R.drawable.zcommon_ic_flash_off, degress));

        btnAccept.setImageDrawable(getRotatedImage(R.drawable.zcommon_save_photo_video_selector, degress));
        btnRetake.setImageDrawable(getRotatedImage(R.drawable.zcommon_redo_photo_video_selector, degress));


        layoutSaving.setRotation(degress);
        zoom.setRotation(degress);
    }

    /**
     * Renders the drawable to a bitmap and rotates it with a matrix; a 48x96 icon at 90 degrees
     * comes out 96x48.
     */
    private Drawable getRotatedImage(int drawableId, int degrees) {
        Bitmap original = getBitmap(drawableId);

        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
        return new BitmapDrawable(this.getResources(), rotated);
    }

    /**
     * Draws the drawable at its intrinsic size onto a new ARGB bitmap, so any Drawable, not only
     * bitmap ones, can be rotated by getRotatedImage.
     */
    private Bitmap getBitmap(int drawableRes) {
        Drawable drawable = getResources().getDrawable(drawableRes);
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Camera
        if (id == R.id.btnTake) {
            takePhoto();
        } else if (id == R.id.switchCamera) {
            switchCamera();
        } else if (id == R.id.cameraFlash) {
            // The flag flips before torchFlash reads it to choose the icon and the flash mode.
            isTorch = !isTorch;
            torchFlash();
        // Preview
        } else if (id == R.id.btnAccept) {
            processImage();
        } else if (id == R.id.btnRetake) {
            retakePhoto();
        }
    }

    public void takePhoto() {
        isTaking = true;
        // With isTaking set, this hides the take button, so a second shot can't be started while
        // one is saving.
        hideComponents();
        showButtonsAcceptRetake(false);

        PhotoResult result = fotoapparat.takePicture();
        imageFile = null;

        try {
            imageFile = createImageFile(this);

        } catch (IOException e) {
            e.printStackTrace();
            // If the file can't be created, the live camera view is restored and the error message
            // is shown.
            isTaking = false;
            hideComponents();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        // Accept and retake appear only once saving reports done; a missing or empty file discards
        // the shot through retakePhoto instead.
        result.saveToFile(imageFile)
                .whenDone(new WhenDoneListener<Unit>() {
                    @Override
                    public void whenDone(@Nullable Unit unit) {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showButtonsAcceptRetake(true);
                                }
                            });
                            // Leaves the views alone once the activity has been destroyed.
                            if (!isDestroyed()) {
                                if (imageFile != null && imageFile.exists() && imageFile.length() != 0) {
                                    imgPreview.setImageURI(ZCommonFileOpenUtil.getUriFromFile(ZCommonPhotoCameraActivity.this, imageFile));
                                } else {
                                    retakePhoto();
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "whenDone: " + e.getMessage());
                        }
                    }
                });
        // retakePhoto deletes the file at path, so it must point at this capture.
        path = imageFile.getPath();
        if (namePhoto == null)
            namePhoto = imageFile.getName();
    }

    /**
     * Deletes the temporary capture and returns to the live camera.
     */
    public void retakePhoto() {
        isTaking = isSaving = false;

        hideComponents();
        showButtonsAcceptRetake(false);
        File deleteFile = new File(path);
        deleteFile.delete();
        imgPreview.setImageURI(Uri.EMPTY);
    }

    public void hideComponents() {
        // The live camera and the saving layout with the zoom preview are shown in turn, switched
        // by isTaking.
        cameraView.setVisibility((isTaking) ? View.GONE : View.VISIBLE);
        layoutSaving.setVisibility((isTaking) ? View.VISIBLE : View.GONE);
        btnTake.setVisibility((isTaking) ? View.GONE : View.VISIBLE);
        switchCamera.setVisibility((isTaking || !hasFrontCamera) ? View.GONE : View.VISIBLE);
        cameraFlash.setVisibility((isTaking) ? View.GONE : View.VISIBLE);
        zoom.setVisibility((isTaking) ? View.VISIBLE : View.GONE);
    }

    public void showButtonsAcceptRetake(boolean value) {
        btnAccept.setVisibility((value) ? View.VISIBLE : View.GONE);
        btnRetake.setVisibility((value) ? View.VISIBLE : View.GONE);
    }

    private static File createImageFile(Activity activity) throws IOException {
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a unique part to the prefix from ZCommonUtil, so repeated captures
        // get separate files.
        File image = File.createTempFile(ZCommonUtil.getNameFile(ZCommonConstant.TYPE_IMAGE_CAMERA), ZCommonConstant.SUFIX_IMAGE, storageDir);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Runs only after a successful compression; finish runs in every case, so the caller gets
     * RESULT_OK only if building the result did not throw.
     */
    private void pictureTaken() {

        try {
            if (previousPhoto != null) {
                File previousFile = new File(previousPhoto);
                if (previousFile.exists())
                    previousFile.delete();
            }

            Intent i = new Intent();
            // The result's data URI is the compressed photo's file path parsed as a URI; the name
            // goes in the "name" extra.
            i.setData(Uri.parse(path));
            i.putExtra("name", namePhoto);
            setResult(Activity.RESULT_OK, i);
        } catch (Exception e) {
            ZCommonLog.e(TAG, "pictureTaken", e);
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {

            finish();
        }
    }

    private void processImage() {
        isSaving = true;
        // Accept stays disabled during compression to block repeated taps and is enabled again
        // only on failure.
        btnAccept.setEnabled(false);

        File out;
        try {
            // Compresses at quality 50 into nameDirectory, naming the output namePhoto.
            out = new Compressor(this)
                    .setQuality(50)
                    .setDestinationDirectoryPath(nameDirectory)
                    .compressToFile(imageFile, namePhoto);
            path = out.getPath();
            // The uncompressed capture is deleted once the compressed copy exists.
            if (imageFile != null)
                imageFile.delete();
            pictureTaken();
        } catch (Exception e) {
            e.printStackTrace();
            btnAccept.setEnabled(true);
        }
    }

    private void listenerOrientation() {
        mOrientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {

                int lastOrientation = mOrientation;

                // Angles fall into four 90-degree buckets centred on 0, 90, 180 and 270: 300 falls
                // in 225 to 314 and counts as landscape normal, and 100 counts as landscape
                // inverted. An unknown reading of -1 is below 45 and so counts as portrait normal.
                if (orientation >= 315 || orientation < 45) {
                    if (mOrientation != ORIENTATION_PORTRAIT_NORMAL) {
                        mOrientation = ORIENTATION_PORTRAIT_NORMAL;
                    }
                } else if (orientation < 315 && orientation >= 225) {
                    if (mOrientation != ORIENTATION_LANDSCAPE_NORMAL) {
                        mOrientation = ORIENTATION_LANDSCAPE_NORMAL;
                    }
                } else if (orientation < 225 && orientation >= 135) {
                    if (mOrientation != ORIENTATION_PORTRAIT_INVERTED) {
                        mOrientation = ORIENTATION_PORTRAIT_INVERTED;
                    }
                } else {
                    if (mOrientation != ORIENTATION_LANDSCAPE_INVERTED) {
                        mOrientation = ORIENTATION_LANDSCAPE_INVERTED;
                    }
                }
                // Only a change of bucket rebuilds the rotated icons, so this work is not done on
                // every sensor event.
                if (lastOrientation != mOrientation) {
                    changeRotation(mOrientation, lastOrientation);
                }
            }
        };
    }

    /**
     * Redraws the icon at the current rotation and switches the running camera's flash between
     * torch and off.
     */
    private void torchFlash() {
        cameraFlash.setImageDrawable(getRotatedImage((isTorch) ? R.drawable.zcommon_ic_flash_on : R.drawable.zcommon_ic_flash_off, degress));
        fotoapparat.updateConfiguration(UpdateConfiguration.builder().flash((isTorch) ? FlashSelectorsKt.torch() : FlashSelectorsKt.off()).build());
    }
}
