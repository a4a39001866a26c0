/*
 * Robolectric tests of DownloadSongService and ZCommonNotificationHelper. Each download is started
 * by building the service with its intent and running create and startCommand. The test then polls
 * the title of the posted notification until it reaches the in-progress, done or error text. A
 * LocalServer serves the files, and its gate latch can hold a response back so that the
 * in-progress state can be seen before the transfer ends. The notification helper singleton is
 * cleared before each test so that its channels are built anew.
 */
package com.zeus.zcommon.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.zeus.zcommon.LocalServer;
import com.zeus.zcommon.R;
import com.zeus.zcommon.TestSupport;
import com.zeus.zcommon.ZCommonActivityTest;
import com.zeus.zcommon.common.StorageHelper;
import com.zeus.zcommon.notifications.ZCommonNotificationHelper;
import com.zeus.zcommon.ui.ZCommonFileOpenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void newHelper() {
        // Clears the static field INSTANCE so that each test gets a new helper.
        TestSupport.resetSingleton(ZCommonNotificationHelper.class, "INSTANCE");
    }

    /**
     * Returns the title of the first notification the manager holds, or null if there is none. The
     * tests rely on only one download notification being present at a time.
     */
    private String title() {
        for (Notification notification : shadowOf(manager).getAllNotifications())
            return notification.extras.getString(Notification.EXTRA_TITLE);
        return null;
    }

    private void download(String url, File file) {
        Intent intent = DownloadSongService.getDownloadService(context, url, file.getAbsolutePath());
        // Runs onCreate and then onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(DownloadSongService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void launcherDownloadSavesTheFileWithNotificationsAndDaClickShowsIt() throws IOException {
        ZCommonActivityTest launcher = TestSupport.launch();
        // The launcher click is checked only for starting DownloadSongService. The actual transfer
        // is started by download() so that it can point at the local server.
        TestSupport.click(TestSupport.content(launcher), "da click para descargar");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadSongService.class.getName(), started.getComponent().getClassName());
        File file = new File(StorageHelper.getDir(context), "image.jpg");

        byte[] image = TestSupport.jpeg(64, 48);
        try (LocalServer server = new LocalServer().answer("/image.jpg", 200, "image/jpeg", image)) {
            // The latch holds the server's answer until the in-progress title has been seen.
            // Without it, the download could finish before the title was ever checked.
            server.gate = new CountDownLatch(1);
            download(server.url("/image.jpg"), file);
            TestSupport.waitFor(() -> context.getString(R.string.zcommon_download_title).equals(title()));
            server.gate.countDown();
            TestSupport.waitFor(() -> context.getString(R.string.zcommon_download_done).equals(title()));
        }
        assertArrayEquals(image, Files.readAllBytes(file.toPath()));

        // The second launcher button opens the saved file in ZCommonFileOpenActivity, which shows
        // it as an image.
        TestSupport.click(TestSupport.content(launcher), "da click");
        final ImageView shown = TestSupport.started(ZCommonFileOpenActivity.class).findViewById(R.id.img_multimedia);
        TestSupport.waitFor(() -> shown.getDrawable() != null);

        byte[] other = TestSupport.jpeg(10, 10);
        try (LocalServer server = new LocalServer().answer("/other.jpg", 200, "image/jpeg", other)) {
            // A second download to the same path replaces the file. The wait ends when the file
            // size matches the 10 by 10 image, and the bytes are then compared in full.
            download(server.url("/other.jpg"), file);
            TestSupport.waitFor(() -> file.length() == other.length);
        }
        assertArrayEquals(other, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void failedDownloadsEndInAFailureNotification() throws IOException {
        File file = new File(StorageHelper.getDir(context), "missing.bin");
        String closed;
        // A 404 answer ends in the error notification.
        try (LocalServer server = new LocalServer().answer("/missing", 404, "text/plain", new byte[0])) {
            download(server.url("/missing"), file);
            TestSupport.waitFor(() -> context.getString(R.string.zcommon_download_error).equals(title()));
            // A path on the server, used again after the server has closed, so the second try
            // fails to connect.
            closed = server.url("/gone");
        }
        // All notifications are cleared so that the earlier error notification cannot satisfy the
        // second wait.
        manager.cancelAll();
        download(closed, file);
        TestSupport.waitFor(() -> context.getString(R.string.zcommon_download_error).equals(title()));
    }

    @Test
    public void helperPostsOnTheDefaultChannelAndCancels() {
        // Posts notification 77, and the test checks its channel, its texts and its small icon
        // resource.
        ZCommonNotificationHelper.showNotificationHighPriority(context, "Title", "Body", R.drawable.zcommon_ic_error, 77, null);
        Notification notification = shadowOf(manager).getNotification(77);
        assertNotNull(notification);
        assertEquals("default", notification.getChannelId());
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.zcommon_ic_error, notification.getSmallIcon().getResId());

        ZCommonNotificationHelper.cancelNotification(context, 77);
        assertNull(shadowOf(manager).getNotification(77));
        ZCommonNotificationHelper helper = ZCommonNotificationHelper.getInstance(context);
        // Getting the helper is enough for the default, second and sound channels to exist.
        for (String channel : new String[]{"default", "second", "sound"})
            assertTrue(channel, helper.notificationChanneExist(channel));
        assertTrue(helper.isNotificationChannelEnabled(context, "default"));
        // A channel that was never created counts as disabled.
        assertFalse(helper.isNotificationChannelEnabled(context, "missing"));
    }
}
