/*
 * Checks under Robolectric how files reach ZCommonFileOpenActivity and ZCommonNewFileOpenActivity.
 * They can come from buttons on the screen that TestSupport.launch opens, from the
 * ZCommonFileOpenUtil entry points for local files, URLs and ResourceToOpen objects, or from
 * intents built by hand. Local files are first written into StorageHelper.getDir, and remote
 * images come from a LocalServer that lives only inside one test. Each case then reads the started
 * viewer's intent extras, the visibility of its views, its title or its loaded image. A refused
 * type is recognised by the error toast together with an empty queue of started activities.
 */
package com.zeus.zcommon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zeus.zcommon.LocalServer;
import com.zeus.zcommon.R;
import com.zeus.zcommon.TestSupport;
import com.zeus.zcommon.ZCommonActivityTest;
import com.zeus.zcommon.ZCommonConstant;
import com.zeus.zcommon.common.ResourceToOpen;
import com.zeus.zcommon.common.StorageHelper;
import com.zeus.zcommon.util.ZCommonFileOpenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FileViewersTest {

    /**
     * The Robolectric application context; every file from write and every call into
     * ZCommonFileOpenUtil uses it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Creates or overwrites the named file in the StorageHelper.getDir folder and returns it. The
     * try-with-resources closes the stream even when write throws, and any IOException propagates
     * and fails the test.
     */
    private File write(String name, byte[] data) throws IOException {
        File file = new File(StorageHelper.getDir(context), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /**
     * The image must be visible at once, but its drawable is polled through TestSupport.waitFor,
     * so an image set after setup returns still passes.
     */
    private static void assertImageLoads(ZCommonFileOpenActivity viewer) {
        final ImageView image = viewer.findViewById(R.id.img_multimedia);
        assertEquals(View.VISIBLE, image.getVisibility());
        TestSupport.waitFor(() -> image.getDrawable() != null);
    }

    private static int visibility(ZCommonFileOpenActivity viewer, int id) {
        return viewer.findViewById(id).getVisibility();
    }

    @Test
    public void launcherOpensItsImageFileInTheViewer() throws IOException {
        // The image must exist before the click. The checks then cover the type extra, where -1
        // would mean the extra is missing, the visualizer title, a loaded image and a hidden PDF
        // view.
        write("image.jpg", TestSupport.jpeg(40, 30));
        TestSupport.click(TestSupport.content(TestSupport.launch()), "da click");
        ZCommonFileOpenActivity viewer = TestSupport.started(ZCommonFileOpenActivity.class);
        assertEquals(ZCommonConstant.TYPE_IMAGE, viewer.getIntent().getIntExtra(ZCommonConstant.EXTRA_INT_TYPE_FILE, -1));
        assertEquals(context.getString(R.string.zcommon_visualizer),
                ((TextView) viewer.findViewById(R.id.tv_title_bar)).getText().toString());
        assertImageLoads(viewer);
        assertEquals(View.GONE, visibility(viewer, R.id.pdf_viewer));
    }

    @Test
    public void openLocalChoosesTheViewByExtension() throws IOException {
        // The PDF and its minimal bytes are followed by an mp3 and an mp4 of 16 zero bytes each,
        // so only the extension can decide which views become visible.
        ZCommonFileOpenUtil.openLocal(context, write("doc.pdf", "%PDF-1.4\n%%EOF\n".getBytes()));
        ZCommonFileOpenActivity pdf = TestSupport.started(ZCommonFileOpenActivity.class);
        assertEquals(View.VISIBLE, visibility(pdf, R.id.pdf_viewer));
        assertEquals(View.GONE, visibility(pdf, R.id.img_multimedia));

        ZCommonFileOpenUtil.openLocal(context, write("song.mp3", new byte[16]));
        ZCommonFileOpenActivity audio = TestSupport.started(ZCommonFileOpenActivity.class);
        // Audio reuses vv_video and also shows ivAudioPlaying; for the mp4 the same icon stays
        // GONE.
        assertEquals(View.VISIBLE, visibility(audio, R.id.vv_video));
        assertEquals(View.VISIBLE, visibility(audio, R.id.ivAudioPlaying));

        File mp4 = write("clip.mp4", new byte[16]);
        ZCommonFileOpenUtil.openLocal(context, mp4);
        ZCommonFileOpenActivity video = TestSupport.started(ZCommonFileOpenActivity.class);
        assertEquals(View.VISIBLE, visibility(video, R.id.vv_video));
        assertEquals(View.GONE, visibility(video, R.id.ivAudioPlaying));
        // The VideoView shadow records the path it was given, which must equal the file's absolute
        // path.
        assertEquals(mp4.getAbsolutePath(), shadowOf((VideoView) video.findViewById(R.id.vv_video)).getVideoPath());

        ZCommonFileOpenUtil.openLocal(context, write("notes.txt", new byte[1]));
        // A .txt file gets the error toast, and the null next started intent shows that no viewer
        // was queued for it.
        assertEquals(context.getString(R.string.error_type_file_not_open), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void viewerOpensAFileGivenAsAUri() throws IOException {
        // Bypasses ZCommonFileOpenUtil and passes the file as a Uri under EXTRA_STRING_URI_PATH
        // instead of a path string.
        Intent intent = new Intent(context, ZCommonFileOpenActivity.class)
                .putExtra(ZCommonConstant.EXTRA_INT_TYPE_FILE, ZCommonConstant.TYPE_IMAGE)
                .putExtra(ZCommonConstant.EXTRA_STRING_URI_PATH, android.net.Uri.fromFile(write("uri.jpg", TestSupport.jpeg(20, 20))));
        assertImageLoads(Robolectric.buildActivity(ZCommonFileOpenActivity.class, intent).setup().get());
    }

    @Test
    public void viewerWithoutFileOrUrlClosesAndBackFinishes() {
        // An intent with no file or URL extras makes the viewer finish during setup and show
        // zcommon_not_open.
        ZCommonFileOpenActivity empty = Robolectric.buildActivity(ZCommonFileOpenActivity.class,
                new Intent(context, ZCommonFileOpenActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals(context.getString(R.string.zcommon_not_open), ShadowToast.getTextOfLatestToast());

        // Clears the earlier toast, so the next check cannot pass on the first viewer's message.
        ShadowToast.reset();
        // A URL of a single space is refused exactly like a missing one.
        ZCommonFileOpenActivity blank = Robolectric.buildActivity(ZCommonFileOpenActivity.class,
                ZCommonFileOpenActivity.newIntent(context, ZCommonConstant.TYPE_IMAGE_URL, " ")).setup().get();
        assertTrue(blank.isFinishing());
        assertEquals(context.getString(R.string.zcommon_not_open), ShadowToast.getTextOfLatestToast());

        // A viewer with a valid type and path stays open, so isFinishing after the iv_back click
        // comes from the back handling alone.
        ZCommonFileOpenActivity viewer = Robolectric.buildActivity(ZCommonFileOpenActivity.class,
                ZCommonFileOpenActivity.newIntent(context, ZCommonConstant.TYPE_VIDEO, "/x.mp4")).setup().get();
        viewer.findViewById(R.id.iv_back).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void remoteImageOpensByUrlAndOtherTypesAreRefused() throws IOException {
        // The by-URL button starts ZCommonFileOpenActivity with TYPE_IMAGE_URL; only the intent is
        // inspected here.
        TestSupport.click(TestSupport.content(TestSupport.launch()), "StartActivityFileOpen (by URL)");
        Intent byUrl = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZCommonFileOpenActivity.class.getName(), byUrl.getComponent().getClassName());
        assertEquals(ZCommonConstant.TYPE_IMAGE_URL, byUrl.getIntExtra(ZCommonConstant.EXTRA_INT_TYPE_FILE, -1));

        // The server answers /cat.jpg with a JPEG and is closed by the try-with-resources after
        // the image has loaded. The URL travels under EXTRA_STRING_FILE_PATH.
        try (LocalServer server = new LocalServer().answer("/cat.jpg", 200, "image/jpeg", TestSupport.jpeg(20, 20))) {
            ZCommonFileOpenUtil.openUrlByType(context, server.url("/cat.jpg"), ZCommonConstant.TYPE_IMAGE_URL);
            ZCommonFileOpenActivity viewer = TestSupport.started(ZCommonFileOpenActivity.class);
            assertEquals(server.url("/cat.jpg"), viewer.getIntent().getStringExtra(ZCommonConstant.EXTRA_STRING_FILE_PATH));
            assertImageLoads(viewer);
        }
        // TYPE_PDF through openUrlByType is refused before any network use, so no server has to
        // listen at that address.
        ZCommonFileOpenUtil.openUrlByType(context, "http://127.0.0.1/a.pdf", ZCommonConstant.TYPE_PDF);
        assertEquals(context.getString(R.string.error_type_file_not_open), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void newerViewerShowsUserNameDateAndImage() throws IOException {
        // The newer viewer receives a ResourceToOpen parcelable under EXTRA_STRING_FILE_TO_OPEN
        // instead of plain string extras.
        TestSupport.click(TestSupport.content(TestSupport.launch()), "StartNewActivityFileOpen (by URL)");
        Intent byUrl = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZCommonNewFileOpenActivity.class.getName(), byUrl.getComponent().getClassName());
        assertEquals("Carlos Ramirez", byUrl.<ResourceToOpen>getParcelableExtra(ZCommonConstant.EXTRA_STRING_FILE_TO_OPEN).getUserName());

        try (LocalServer server = new LocalServer().answer("/photo.jpg", 200, "image/jpeg", TestSupport.jpeg(20, 20))) {
            // The constructor takes user name, date and path; assertNewViewer matches the first
            // two against tv_user_name and tv_date.
            ResourceToOpen remote = new ResourceToOpen("Carlos Ramirez", "31/07/2019", server.url("/photo.jpg"));
            ZCommonFileOpenUtil.openNewUrlByType(context, remote, ZCommonConstant.TYPE_IMAGE_URL);
            assertNewViewer(TestSupport.started(ZCommonNewFileOpenActivity.class));
        }
        // The .png name holds JPEG bytes, which newOpenLocal still maps to TYPE_IMAGE, as checked
        // below.
        File local = write("photo.png", TestSupport.jpeg(20, 20));
        ZCommonFileOpenUtil.newOpenLocal(context, new ResourceToOpen("Carlos Ramirez", "31/07/2019", local.getAbsolutePath()));
        ZCommonNewFileOpenActivity viewer = TestSupport.started(ZCommonNewFileOpenActivity.class);
        assertEquals(ZCommonConstant.TYPE_IMAGE, viewer.getIntent().getIntExtra(ZCommonConstant.EXTRA_INT_TYPE_FILE, -1));
        assertNewViewer(viewer);
    }

    private static void assertNewViewer(ZCommonNewFileOpenActivity viewer) {
        assertEquals("Carlos Ramirez", ((TextView) viewer.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("31/07/2019", ((TextView) viewer.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(View.VISIBLE, visibility(viewer, R.id.tv_user_name));
        assertImageLoads(viewer);
    }

    @Test
    public void openRemoteStartsAViewIntentForTheUrl() {
        // Starting from the application context rather than an activity requires
        // FLAG_ACTIVITY_NEW_TASK, which is asserted together with ACTION_VIEW and the URL as data.
        ZCommonFileOpenUtil.openRemote(context, "https://example.org/file.pdf");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/file.pdf", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
