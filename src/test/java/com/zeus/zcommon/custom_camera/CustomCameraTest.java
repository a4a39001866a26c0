/*
 * Runs the custom camera screen end to end under Robolectric. A shadow replaces the device camera:
 * it fails to open when busy is set, and takePicture delivers a 40 x 30 JPEG on a later
 * main-looper turn. Each test opens the screen from a launcher button or a direct intent, then
 * checks the files in the multimedia folder, the controls shown and the result handed back. The
 * shadow's static busy and last are shared with the tests, and busy is cleared before each test.
 */
package com.zeus.zcommon.custom_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zeus.zcommon.R;
import com.zeus.zcommon.TestSupport;
import com.zeus.zcommon.ZCommonConstant;
import com.zeus.zcommon.common.StorageHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CustomCameraTest.PictureCamera.class)
public class CustomCameraTest {

    /** Robolectric's camera, handing the JPEG callback a real picture of 40 x 30, later as a device does. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * The Camera this shadow belongs to, which is passed to the picture callback as a device
         * would pass it.
         */
        @RealObject
        private Camera camera;
        /**
         * Static, so it outlives a single test; cameras() clears it before each one.
         */
        static boolean busy;
        /**
         * The camera most recently opened, so a test can extract its shadow and read lockedAgain.
         */
        static Camera last;
        boolean lockedAgain;

        /** Fails as a device does when another app holds the camera. */
        @Implementation
        protected static Camera open(int cameraId) {
            if (busy)
                throw new RuntimeException("Fail to connect to camera service");
            // Also records the opened camera in last.
            return last = ShadowCamera.open(cameraId);
        }

        @Implementation
        protected void lock() {
            lockedAgain = true;
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Posted rather than called directly, so the JPEG arrives after takePicture returns;
            // the shutter and raw callbacks are never called.
            new Handler(Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(TestSupport.jpeg(40, 30), camera));
        }
    }

    private View launcher;
    /**
     * The multimedia folder under the app folder, where pictures are saved in these tests.
     */
    private final File folder = new File(StorageHelper.getDir(RuntimeEnvironment.getApplication()) + "multimedia");

    @Before
    public void cameras() {
        PictureCamera.busy = false;
        // Granted up front so the screen opens without asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Two cameras are registered: id 0 faces back and id 1 faces front.
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        launcher = TestSupport.content(TestSupport.launch());
    }

    private ZCommonCustomCameraActivity open(String button) {
        TestSupport.click(launcher, button);
        // The click must have started the camera screen, which is then built with that intent.
        return TestSupport.started(ZCommonCustomCameraActivity.class);
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private File[] pictures() {
        return pictures("Mypicture");
    }

    private File[] pictures(String prefix) {
        File[] files = folder.listFiles((dir, name) -> name.startsWith(prefix) && name.endsWith(".jpg"));
        // listFiles gives null when the folder does not exist yet, and an empty prefix matches
        // every JPEG.
        return files == null ? new File[0] : files;
    }

    private void capture(ZCommonCustomCameraActivity camera) {
        camera.findViewById(R.id.button_capture).performClick();
        // The picture may be written on a real thread, so this polls, idling the main looper,
        // until exactly one non-empty file exists.
        TestSupport.waitFor(() -> pictures().length == 1 && pictures()[0].length() > 0);
    }

    @Test
    public void camaraTakesAPictureAndAcceptReturnsIt() {
        ZCommonCustomCameraActivity camera = open("Camara");
        // The resolution label reads as width x height, in digits.
        assertTrue(((TextView) camera.findViewById(R.id.resolution)).getText().toString().matches("\\d+ x \\d+"));
        assertEquals(1, ((android.view.ViewGroup) camera.findViewById(R.id.camera_preview)).getChildCount());
        capture(camera);
        assertEquals(View.VISIBLE, visibility(camera, R.id.camera_image_view));
        assertEquals(View.VISIBLE, visibility(camera, R.id.button_reopen_camera));
        assertEquals(View.VISIBLE, visibility(camera, R.id.rotate_right));
        assertEquals(View.VISIBLE, visibility(camera, R.id.button_accept_image));
        // After a shot, the review controls replace the capture button.
        assertEquals(View.GONE, visibility(camera, R.id.button_capture));

        camera.findViewById(R.id.button_accept_image).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        // The result carries the plain absolute path rather than a content URI, along with the
        // name the picture was saved under.
        assertEquals(pictures()[0].getAbsolutePath(), result.getData().toString());
        assertEquals("Mypicture", result.getStringExtra("name"));
    }

    @Test
    public void rotateWritesTheTurnedPictureAndRetakeReopens() {
        ZCommonCustomCameraActivity camera = open("CamaraVideo");
        // This entry shows no countdown, unlike Video.
        assertEquals(View.GONE, visibility(camera, R.id.txtVideoCountdown));
        capture(camera);
        File taken = pictures()[0];
        BitmapFactory.Options before = bounds(taken);

        // Moves the simulated clock one second past the shot before turning; the rotated file must
        // then carry a different name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        camera.findViewById(R.id.rotate_right).performClick();
        File[] now = pictures();
        assertEquals(1, now.length);
        assertNotEquals(taken.getName(), now[0].getName());
        BitmapFactory.Options after = bounds(now[0]);
        // The turned file replaces the shot with width and height swapped, so 40 x 30 becomes 30 x
        // 40.
        assertEquals(before.outWidth, after.outHeight);
        assertEquals(before.outHeight, after.outWidth);

        camera.findViewById(R.id.button_reopen_camera).performClick();
        assertEquals(View.GONE, visibility(camera, R.id.camera_image_view));
        assertEquals(View.VISIBLE, visibility(camera, R.id.button_capture));
        // Retaking brings back a single preview, not a second one.
        assertEquals(1, ((android.view.ViewGroup) camera.findViewById(R.id.camera_preview)).getChildCount());
    }

    private static BitmapFactory.Options bounds(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image size, without decoding any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options;
    }

    @Test
    public void videoRecordsAndStopsWithItsPath() {
        ZCommonCustomCameraActivity camera = open("Video");
        assertEquals(View.VISIBLE, visibility(camera, R.id.txtVideoCountdown));
        camera.findViewById(R.id.button_capture).performClick();
        // 1.6 s of simulated time pass between start and stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        camera.findViewById(R.id.button_capture).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        File video = new File(shadowOf(camera).getResultIntent().getData().toString());
        // The video is written to the multimedia folder, and the result gives its path.
        assertEquals(new File(ZCommonConstant.getTKPInnerDir(camera, ZCommonConstant.MULTIMEDIA_DIR)), video.getParentFile());
        assertTrue(video.getName().startsWith("myvideo") && video.getName().endsWith(".mp4"));
        assertTrue(video.exists());
    }

    @Test
    public void backWhileRecordingDeletesTheVideo() {
        ZCommonCustomCameraActivity camera = open("Video");
        camera.findViewById(R.id.button_capture).performClick();
        File multimedia = new File(ZCommonConstant.getTKPInnerDir(camera, ZCommonConstant.MULTIMEDIA_DIR));
        // Recording creates its file at once; this count relies on the folder starting empty in
        // each test.
        assertEquals(1, multimedia.listFiles().length);
        camera.onBackPressed();
        assertEquals(0, multimedia.listFiles().length);
        assertTrue(camera.isFinishing());
        // Leaving in the middle of recording must not report success.
        assertFalse(shadowOf(camera).getResultCode() == Activity.RESULT_OK);
    }

    @Test
    public void unnamedPictureIsStampedAcceptedOnlyOnceSavedAndKeptWhenTurned() {
        List<Runnable> decoding = new ArrayList<>();
        // AsyncTasks are queued here instead of running, which holds back decoding of the shot
        // until the test runs them.
        ShadowPausedAsyncTask.overrideExecutor(decoding::add);
        // There is no name extra, so the file name comes from a time stamp.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZCommonCustomCameraActivity.class)
                .putExtra(ZCommonConstant.NAME_DIRECTORY, folder.getPath());
        ZCommonCustomCameraActivity camera = Robolectric.buildActivity(ZCommonCustomCameraActivity.class, intent).setup().get();
        com.bumptech.glide.Glide.get(camera); // started first, so that the turn comes within the second of the shot, as on a device
        camera.findViewById(R.id.button_capture).performClick();
        TestSupport.idle();
        // Until the shot is decoded, neither accepting nor turning is allowed.
        assertFalse(camera.findViewById(R.id.button_accept_image).isEnabled());
        assertFalse(camera.findViewById(R.id.rotate_right).isEnabled());
        decoding.forEach(Runnable::run);
        TestSupport.idle();
        assertTrue(camera.findViewById(R.id.button_accept_image).isEnabled());
        assertEquals(1, pictures("").length);
        // The name is IMG_, eight date digits, an underscore, six time digits and .jpg.
        assertTrue(pictures("")[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));

        camera.findViewById(R.id.rotate_right).performClick();
        // Turned within the same second, the picture still leaves exactly one file.
        assertEquals(1, pictures("").length);
    }

    @Test
    public void backLeavesACameraThatDidNotOpen() {
        // open now throws, so the screen starts without a camera, and back must still close it.
        PictureCamera.busy = true;
        ZCommonCustomCameraActivity camera = open("Camara");
        camera.onBackPressed();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void pauseStopsTheOrientationSensorAndResumeStartsIt() {
        TestSupport.click(launcher, "Camara");
        ActivityController<ZCommonCustomCameraActivity> controller = Robolectric.buildActivity(ZCommonCustomCameraActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ShadowSensorManager sensors = shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE));
        // The screen's own listener, read from its field, so the checks test that exact object.
        SensorEventListener listener = controller.get().sensorEventListener;
        assertTrue(sensors.hasListener(listener));
        controller.pause();
        assertFalse(sensors.hasListener(listener));
        // Resuming registers the listener again.
        controller.resume();
        assertTrue(sensors.hasListener(listener));
    }

    @Test
    public void videoThatCannotBePreparedSaysSoAndLocksTheCamera() {
        // Started with only the video flag and a folder, without a name; starting to record must
        // fail with a toast.
        Intent unnamed = new Intent(RuntimeEnvironment.getApplication(), ZCommonCustomCameraActivity.class)
                .putExtra(ZCommonConstant.VIDEO, true).putExtra(ZCommonConstant.NAME_DIRECTORY, folder.getPath());
        ZCommonCustomCameraActivity camera = Robolectric.buildActivity(ZCommonCustomCameraActivity.class, unnamed).setup().get();
        camera.findViewById(R.id.button_capture).performClick();
        assertEquals("Error al preparar Video", ShadowToast.getTextOfLatestToast());
        // After the failure, the camera is locked again.
        assertTrue(((PictureCamera) Shadow.extract(PictureCamera.last)).lockedAgain);
    }

    @Test
    public void surfaceLostWhileRecordingGivesTheCameraBackBeforeReleasingIt() {
        ZCommonCustomCameraActivity camera = open("Video");
        camera.findViewById(R.id.button_capture).performClick();
        ZCommonCameraPreview preview = (ZCommonCameraPreview) ((android.view.ViewGroup) camera.findViewById(R.id.camera_preview)).getChildAt(0);
        // Called directly, as if the surface went away during recording; the camera must be locked
        // again.
        preview.surfaceDestroyed(preview.getHolder());
        assertTrue(((PictureCamera) Shadow.extract(PictureCamera.last)).lockedAgain);
    }
}
