/*
 * Robolectric tests that drive the photo camera activity from the launcher's Camera button and
 * check the files it writes and the result it returns. open() leaves two pieces of shared state
 * for every test: the running camera activity and its external pictures folder. take() is the
 * common first step. It shoots once and checks that exactly one unaccepted shot is in that folder
 * and that the take button has given way to accept and retake. The tests then accept, retake,
 * toggle flash and lens, or break the target folders.
 */
package com.zeus.zcommon.custom_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.zeus.zcommon.R;
import com.zeus.zcommon.TestSupport;
import com.zeus.zcommon.ZCommonConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PhotoCameraTest {

    private ZCommonPhotoCameraActivity camera;
    private File pictures;

    @Before
    public void open() {
        TestSupport.click(TestSupport.content(TestSupport.launch()), "Camera");
        // The camera activity is fetched from TestSupport only after the launcher click, so it
        // must come after the click.
        camera = TestSupport.started(ZCommonPhotoCameraActivity.class);
        // The unaccepted shot is written to this folder, and the tests judge capture, retake and
        // accept by counting the files in it.
        pictures = camera.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    private int visibility(int id) {
        return camera.findViewById(id).getVisibility();
    }

    /**
     * Shared first step for the tests that shoot. It expects the pictures folder to be empty
     * beforehand, since a leftover file would make the count 2.
     */
    private void take() {
        camera.findViewById(R.id.btnTake).performClick();
        // TestSupport.idle() runs before the file checks so that work posted by the click can
        // finish writing the shot.
        TestSupport.idle();
        assertEquals(1, pictures.listFiles().length);
        assertTrue(pictures.listFiles()[0].length() > 0);
        assertEquals(View.VISIBLE, visibility(R.id.btnAccept));
        assertEquals(View.VISIBLE, visibility(R.id.btnRetake));
        assertEquals(View.GONE, visibility(R.id.btnTake));
    }

    @Test
    public void cameraTakesCompressesAndReturnsThePhoto() {
        assertEquals(View.VISIBLE, visibility(R.id.btnTake));
        assertEquals(View.GONE, visibility(R.id.btnAccept));
        take();
        camera.findViewById(R.id.btnAccept).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        File photo = new File(result.getData().toString());
        // Accepting must write the photo into the multimedia folder that ZCommonConstant resolves,
        // and the name extra must match that file's name.
        assertEquals(new File(ZCommonConstant.getTKPInnerDir(camera, ZCommonConstant.MULTIMEDIA_DIR)), photo.getParentFile());
        assertEquals(photo.getName(), result.getStringExtra("name"));
        assertTrue(photo.length() > 0);
        // Once the photo is accepted, the temporary shot in the pictures folder is gone.
        assertEquals(0, pictures.listFiles().length);
    }

    private String flashIcon() {
        // The Robolectric shadow bitmap description names the resource the drawable was decoded
        // from, so the callers check which flash icon is shown by the end of that text.
        return shadowOf(((BitmapDrawable) ((ImageView) camera.findViewById(R.id.cameraFlash)).getDrawable()).getBitmap()).getDescription();
    }

    /** The flash that the activity set on the camera. */
    private String cameraFlash() throws ReflectiveOperationException {
        // Reads the private field fotoapparat and then its own field flash by reflection. If
        // either is renamed, this throws NoSuchFieldException. String.valueOf turns the value into
        // text such as TORCH, or "null" if the field is unset.
        Field device = ZCommonPhotoCameraActivity.class.getDeclaredField("fotoapparat");
        device.setAccessible(true);
        Object fotoapparat = device.get(camera);
        Field flash = fotoapparat.getClass().getDeclaredField("flash");
        flash.setAccessible(true);
        return String.valueOf(flash.get(fotoapparat));
    }

    @Test
    public void retakeFlashAndSwitch() throws Exception {
        take();
        camera.findViewById(R.id.btnRetake).performClick();
        // Retake deletes the unaccepted shot and brings the take button back.
        assertEquals(0, pictures.listFiles().length);
        assertEquals(View.VISIBLE, visibility(R.id.btnTake));
        assertEquals(View.GONE, visibility(R.id.btnAccept));

        // The first click sets TORCH and the second sets OFF, and each time the icon and the
        // camera setting change together.
        camera.findViewById(R.id.cameraFlash).performClick();
        assertTrue(flashIcon().endsWith("zcommon_ic_flash_on"));
        assertEquals("TORCH", cameraFlash());
        camera.findViewById(R.id.cameraFlash).performClick();
        assertTrue(flashIcon().endsWith("zcommon_ic_flash_off"));
        assertEquals("OFF", cameraFlash());

        assertEquals(View.VISIBLE, visibility(R.id.switchCamera));
        camera.findViewById(R.id.switchCamera).performClick();
        // After one switch the flash button is hidden, and a second switch brings it back.
        assertEquals(View.GONE, visibility(R.id.cameraFlash));
        camera.findViewById(R.id.switchCamera).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.cameraFlash));
    }

    @Test
    public void failedCompressionKeepsThePhotoForAnotherTry() throws Exception {
        // A regular file named file is created next to the pictures folder.
        File notAFolder = new File(pictures.getParentFile(), "file");
        assertTrue(notAFolder.createNewFile());
        // The NAME_DIRECTORY extra points below a regular file, so no folder can be created at
        // that path.
        Intent intent = new Intent(camera, ZCommonPhotoCameraActivity.class)
                .putExtra(ZCommonConstant.NAME_DIRECTORY, new File(notAFolder, "photos").getPath());
        // A new activity with the bad target replaces the one from open(). The pictures field
        // still names the same app folder, so take() can still count files there.
        camera = Robolectric.buildActivity(ZCommonPhotoCameraActivity.class, intent).setup().get();
        take();
        camera.findViewById(R.id.btnAccept).performClick();
        // When the photo cannot be saved to the target, the activity stays open, accept stays
        // enabled, and the shot is kept in pictures so the user can try again.
        assertFalse(camera.isFinishing());
        assertTrue(camera.findViewById(R.id.btnAccept).isEnabled());
        assertEquals(1, pictures.listFiles().length);
    }

    @Test
    public void noPicturesFolderLeavesTheCameraReady() throws Exception {
        // delete() only succeeds on an empty folder. A regular file then takes the folder's path,
        // so the shot has nowhere to be written.
        assertTrue(pictures.delete());
        assertTrue(pictures.createNewFile());
        camera.findViewById(R.id.btnTake).performClick();
        TestSupport.idle();
        // A failed capture leaves the take state in place and shows a toast; the toast's text is
        // not checked.
        assertEquals(View.VISIBLE, visibility(R.id.btnTake));
        assertEquals(View.GONE, visibility(R.id.btnAccept));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
