/*
 * Runs a full-screen camera screen that takes either one photo or one video with the legacy Camera
 * API and returns the saved file's path to the calling activity as the result data. onCreate reads
 * the mode, target directory and file name from the intent extras, then openCamera →
 * safeCameraOpenInView builds a ZCommonCameraPreview and wires the capture button to either
 * photoListener or videoListener. A photo goes through mPicture, which frees the camera at once,
 * and then BitmapWorkerTask, which decodes, rotates and saves the image, sets the shared path
 * field and enables accept and rotate. Accepting, stopping a recording, or the recorder reaching
 * its limit all call pictureTaken, which sets the result and finishes. The flags cameraOpened and
 * imagePreview record whether the live preview or a captured image is on screen, and onResume,
 * onBackPressed and the retake button use them to decide whether to reopen the camera.
 */
package com.zeus.zcommon.custom_camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.zeus.zcommon.R;
import com.zeus.zcommon.ZCommonConstant;
import com.zeus.zcommon.common.ZCommonLog;
import com.zeus.zcommon.custom_camera.callback.OnPictureTakenListener;
import com.zeus.zcommon.util.ZCommonUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ZCommonCustomCameraActivity extends Activity implements
		View.OnClickListener, OnPictureTakenListener, MediaRecorder.OnInfoListener {
	/**
	 * True while a live preview holds the camera; releaseCameraAndPreview(false) leaves it set, so
	 * onResume can reopen the camera after onPause.
	 */
	private boolean cameraOpened;
	/**
	 * True only between a photo being taken and the camera being reopened, while the captured
	 * image is shown for review.
	 */
	private boolean imagePreview;
	private RelativeLayout mCameraLayout;
	private ImageView mCameraImage;

	private FrameLayout mCameraPreviewLayout;
	private Button mCaptureButton;
	private Button  mFlashSwitchButton;
	private Button  mCameraReverseButton;
	private Button  mRetakePictureButton;
	private Button  mAcceptPictureButton;
	private Button  rotate_right;
	private OnPictureTakenListener onPictureTakenListener;
	/**
	 * Set from the preview in photo mode only; no shown code reads it afterwards.
	 */
	private int compressRatio;
	private String cameraListenerClass;
	private boolean devicePortrait;
	/**
	 * Set by sensorEventListener to 0, 1 or 2; stays -1 until the first accelerometer event
	 * arrives.
	 */
	int orientation = -1;
	Toolbar toolbar;
    private  long lastUpdateTime;
    String nombreFoto;
    /**
     * Fixed angle passed to ZCommonUtil.getCorrectedBitmap on each rotate-right tap.
     */
    int rotation = 90;
	/**
	 * Guard for the video button: set on a tap and cleared 1500 ms later, so taps that come sooner
	 * are ignored.
	 */
	boolean isRunning = false;
	private boolean isVideo;
	/**
	 * Starts on the back camera; cameraReverse toggles it, and the picture decoder and result
	 * intent also read it.
	 */
	private int actualCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
	private Camera mCamera;
	private ZCommonCameraPreview mPreview;
	private ImageView mirror;
	private String ERROR_CAMARA_CUSTOM = "ZCommonCustomCameraActivity";

	public ZCommonMyriadProTextView txtTimeLimit;
    String nameDirectory = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zcommon_activity_custom_camera);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Bundle bundle = getIntent().getExtras();

		if (savedInstanceState != null) {
			cameraListenerClass = savedInstanceState
					.getString("onPictureTakenListenerClass", "");
		}
		if (bundle != null) {
			boolean video = bundle.getBoolean(ZCommonConstant.VIDEO);

            nameDirectory = bundle.getString(ZCommonConstant.NAME_DIRECTORY);
            nombreFoto = bundle.getString(ZCommonConstant.NOMBRE_FOTO, "");
			initViews();

            mCameraReverseButton.setOnClickListener(this);
			validateReverseCamera();
            mFlashSwitchButton.setOnClickListener(this);
			validateFlashButton();
            mAcceptPictureButton.setOnClickListener(this);
            rotate_right.setOnClickListener(this);
            mRetakePictureButton.setOnClickListener(this);

			lastUpdateTime = System.currentTimeMillis();
			mirror.setColorFilter(getResources().getColor(R.color.zcommon_white));
			mirror.setOnClickListener(this);

			setOnPictureTakenListener(this);

			openCamera(video, actualCameraId);
		} else {
			finish();
		}
	}

	private void initViews() {
		mCameraLayout = findViewById(R.id.camera_layout);
		mCameraPreviewLayout = findViewById(R.id.camera_preview);
		mCameraImage = findViewById(R.id.camera_image_view);
		mCaptureButton = findViewById(R.id.button_capture);
		mRetakePictureButton = findViewById(R.id.button_reopen_camera);
		mCameraReverseButton = findViewById(R.id.button_camera_reversa);
		mFlashSwitchButton = findViewById(R.id.button_flash);
		mAcceptPictureButton = findViewById(R.id.button_accept_image);
		rotate_right = findViewById(R.id.rotate_right);
		mirror = findViewById(R.id.miror);
		txtTimeLimit = findViewById(R.id.txtVideoCountdown);
	}

	/**
	 * Photo-mode capture: runs only when the preview says a capture is allowed, and marks further
	 * captures as not allowed until the preview reopens.
	 */
	private View.OnClickListener photoListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (mPreview != null && mPreview.isSafeToTakePicture()) {
					// The sensor is stopped and the button disabled before takePicture, so a
					// second tap cannot start another capture; both are restored if the call
					// throws.
					deactivateSensor();
					mCaptureButton.setEnabled(false);
					mCamera.takePicture(null, null, mPicture);
					mPreview.setSafeToTakePicture(false);
				}
			} catch (Exception e) {
                e.printStackTrace();
				ZCommonLog.e(ERROR_CAMARA_CUSTOM, "photoListener", e);
				mCaptureButton.setEnabled(true);
				activateSensor();
			}

		}
	};

	/**
	 * Video-mode button, toggling between start and stop based on whether the preview is already
	 * recording.
	 */
	private View.OnClickListener videoListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.e("VideoListener", "on click");
			if (!isRunning) {
				isRunning = true;

				if (mPreview.getIsRecording()) {
					Log.e("VideoListener", "on stop");
					// The path is read before stopRecording and before the preview is released,
					// because releaseCameraAndPreview sets mPreview to null.
					String path = mPreview.getLastCreatedPath();
					mPreview.stopRecording();
					releaseCameraAndPreview(true);
					txtTimeLimit.setText("");
                    if (onPictureTakenListener != null) {
                        onPictureTakenListener.pictureTaken(path);
                    } else if (recoverOnPictureTakenListener()) {
                        onPictureTakenListener.pictureTaken(path);
                    }

				} else {
					Log.e("VideoListener", "on start");
					if (mPreview.prepareVideoRecorder(nombreFoto)) {
						// Camera is available and unlocked, MediaRecorder is
						// prepared,
						// now you can start recording
                        try {
                            mPreview.startRecording();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mPreview.releaseMediaRecorder();
                            Toast.makeText(getApplicationContext(),
                                    "Error al intentar grabar Video",
                                    Toast.LENGTH_LONG).show();
                            // The lock is cleared at once because the return skips the delayed
                            // reset below.
                            isRunning = false;
                            return;
                        }
                        mCaptureButton
								.setBackgroundResource(R.drawable.zcommon_ic_record_start);
					} else {
						// prepare didn't work, release the camera
						mPreview.releaseMediaRecorder(); // if you are using
															// MediaRecorder,
															// release it first
						Toast.makeText(getApplicationContext(),
								"Error al preparar Video", Toast.LENGTH_LONG)
								.show();
					}
				}
				// Clears the tap lock 1.5 s after a start or stop, including after a failed
				// prepare.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						isRunning = false;
						Log.e("VideoListener", "on reset");
					}
				}, 1500);
			}
	

		}
	};

	/**
	 * Shared handler for the buttons wired in onCreate; the capture button gets its own listener
	 * in safeCameraOpenInView.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.button_camera_reversa) {
			cameraReverse();
		} else if (id == R.id.button_flash) {
			switchFlashState();
		} else if (id == R.id.button_accept_image) {
			acceptImage();
		} else if (id == R.id.rotate_right) {
			rotateRight();
		} else if (id == R.id.button_reopen_camera) {
			openCamera(isVideo, actualCameraId);
		} else if (id == R.id.miror) {
			mirror();
		}

	}

	/**
	 * Flips between front and back, then reopens the camera in the current mode; the reopen
	 * releases the old camera first.
	 */
	private void cameraReverse() {
        if (actualCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            actualCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            actualCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        openCamera(isVideo, actualCameraId);
	}

	/**
	 * Sends the saved image path to the listener, which in this activity is pictureTaken, so the
	 * result is set and the activity finishes. path is filled only once BitmapWorkerTask has saved
	 * the image, which is why accept starts disabled.
	 */
	private void acceptImage() {
        if (onPictureTakenListener != null) {
            onPictureTakenListener.pictureTaken(path);
        } else if (recoverOnPictureTakenListener()) {
            onPictureTakenListener.pictureTaken(path);
        }
        releaseCameraAndPreview(true);
	}
	/**
	 * Makes a rotated copy of the current image under a fresh file name from getOutputMediaFile,
	 * shows it, and deletes the old file. Each tap rotates the latest saved copy, so the turns add
	 * up.
	 */
	private  void rotateRight(){
		try {
            // The old path is kept so that file can be deleted once the new one is saved.
            String tmpPath =path;
            File f = getOutputMediaFile();
			Bitmap bitmap = ZCommonUtil.getCorrectedBitmap(path,rotation);
			path = ZCommonUtil.saveBitmap(ZCommonCustomCameraActivity.this, bitmap,nameDirectory,f.getName());
			Glide.with(ZCommonCustomCameraActivity.this).load(new File(path)).into(mCameraImage);
			// Deletes only when the save produced a different path, so the image being shown is
			// never removed.
			if (!path.equals(tmpPath))
				ZCommonUtil.deleteFile_(tmpPath);
		}catch (Exception e){
			Toast.makeText(ZCommonCustomCameraActivity.this, "No se puede rotar la imagen", Toast.LENGTH_SHORT).show();
			ZCommonLog.e(ERROR_CAMARA_CUSTOM, "rotate_right", e);
			e.printStackTrace();
		}

	}



	/**
	 * Picks a focus mode from those the camera supports and applies it through the preview. The
	 * checks run in order and each match overwrites the previous one, so the last supported mode
	 * wins: with auto and continuous-picture both supported, the result is continuous-picture.
	 */
	private  void mirror(){
		try {
			Camera.Parameters parameters=   mCamera.getParameters();
			List<String> mSupportedFocusModes= mCamera.getParameters().getSupportedFocusModes();
			if (mSupportedFocusModes != null
					&& mSupportedFocusModes
					.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
			if (mSupportedFocusModes != null
					&& mSupportedFocusModes
					.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
			}
			if (mSupportedFocusModes != null
					&& mSupportedFocusModes
					.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
			mPreview.updateCameraParameters(parameters);
		} catch (Exception e) {
			ZCommonLog.e(ERROR_CAMARA_CUSTOM, "onCreate", e);
			e.printStackTrace();
		}

	}

	/**
	 * The switch button is hidden only when the device reports exactly one camera.
	 */
	private void validateReverseCamera() {
		if (Camera.getNumberOfCameras() == 1) {
            mCameraReverseButton.setVisibility(View.GONE);
		} else {
            mCameraReverseButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reports whether the camera has a flash worth toggling: false for a null camera, a null
	 * current flash mode, or a supported-mode list that is null, empty or only "off".
	 */
	public boolean hasFlash(Camera camera) {
		if (camera == null) {
			return false;
		}
		Camera.Parameters parameters = camera.getParameters();
		if (parameters.getFlashMode() == null) {
			return false;
		}
		List<String> supportedFlashModes = parameters.getSupportedFlashModes();
		// && binds tighter than ||, so the last two tests form one case: a list like ["off"] gives
		// false, while ["off", "torch"] gives true.
		if (supportedFlashModes == null || supportedFlashModes.isEmpty()
				|| supportedFlashModes.size() == 1
				&& supportedFlashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF)) {
			return false;
		}
		return true;
	}

	/**
	 * Saves only the listener's simple class name, which onCreate reads back into
	 * cameraListenerClass.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (onPictureTakenListener != null) {
			outState.putString("onPictureTakenListenerClass",
					onPictureTakenListener.getClass().getSimpleName());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
        ZCommonUtil.hideSoftKeyboard(this);
		// Reopens only if the camera was showing a live preview before pausing; while a captured
		// image is being reviewed, cameraOpened is false and nothing reopens.
		if (cameraOpened) {
			openCamera(isVideo, actualCameraId);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		deactivateSensor();
		if (cameraOpened) {
			if (mPreview != null) {

				// A recording cut off by a pause is stopped and its file deleted, so no partial
				// video is left behind; done=false keeps cameraOpened so onResume can reopen.
				if (mPreview.getIsRecording()) {
					// stop recording and release camera
					mPreview.stopRecording(); // stop the recording
					deleteUnusedVideo(mPreview.getLastCreatedPath());
					releaseCameraAndPreview(false);
					txtTimeLimit.setText("");
				} else {
					releaseCameraAndPreview(false);
				}
			} else {
				releaseCameraAndPreview(false);
			}
		}
	}

	/**
	 * With the camera live, Back discards any recording in progress and closes the screen without
	 * setting a result.
	 */
	@Override
	public void onBackPressed() {
		if (cameraOpened) {
			if (mPreview != null ){
				if(mPreview.getIsRecording()) {
					mPreview.stopRecording();
					deleteUnusedVideo(mPreview.getLastCreatedPath());
				}
			}
			releaseCameraAndPreview(true);
			finish();
		} else {
			// While a captured image is shown, Back returns to the live camera for a retake
			// instead of closing.
			if (imagePreview ) {
				openCamera(isVideo, actualCameraId);
			} else {
				finish();
			}
	 
		}

	}

	
	/**
	 * Classifies the accelerometer reading: when the y-axis reading is within ±6.5, the sign of
	 * the x reading gives 1 (positive) or 2 (negative); any other reading gives 0. For example,
	 * x=9.5 with y=1.0 gives 1.
	 */
	SensorEventListener sensorEventListener = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent event) {

			if (event.values[1] < 6.5 && event.values[1] > -6.5 && event.values[0] > 0) {
				orientation = 1;
			} else if (event.values[1] < 6.5 && event.values[1] > -6.5 && event.values[0] < 0) {
				orientation = 2;
			} else {
				orientation = 0;
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};

	/**
	 * Stores the mode, re-enables capture and opens the requested camera; cameraOpened takes
	 * whatever safeCameraOpenInView returns.
	 */
	public void openCamera(boolean isVideo, int cameraId) {
        ZCommonUtil.hideSoftKeyboard(this);
		this.isVideo = isVideo;
		mCaptureButton.setEnabled(true);
		cameraOpened = safeCameraOpenInView(findViewById(android.R.id.content),
				cameraId);
		// The accelerometer listener runs only in photo mode.
		if (!isVideo) {
			activateSensor();
		}
	}

	private void activateSensor() {
		SensorManager manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		manager.registerListener(sensorEventListener,
				manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	private void deactivateSensor() {
		SensorManager manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		manager.unregisterListener(sensorEventListener);
	}

	public void setOnPictureTakenListener(OnPictureTakenListener listener) {
		this.onPictureTakenListener = listener;
	}

	/**
	 * Opens the camera with the given id and rebuilds the preview and controls for capture mode.
	 * Returns false, leaving the previous views released, if the open fails or anything throws.
	 */
	private boolean safeCameraOpenInView(View view, int cameraId) {
		boolean qOpened = false;
		try {
			// Any earlier camera and preview are released first, because Camera.open fails while
			// this process still holds the camera.
			releaseCameraAndPreview(false);
			mCamera = Camera.open(cameraId);
			qOpened = (mCamera != null);
			if (qOpened) {
				mPreview = new ZCommonCameraPreview(this, mCamera, view,
						isVideo, actualCameraId);
                TextView resolution = findViewById(R.id.resolution);
                resolution.setText(mPreview.getCurrentSize().width + " x "
                        + mPreview.getCurrentSize().height);

				mCameraPreviewLayout.addView(mPreview);
				mPreview.startCameraPreview();
				mPreview.setCameraPreviewing(true);

                mCameraImage.setVisibility(View.GONE);
                mRetakePictureButton.setVisibility(View.GONE);
                mirror.setVisibility(View.VISIBLE);
                mAcceptPictureButton.setVisibility(View.GONE);
                rotate_right.setVisibility(View.GONE);
				// Video mode gets the recorder info callback, the countdown label and the video
				// button handler, and hides the flash and switch buttons.
				if (isVideo) {
					mPreview.setmOnInfoListener(this);
					mCaptureButton
							.setBackgroundResource(R.drawable.zcommon_take_video_selector);
					mCaptureButton.setOnClickListener(videoListener);
                    mCaptureButton.setVisibility(View.VISIBLE);
					txtTimeLimit.setVisibility(View.VISIBLE);
					txtTimeLimit.setText("");
                    mFlashSwitchButton.setVisibility(View.GONE);
                    mCameraReverseButton.setVisibility(View.GONE);
				} else {
					compressRatio = mPreview.getCompressRatio();
					mCaptureButton
							.setBackgroundResource(R.drawable.zcommon_take_picture_selector);
					mCaptureButton.setOnClickListener(photoListener);
                    mCaptureButton.setVisibility(View.VISIBLE);
					txtTimeLimit.setVisibility(View.GONE);
					validateFlashButton();
                    mFlashSwitchButton.setBackgroundResource(R.drawable.zcommon_ic_flash_off);
					validateReverseCamera();
				}
                mCameraPreviewLayout.setVisibility(View.VISIBLE);
                mCameraLayout.setVisibility(View.VISIBLE);
				cameraOpened = true;
				imagePreview = false;
			}
		} catch (Exception e) {
			ZCommonLog.e(ERROR_CAMARA_CUSTOM, "safeCameraOpenInView", e);
		}
		return qOpened;
	}

	/**
	 * Depends on mCamera, so calling it before a camera is open always hides the button.
	 */
	private void validateFlashButton() {
		if (hasFlash(mCamera)) {
            mFlashSwitchButton.setVisibility(View.VISIBLE);
		} else {
            mFlashSwitchButton.setVisibility(View.GONE);
		}
	}
	/**
	 * Clear any existing preview / camera.
	 * 
	 * @param done
	 *            also hide the camera layout and reset the camera state flags
	 */
	private void releaseCameraAndPreview(boolean done) {
		if (mPreview != null) {
			mPreview.setCameraPreviewing(false);
			mPreview.destroyDrawingCache();
			mPreview.setmCamera(null);
            mCameraPreviewLayout.removeAllViews();
            mCameraLayout.setVisibility(View.GONE);
            mPreview = null;
		}

		// The preview is detached from the camera before the camera is stopped and released, and
		// the field is set to null so later checks see no camera.
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
		}
		// Only done=true clears the state flags; done=false is used for a temporary release such
		// as onPause or a reopen.
		if (done) {
            mCameraLayout.setVisibility(View.GONE);
			cameraOpened = false;
			imagePreview = false;
		}
	}

	/**
	 * Toggles between off and torch, and only on cameras that support auto, off and torch; any
	 * other current mode is left unchanged.
	 */
	private void switchFlashState() {
		if (mCamera != null) {
			List<String> modes = mCamera.getParameters()
					.getSupportedFlashModes();
			Camera.Parameters currentParams = mCamera.getParameters();
			if (modes != null
					&& modes.contains(Camera.Parameters.FLASH_MODE_AUTO)
					&& modes.contains(Camera.Parameters.FLASH_MODE_OFF)
					&& modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {

				switch (currentParams.getFlashMode()) {
				case Camera.Parameters.FLASH_MODE_AUTO:
					break;
				case Camera.Parameters.FLASH_MODE_OFF:
					currentParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mFlashSwitchButton
							.setBackgroundResource(R.drawable.zcommon_ic_flash_on);
					break;
				case Camera.Parameters.FLASH_MODE_ON:

					break;
				case Camera.Parameters.FLASH_MODE_RED_EYE:

					break;
				case Camera.Parameters.FLASH_MODE_TORCH:
					currentParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mFlashSwitchButton
							.setBackgroundResource(R.drawable.zcommon_ic_flash_off);
					break;
				default:
					break;
				}

			}
			// The parameters are passed to the preview even when no mode changed.
			mPreview.updateCameraParameters(currentParams);
		}
	}

	/**
	 * mPicture, Completa las acciones a realizar una vez que una imagen sea
	 * tomada. Escala la imagen para mostrarla en un imageView, poner visibles o
	 * invisibles distintos elementos de la interfaz.
	 */
	private Camera.PictureCallback mPicture = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				mCameraImage.destroyDrawingCache();
				mCameraImage.setImageBitmap(null);
                File pictureFile = getOutputMediaFile();
				// Decoding and saving run on an AsyncTask; the camera is released right after, on
				// the main thread, while that work is still going on.
				BitmapWorkerTask bitmapWorkerTask = new BitmapWorkerTask(
						mCameraImage, pictureFile, ZCommonCustomCameraActivity.this);
				bitmapWorkerTask.execute(data);
				data = null;

				mCamera.stopPreview();
				mCamera.setPreviewCallback(null);
				mCamera.release();
				mCamera = null;
				mPreview.destroyDrawingCache();
				
				mPreview.setmCamera(null);
				mPreview.setCameraPreviewing(false);
				mCameraPreviewLayout.removeAllViews();
				mPreview = null;
				cameraOpened = false;
				imagePreview = true;

                mCameraImage.setVisibility(View.VISIBLE);
                mCameraPreviewLayout.setVisibility(View.INVISIBLE);
                mRetakePictureButton.setVisibility(View.VISIBLE);
                mirror.setVisibility(View.GONE);
                mAcceptPictureButton.setVisibility(View.VISIBLE);
                // Accept and rotate stay disabled until BitmapWorkerTask has saved the file and
                // set path.
                mAcceptPictureButton.setEnabled(false);
                rotate_right.setVisibility(View.VISIBLE);
                rotate_right.setEnabled(false);
                mCaptureButton.setVisibility(View.GONE);
                mFlashSwitchButton.setVisibility(View.GONE);
                mCameraReverseButton.setVisibility(View.GONE);

			} catch (Exception e) {
				ZCommonLog.e(ERROR_CAMARA_CUSTOM, "mPicture", e);
				e.printStackTrace();
			}

		}
	};

	/**
	 * Location of the last saved image, written by BitmapWorkerTask.onPostExecute and rotateRight,
	 * and read by acceptImage.
	 */
	String path;

	/**
	 * Builds, but does not create, a new image file inside nameDirectory, making the directory
	 * first. Returns null if the directory is missing and cannot be made.
	 */
	public File getOutputMediaFile() {
        File mediaStorageDir = new File(nameDirectory);
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("TrackingPoint", "Error al crear el directorio Multimedia");
				return null;
			}
		}
		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		File mediaFile;
		// With a name from the intent, for example "doc", the file is "doc_<current millis>" plus
		// the image suffix; otherwise it is "IMG_" plus a yyyyMMdd_HHmmss stamp plus the suffix.
		if (!nombreFoto.isEmpty()) {
			mediaFile = new File(mediaStorageDir, nombreFoto + "_"
					+ System.currentTimeMillis() + ZCommonConstant.SUFIX_IMAGE);
		} else {
			mediaFile = new File(mediaStorageDir, "IMG_" + timeStamp + ZCommonConstant.SUFIX_IMAGE);
		}
		return mediaFile;
	}

	/**
	 * Deletes the file only if it exists; callers pass the path of a recording that was cut short.
	 */
	public void deleteUnusedVideo(String path) {
		File fileToDelete = new File(path);
		if (fileToDelete.exists()) {
			fileToDelete.delete();
		}
	}

	/**
	 * When the recorder hits its maximum duration or file size, this finishes the same way as a
	 * manual stop: the recording is stopped, the camera released and the path returned.
	 */
	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
				|| what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
			String path = mPreview.getLastCreatedPath();
			mPreview.stopRecording();
			releaseCameraAndPreview(true);
            if (onPictureTakenListener != null) {
                onPictureTakenListener.pictureTaken(path);
            } else if (recoverOnPictureTakenListener()) {
                onPictureTakenListener.pictureTaken(path);
            }
        }
	}

	/**
	 * Decodes the JPEG bytes off the main thread, then saves the bitmap under pictureFile's name
	 * and shows it. Because onPostExecute writes the activity's path field, the accept and rotate
	 * buttons depend on this task finishing.
	 */
	class BitmapWorkerTask extends AsyncTask<byte[], Void, Bitmap> {
		private ImageView imageView;
		private byte[] data;
		File pictureFile;
		Activity context;

		public BitmapWorkerTask(ImageView imageView, File file, Activity contex) {
			this.imageView = imageView;
			pictureFile = file;
			context = contex;
		}

		// Decode image in background.
		@Override
		protected Bitmap doInBackground(byte[]... params) {
			data = params[0];
			return decodeSampledBitmapFromBytes();
		}

		// Once complete, save the bitmap and show it in the ImageView.
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (imageView != null && bitmap != null) {
				try {
                    // saveBitmap may return a path that differs from pictureFile, so the displayed
                    // file is loaded from the returned path.
                    path = ZCommonUtil.saveBitmap(ZCommonCustomCameraActivity.this, bitmap, nameDirectory, pictureFile.getName());
                    mAcceptPictureButton.setEnabled(true);
                    rotate_right.setEnabled(true);
					Glide.with(context).load(new File(path)).into(imageView);
				} catch (Exception e) {
					ZCommonLog.e(ERROR_CAMARA_CUSTOM, "onPostExecute", e);
					e.printStackTrace();
				}
			}
		}

		/**
		 * Decodes the camera data and rotates it to match the display
		 * orientation and the camera facing.
		 * 
		 * @return the decoded bitmap, or null if decoding failed
		 */
		private Bitmap decodeSampledBitmapFromBytes() {
			Bitmap picture = null;
			try {
				picture = BitmapFactory.decodeByteArray(data, 0, data.length);
				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(actualCameraId, info);

				int rotation = context.getWindowManager().getDefaultDisplay()
						.getRotation();
				// Only when the display is at 0° or 180° is the image turned: 270° for the front
				// camera and 90° for the back. At 90° or 270° display rotation it is kept as
				// decoded.
				if (rotation == Surface.ROTATION_0
						|| rotation == Surface.ROTATION_180) {
					Matrix matrix = new Matrix();
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
						matrix.postRotate(270);
					else
						matrix.postRotate(90);

					// If decoding returned null, this call throws; the catch logs it and null is
					// returned, so onPostExecute skips saving.
					picture = Bitmap.createBitmap(picture, 0, 0,
							picture.getWidth(), picture.getHeight(), matrix,
							true);
				}
			} catch (Exception e) {
				ZCommonLog.e(ERROR_CAMARA_CUSTOM,
						"decodeSampledBitmapFromBytes", e);
				e.printStackTrace();
			}
			return picture;
		}
	}

	/**
	 * Returns the path as the intent data, with the camera id used and the requested name as
	 * extras.
	 */
	@Override
	public void pictureTaken(String path) {
		try {
			Intent i = new Intent();
			i.setData(Uri.parse(path));
			i.putExtra("CameraId", actualCameraId);
			i.putExtra("name", nombreFoto);
			setResult(RESULT_OK, i);
		} catch (Exception e) {
			ZCommonLog.e(ERROR_CAMARA_CUSTOM, "pictureTaken", e);
			Toast.makeText(ZCommonCustomCameraActivity.this, e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
		// finish runs even when building the result fails, and in that case no RESULT_OK is set.
		finish();
	}

	/**
	 * Returns false in every case, so the callers' fallback branches never reach the listener.
	 */
	private boolean recoverOnPictureTakenListener() {
		if (!cameraListenerClass.isEmpty()) {
		}

		return false;
	}
}
