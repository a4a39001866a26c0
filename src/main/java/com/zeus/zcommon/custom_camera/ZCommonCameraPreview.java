/*
 * Shows a legacy Camera preview in a SurfaceView and, in video mode, drives a MediaRecorder on the
 * same camera. The constructor sets flash, focus and picture size and registers this view as its
 * own surface callback. surfaceCreated binds the preview, surfaceChanged sets the display
 * orientation from screen rotation and camera facing, and surfaceDestroyed stops and releases the
 * camera. Video goes through prepareVideoRecorder, then startRecording, then stopRecording, which
 * releases the recorder and relocks the camera. onMeasure and onLayout size this view from a
 * preview size and place mCameraView.
 */
package com.zeus.zcommon.custom_camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.zeus.zcommon.ZCommonConstant;
import com.zeus.zcommon.common.ZCommonLog;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ZCommonCameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    //obligatorios
    private SurfaceHolder mHolder;
    /**
     * Supplied by the caller; set to null once surfaceDestroyed releases it, and can be replaced
     * through setmCamera.
     */
    private Camera mCamera;
    /**
     * The view that onLayout positions, scaled to the preview's aspect.
     */
    private View mCameraView;
    /**
     * Set only from outside through setCameraPreviewing; surfaceDestroyed releases the recorder
     * and camera only while it is true.
     */
    private boolean cameraPreviewing;
    private boolean isVideo;
    /**
     * Passed to Camera.getCameraInfo in surfaceChanged to learn the camera's facing and sensor
     * orientation.
     */
    int cameraID;

    private boolean isRecording;//VIDEO
    public static final String TAG = ZCommonCameraPreview.class.getSimpleName();//VIDEO
    private MediaRecorder mMediaRecorder;//VIDEO
    /**
     * Path of the temp file last created by getOutputMediaFile, which is the current recording's
     * output.
     */
    private String lastCreatedPath;//VIDEO

    /**
     * Becomes true once startCameraPreview succeeds; callers clear it through
     * setSafeToTakePicture.
     */
    private boolean safeToTakePicture;//PHOTO

    private Context mContext;
    private List<Camera.Size> mSupportedPreviewSizes;
    /**
     * Chosen in onMeasure; getOptimalPreviewSize overwrites its width and height with the measured
     * height and width.
     */
    private Camera.Size mPreviewSize;
    private int compressRatio;
    /**
     * Recording limit in minutes, set by prepareVideoRecorder.
     */
    private int timeLimit;


    private String ERROR_CAMEARA_PREVIEW = "CameraPreview";
    private int[][] imageSizes = new int[3][2];
    /**
     * Picture size chosen by setImageSize; stays null when the camera reports no picture sizes.
     */
    private Camera.Size currentSize = null;

    /**
     * Attached to each new recorder in prepareVideoRecorder, so it must be set before preparing to
     * receive duration or file-size limit events.
     */
    private MediaRecorder.OnInfoListener mOnInfoListener;

    AudioManager audioManager;

    public ZCommonCameraPreview(Context context, Camera camera, View cameraView, boolean isVideo, int cameraID) {
        super(context);
        mCamera = camera;
        mCameraView = cameraView;
        mContext = context;
        this.cameraID = cameraID;
        this.isVideo = isVideo;
        audioManager = ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE));
        // supported preview sizes
        mSupportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
        // setCamera reads mCamera, so it has to follow the assignment above.
        setCamera();
        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setKeepScreenOn(true);
        // deprecated setting, but required on Android versions prior to 3.0
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Binds the preview to this view's holder and starts it; on failure the error is only logged
     * and safeToTakePicture keeps its previous value.
     */
    public void startCameraPreview() {
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            safeToTakePicture = true;
        } catch (Exception e) {
            ZCommonLog.e(ERROR_CAMEARA_PREVIEW, "startCameraPreview", e);
            e.printStackTrace();
        }
    }

    /**
     * Each helper edits the same Parameters object, and everything is applied in one setParameters
     * call.
     */
    private void setCamera() {
        Camera.Parameters parameters = mCamera.getParameters();
        setFlashMode(parameters);
        setFocusMode(parameters);
        setImageSize(parameters);
        mCamera.setParameters(parameters);
        requestLayout();
    }

    private void setFlashMode(Camera.Parameters parameters) {
        List<String> mSupportedFlashModes = mCamera.getParameters().getSupportedFlashModes();

        // Set flash mode.
        if (mSupportedFlashModes != null && mSupportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
    }

    /**
     * Each later supported mode overwrites the earlier one, so continuous-picture beats infinity
     * and infinity beats auto. Example: a camera supporting auto and infinity ends on infinity.
     */
    private void setFocusMode(Camera.Parameters parameters) {

        List<String> mSupportedFocusModes = mCamera.getParameters().getSupportedFocusModes();
        if (mSupportedFocusModes != null && mSupportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        if (mSupportedFocusModes != null && mSupportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
        }
        if (mSupportedFocusModes != null && mSupportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
    }

    private void setImageSize(Camera.Parameters parameters) {
        List<Camera.Size> mSupportedSizes = mCamera.getParameters().getSupportedPictureSizes();

        if(mSupportedSizes!=null) {
            // Sorting ascending by width means the loop's last match is the widest size between
            // 320 and 720. Example: widths 320, 640 and 1280 give 640; with only 1280 and 1920,
            // the fallback picks 1920, the widest.
            Collections.sort(mSupportedSizes, new Comparator<Camera.Size>() {
                @Override
                public int compare(Camera.Size o1, Camera.Size o2) {
                    return o1.width - o2.width;
                }
            });
            for (Camera.Size size : mSupportedSizes) {
                if (size.width >= 320 && size.width <= 720) {
                    setCurrentSize(size);
                }
            }
            if (getCurrentSize() == null) {
                setCurrentSize(mSupportedSizes.get(mSupportedSizes.size() - 1));
            }
            parameters.setPictureSize(getCurrentSize().width, getCurrentSize().height);
        }
    }

    /**
     * Applies the same width rule to video sizes, falling back to preview sizes when the camera
     * gives no separate video list. Returns null if neither list exists or an exception occurs,
     * and prepareVideoRecorder then leaves the recorder's size at its default.
     */
    private Camera.Size setVideoSize() {
        Camera.Size videoSize = null;
        try{
            List<Camera.Size> mSupportedSizes = mCamera.getParameters().getSupportedVideoSizes();
            if (mSupportedSizes == null) {
                mSupportedSizes = mCamera.getParameters().getSupportedPreviewSizes();
            }
            if(mSupportedSizes!=null) {
                Collections.sort(mSupportedSizes, new Comparator<Camera.Size>() {
                    @Override
                    public int compare(Camera.Size o1, Camera.Size o2) {
                        return o1.width - o2.width;
                    }
                });
                for (Camera.Size size : mSupportedSizes) {
                    if (size.width >= 320 && size.width <= 720) {
                        videoSize = size;
                    }
                }
                if (videoSize == null) {
                    videoSize = mSupportedSizes.get(mSupportedSizes.size() - 1);
                }
            }
        }catch (Exception ex){
            ZCommonLog.e(ERROR_CAMEARA_PREVIEW, "setVideoSize", ex);
            ex.printStackTrace();
        }
        return videoSize;
    }

    /**
     * Builds a recorder on the unlocked camera and returns true once prepare succeeds. On any
     * failure it releases the recorder, which relocks the camera, and returns false. Audio comes
     * from the voice-communication source when a wired headset is plugged in, otherwise from the
     * default source. nombreFoto becomes the output file's name prefix.
     */
    public boolean prepareVideoRecorder(String nombreFoto) {
        try {
            Camera.Size mSupportedSize = setVideoSize();
            setFocusVideoMode();

            // The camera must be unlocked before MediaRecorder.setCamera so the recorder process
            // can use it; releaseMediaRecorder locks it back.
            mCamera.unlock();
            mMediaRecorder = new MediaRecorder();
            // Unlock and set camera to MediaRecorder
            mMediaRecorder.setCamera(mCamera);
            // Set sources

            if(audioManager!=null && audioManager.isWiredHeadsetOn())
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
            else
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);//0
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);//0

            File outputFle = null;
            // MediaRecorder requires sources before the output format, and the format before sizes
            // and encoders; a wrong order throws IllegalStateException, which the outer catch
            // turns into false.
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            if(mSupportedSize!=null)
                mMediaRecorder.setVideoSize(mSupportedSize.width, mSupportedSize.height);

            // Audio is 128,000 bps AAC stereo at 44,100 Hz; video is 2,048,000 bps H.264 at 30
            // fps.
            mMediaRecorder.setAudioEncodingBitRate(128000);
            mMediaRecorder.setVideoEncodingBitRate(2048000);
            mMediaRecorder.setVideoFrameRate(30);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setAudioSamplingRate(44100);
            mMediaRecorder.setAudioChannels(2);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

            CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
            // If getOutputMediaFile fails it returns null, getPath then throws, and the outer
            // catch releases the recorder and returns false.
            outputFle = getOutputMediaFile(nombreFoto, ZCommonConstant.SUFIX_VIDEO);
            mMediaRecorder.setOutputFile(outputFle.getPath());

            try {
                timeLimit = Integer.parseInt("30");
                // 30 minutes × 60 × 1000 = 1,800,000 ms; reaching it is reported to
                // mOnInfoListener.
                mMediaRecorder.setMaxDuration(timeLimit * 60 * 1000);
                mMediaRecorder.setOnInfoListener(mOnInfoListener);
            } catch (Exception e) {
                ZCommonLog.e(ERROR_CAMEARA_PREVIEW, "prepareVideoRecorder", e);
                e.printStackTrace();
            }

            // 600 × 1024 × 1024 = 629,145,600 bytes.
            mMediaRecorder.setMaxFileSize(600 * (1024*1024) );//600MB

            // Set the preview output
            mMediaRecorder.setPreviewDisplay(mHolder.getSurface());
            // The 90-degree hint is written into the file's metadata so players rotate the video,
            // whatever the current display rotation.
            mMediaRecorder.setOrientationHint(90);

            try{
            // A failed prepare releases the recorder and relocks the camera before returning
            // false.
            mMediaRecorder.prepare();
            } catch (IllegalStateException e) {
                ZCommonLog.e(ERROR_CAMEARA_PREVIEW, "prepareVideoRecorder 1", e);
                e.printStackTrace();
                releaseMediaRecorder();
                return false;
            } catch (IOException e) {
                ZCommonLog.e(ERROR_CAMEARA_PREVIEW, "prepareVideoRecorder 2", e);
                e.printStackTrace();
                releaseMediaRecorder();
                return false;
            }
        }
        catch (Exception e){
            ZCommonLog.e(ERROR_CAMEARA_PREVIEW, e.getMessage(), e);
            releaseMediaRecorder();
            return false;
        }
        return true;
    }

    /**
     * Applied straight away through its own setParameters call, because setCamera has already run.
     */
    private void setFocusVideoMode(){
        List<String> mSupportedFocusModes = mCamera.getParameters().getSupportedFocusModes();
        if (mSupportedFocusModes != null && mSupportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            mCamera.setParameters(parameters);
        }
    }

    /**
     * Needs a successful prepareVideoRecorder first; otherwise mMediaRecorder is null.
     */
    public void startRecording(){
        isRecording = true;
        mMediaRecorder.start();
    }

    /**
     * stop throws if nothing valid was recorded; that is logged, and the recorder is released
     * either way.
     */
    public void stopRecording(){
        isRecording=false;
        if(mMediaRecorder!=null){
            try{
                mMediaRecorder.stop();
            }catch (Exception e){
                ZCommonLog.e(TAG, "camera_preview_stoprecording", e);
            }
        }
        releaseMediaRecorder();
    }

    /**
     * Does nothing when no recorder exists, so a second call has no effect; lock gives the camera
     * back to this process for preview and photos.
     */
    public void releaseMediaRecorder(){
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            mCamera.lock();
        }
    }

    /**
     * Applies caller-built parameters and requests a new layout so sizes are measured again.
     */
    public void updateCameraParameters(Camera.Parameters params){
        mCamera.setParameters(params );
        requestLayout();
    }

    /**
     * Only binds the surface; the preview starts in startCameraPreview.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, now tell the camera where to draw the preview.
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            ZCommonLog.e(ERROR_CAMEARA_PREVIEW, "surfaceCreated", e);
            e.printStackTrace();
        }
    }

    /**
     * When cameraPreviewing is false, the camera is left open and releasing it is up to the
     * caller.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (isVideo && cameraPreviewing) {//Force close mediaRecorder
            releaseMediaRecorder();
        }
        if (mCamera != null && cameraPreviewing) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Rotates the preview to match the screen. Back camera with sensor at 90 and screen at 90: (90
     * − 90 + 360) % 360 = 0. Front camera with sensor at 270 and screen at 0: 270, then (360 −
     * 270) % 360 = 90 to undo the mirroring.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Log.e(ERROR_CAMEARA_PREVIEW, "surfaceChanged");
        if (mHolder.getSurface() == null)
            return;

        try {
            if (mCamera == null) {
                return;
            }
            int result;
            // The context must be an Activity; otherwise the ClassCastException is caught and
            // logged, and the orientation stays unchanged.
            Activity parentActivity = (Activity) getContext();
            int degrees = 0;

            int rotation = parentActivity.getWindowManager().getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break; // Natural orientation
                case Surface.ROTATION_90:
                    degrees = 90;
                    break; // Landscape left
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;// Upside down
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;// Landscape right
                default:
                    break;
            }
            Camera.CameraInfo info =
                    new Camera.CameraInfo();
            Camera.getCameraInfo(cameraID, info);

            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;  // compensate the mirror
            } else {  // back-facing
                result = (info.orientation - degrees + 360) % 360;
            }
            mCamera.setDisplayOrientation(result);
        } catch (Exception e1) {
            ZCommonLog.e(ERROR_CAMEARA_PREVIEW, "surfaceChanged", e1);
            e1.printStackTrace();
        }
    }

    /**
     * Example: a resolved 1080×1920 gives a size with width 1920 and height 1080, and swapping
     * them back measures this view at 1080×1920.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = resolveSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);
        final int height = resolveSize(getSuggestedMinimumHeight(),
                heightMeasureSpec);

        if (mSupportedPreviewSizes != null) {
            mPreviewSize = getOptimalPreviewSize(mSupportedPreviewSizes, width, height);

        }
        setMeasuredDimension(mPreviewSize.height, mPreviewSize.width);
    }

    /**
     * On a size change it picks preview dimensions by rotation, swapping them at 0 and 180 and
     * setting the camera orientation at 0 and 270, then lays out mCameraView full width and
     * bottom-aligned.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        if (changed) {
            final int width = right - left;
            final int height = bottom - top;
            int previewWidth = width;
            int previewHeight = height;

            if (mPreviewSize != null) {
                Display display = ((WindowManager) mContext
                        .getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay();
                switch (display.getRotation()) {
                    case Surface.ROTATION_0:
                        previewWidth = mPreviewSize.height;
                        previewHeight = mPreviewSize.width;
                        mCamera.setDisplayOrientation(90);
                        break;
                    case Surface.ROTATION_90:
                        previewWidth = mPreviewSize.width;
                        previewHeight = mPreviewSize.height;
                        break;
                    case Surface.ROTATION_180:
                        previewWidth = mPreviewSize.height;
                        previewHeight = mPreviewSize.width;
                        break;
                    case Surface.ROTATION_270:
                        previewWidth = mPreviewSize.width;
                        previewHeight = mPreviewSize.height;
                        mCamera.setDisplayOrientation(180);
                        break;
                    default:
                        break;
                }
            }

            // Keeps the preview's aspect at full width. Example: width 1080, preview 1080×1920
            // gives 1920 × 1080 / 1080 = 1920, so the child's top is at height − 1920.
            final int scaledChildHeight = previewHeight * width / previewWidth;
            mCameraView.layout(0, height - scaledChildHeight, width,
                    height);
        }
    }

    /**
     * Changes the shared mSupportedPreviewSizes in place: it may reverse the list, and it rewrites
     * the dimensions of its first entry, which it returns.
     */
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        Camera.Size optimalSize = null;

        // When the first entry's height is under 1000, the list is reversed so that the other end
        // comes first.
        if (sizes.get(0).height < 1000)
            Collections.reverse(sizes);

        // Try to find a size matching the width
        for (Camera.Size size : sizes) {
            if (w == size.width || w == size.height) {
                optimalSize = size;
                break;
            }
        }

        optimalSize = sizes.get(0);

        optimalSize.width = h;
        optimalSize.height = w;
        return optimalSize;
    }

    /**
     * createTempFile adds a unique suffix to the prefix, so each recording gets its own file. A
     * prefix shorter than three characters throws IllegalArgumentException, which is caught here,
     * and null is returned.
     */
    private File getOutputMediaFile(String nombre, String extension) {
        File mediaFile = null;
        try{
            File mediaStorageDir =new File(ZCommonConstant.getTKPInnerDir(mContext, ZCommonConstant.MULTIMEDIA_DIR));
            if (!mediaStorageDir.exists() )
                mediaStorageDir.mkdir();
            mediaFile = File.createTempFile(nombre, extension, mediaStorageDir);
            lastCreatedPath = mediaFile.getPath();
        }catch(Exception e) {
                ZCommonLog.e(ERROR_CAMEARA_PREVIEW, "getOutputMediaFile", e);
                e.printStackTrace();
        }
        return mediaFile;
    }

    /**
     * After surfaceDestroyed sets mCamera to null, a new camera must be supplied here before the
     * preview is used again.
     */
    public void setmCamera(Camera mCamera) {
        this.mCamera = mCamera;
    }

    public void setCameraPreviewing(boolean cameraPreviewing) {
        this.cameraPreviewing = cameraPreviewing;
    }

    public void setmOnInfoListener(MediaRecorder.OnInfoListener mOnInfoListener) {
        this.mOnInfoListener = mOnInfoListener;
    }

    public int getCompressRatio() {
        return compressRatio;
    }

    public boolean getIsRecording() {
        return isRecording;
    }

    public String getLastCreatedPath() {
        return lastCreatedPath;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public boolean isSafeToTakePicture() {
        return safeToTakePicture;
    }

    public void setSafeToTakePicture(boolean safeToTakePicture) {
        this.safeToTakePicture = safeToTakePicture;
    }

    public Camera.Size getCurrentSize() {
        return currentSize;
    }

    private void setCurrentSize(Camera.Size currentSize) {
        this.currentSize = currentSize;
    }
}
