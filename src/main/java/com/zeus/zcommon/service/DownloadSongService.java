/*
 * Downloads one URL to one file when started with the intent built by getDownloadService.
 * onHandleIntent runs download, which requires HTTP 200, streams the body into the file and posts
 * progress on the way. Afterwards it replaces the progress notification with a done or an error
 * notification under the same id. Intents are queued and handled one at a time by the
 * IntentService worker.
 */
package com.zeus.zcommon.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.zeus.zcommon.R;
import com.zeus.zcommon.common.ZCommonLog;
import com.zeus.zcommon.notifications.ZCommonNotificationHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL to a path on its own worker thread, replacing what is there, and tells its
 * progress and its end through ZCommonNotificationHelper. It stops itself when done.
 */
public class DownloadSongService extends IntentService {

    private static final String TAG = DownloadSongService.class.getSimpleName();
    private static final String EXTRA_URL = "extra_download_url";
    private static final String EXTRA_PATH = "extra_download_path";
    /**
     * One shared id, so progress, done and error updates replace one another in a single
     * notification.
     */
    private static final int NOTIFICATION_ID = 1313;

    public DownloadSongService() {
        super(TAG);
    }

    public static Intent getDownloadService(Context context, String url, String path) {
        Intent intent = new Intent(context, DownloadSongService.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_PATH, path);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null)
            return;
        File file = new File(intent.getStringExtra(EXTRA_PATH));
        try {
            download(intent.getStringExtra(EXTRA_URL), file);
            ZCommonNotificationHelper.showNotificationHighPriority(this, getString(R.string.zcommon_download_done),
                    file.getName(), android.R.drawable.stat_sys_download_done, NOTIFICATION_ID, null);
        } catch (Exception e) {
            ZCommonLog.e(TAG, "onHandleIntent", e);
            ZCommonNotificationHelper.showNotificationHighPriority(this, getString(R.string.zcommon_download_error),
                    file.getName(), android.R.drawable.stat_notify_error, NOTIFICATION_ID, null);
        }
    }

    private void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 aborts with an IOException, which ends up as the error
            // notification.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + connection.getResponseCode());
            // -1 when the length is unknown; showProgress then uses 0 and percent stays 0, so no
            // progress updates follow the first one.
            int total = connection.getContentLength();
            showProgress(file, total, 0);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                int done = 0;
                int lastPercent = 0;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Long arithmetic keeps done * 100 from overflowing for files above about 21
                    // MB; 3,500,000 of 10,000,000 bytes gives 35.
                    int percent = total > 0 ? (int) (done * 100L / total) : 0;
                    // Posts at most one update per ten-point step: after 35 is posted, the next
                    // comes at 45 or above.
                    if (percent - lastPercent >= 10) {
                        lastPercent = percent;
                        showProgress(file, total, done);
                    }
                }
            }
        } finally {
            // Releases the connection whether the download succeeds or throws.
            connection.disconnect();
        }
    }

    /**
     * Negative totals become 0 for the notification's maximum.
     */
    private void showProgress(File file, int total, int done) {
        ZCommonNotificationHelper.showNotificationDialogProgress(this, getString(R.string.zcommon_download_title),
                file.getName(), android.R.drawable.stat_sys_download, Math.max(total, 0), done, NOTIFICATION_ID, null);
    }
}
