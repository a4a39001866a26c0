/*
 * Builds, posts and cancels system notifications through one shared helper that wraps the first
 * Context it is given. On Android O and later the constructor creates three channels if they are
 * missing: a high-importance one, a low-importance one used by the low and progress builders, and
 * a high-importance one with its sound cleared. Each *Channel method returns a platform builder
 * tied to one of these channels. The compat methods serve older versions and store their builder
 * in mBuilder for setNotificationProgressComplete to reuse. Callers pass a builder to notify with
 * an id and later cancel by that id, and the static show methods combine these steps.
 */
package com.zeus.zcommon.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.zeus.zcommon.R;

public class ZCommonNotificationHelper extends ContextWrapper {
    /**
     * Set on the first getInstance call and never replaced, so any Context passed on later calls
     * is ignored.
     */
    private static ZCommonNotificationHelper INSTANCE;
    private NotificationManager manager;
    private static final String PRIMARY_CHANNEL = "default";
    private static final String SECONDARY_CHANNEL = "second";
    private static final String THIRD_CHANNEL = "sound";
    /**
     * The compat builder most recently made by a getNotification* method, or the one the
     * constructor sets below O. setNotificationProgressComplete modifies it, so on O and later one
     * of those methods must run first or mBuilder is still null.
     */
    NotificationCompat.Builder mBuilder;

    private static final String TAG = ZCommonNotificationHelper.class.getSimpleName();

    public static ZCommonNotificationHelper getInstance(Context context) {
        if (INSTANCE == null)
            INSTANCE = new ZCommonNotificationHelper(context);
        return INSTANCE;
    }


    private ZCommonNotificationHelper(Context ctx) {
        super(ctx);
        Log.d(TAG, "NotificationHelper");
        // Each channel is created only when notificationChanneExist reports it missing, and its id
        // also serves as the name shown in system settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!notificationChanneExist(PRIMARY_CHANNEL)) {
                NotificationChannel primaryChannel = new NotificationChannel(PRIMARY_CHANNEL, PRIMARY_CHANNEL, NotificationManager.IMPORTANCE_HIGH);
                primaryChannel.setLightColor(Color.BLUE);
                primaryChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                getManager().createNotificationChannel(primaryChannel);
            }
            if (!notificationChanneExist(SECONDARY_CHANNEL)) {
                NotificationChannel secondaryChannel = new NotificationChannel(SECONDARY_CHANNEL, SECONDARY_CHANNEL, NotificationManager.IMPORTANCE_LOW);
                secondaryChannel.setLightColor(Color.GREEN);
                secondaryChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                getManager().createNotificationChannel(secondaryChannel);
            }
            if (!notificationChanneExist(THIRD_CHANNEL)) {
                NotificationChannel soundChannel = new NotificationChannel(THIRD_CHANNEL, THIRD_CHANNEL, NotificationManager.IMPORTANCE_HIGH);
                soundChannel.setLightColor(Color.BLUE);
                // Clearing the sound makes this channel silent despite its high importance.
                // Android keeps a channel's sound once the channel exists, so changing this line
                // does not alter channels already created on a device.
                soundChannel.setSound(null, null);
                soundChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                getManager().createNotificationChannel(soundChannel);
            }
        } else {
            // No channels exist below O; setting mBuilder here gives
            // setNotificationProgressComplete a builder even before any compat builder method
            // runs.
            mBuilder = new NotificationCompat.Builder(getApplicationContext());
        }
    }

    /**
     * The two high builders, this one and getNotificationHigh, use the model's own icon and
     * PendingIntent. The others use the library icon, and the low and sound builders make their
     * PendingIntent from the model's intent and idBuild.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getNotificationHighChannel(ZCommonNotificationModel notificationModel) {
        return new Notification.Builder(getApplicationContext(), PRIMARY_CHANNEL)
                .setSmallIcon(notificationModel.getIcon())
                .setContentTitle(notificationModel.getTitle())
                .setContentText(notificationModel.getMessage())
                .setContentIntent(notificationModel.getPendingIntent())
                .setAutoCancel(notificationModel.isCancel());
    }

    /**
     * Below O, alert level comes from priority and defaults rather than a channel, so this asks
     * for high priority with default lights, vibration and sound. It also replaces mBuilder.
     */
    public NotificationCompat.Builder getNotificationHigh(ZCommonNotificationModel notificationModel) {
        mBuilder = new NotificationCompat.Builder(getApplicationContext());
        return mBuilder
                .setSmallIcon(notificationModel.getIcon())
                .setContentTitle(notificationModel.getTitle())
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                .setContentText(notificationModel.getMessage())
                .setContentIntent(notificationModel.getPendingIntent())
                .setAutoCancel(notificationModel.isCancel());
    }

    /**
     * Posts to the low-importance channel; if the model has no intent, getPendindgIntent returns
     * null and the notification gets no content intent.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getNotificationLowChannel(ZCommonNotificationModel notificationModel) {
        return new Notification.Builder(getApplicationContext(), SECONDARY_CHANNEL)
                .setContentTitle(notificationModel.getTitle())
                .setContentText(notificationModel.getMessage())
                .setContentIntent(getPendindgIntent(notificationModel.getIdBuild(), notificationModel.getIntent()))
                .setSmallIcon(getSmallIcon())
                .setAutoCancel(notificationModel.isCancel());
    }

    public NotificationCompat.Builder getNotificationLow(ZCommonNotificationModel notificationModel) {
        mBuilder = new NotificationCompat.Builder(getApplicationContext());
        return mBuilder
                .setSmallIcon(getSmallIcon())
                .setContentTitle(notificationModel.getTitle())
                .setContentText(notificationModel.getMessage())
                .setContentIntent(getPendindgIntent(notificationModel.getIdBuild(), notificationModel.getIntent()))
                .setSmallIcon(getSmallIcon())
                .setAutoCancel(notificationModel.isCancel());
    }

    /**
     * Same content as the low channel builder, but it targets the sound channel, so it shows at
     * high importance with no sound.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getNotificationSoundPersonalizedChannel(ZCommonNotificationModel notificationModel) {
        return new Notification.Builder(getApplicationContext(), THIRD_CHANNEL)
                .setContentTitle(notificationModel.getTitle())
                .setContentText(notificationModel.getMessage())
                .setContentIntent(getPendindgIntent(notificationModel.getIdBuild(), notificationModel.getIntent()))
                .setSmallIcon(getSmallIcon())
                .setAutoCancel(notificationModel.isCancel());
    }

    /**
     * The sound Uri, for example getNotificationSoundDefault(), is applied only on this compat
     * path; the channel variant takes no Uri and uses the silent channel.
     */
    public NotificationCompat.Builder getNotificationSoundPersonalized(ZCommonNotificationModel notificationModel, Uri sound) {
        mBuilder = new NotificationCompat.Builder(getApplicationContext());
        return mBuilder
                .setContentTitle(notificationModel.getTitle())
                .setContentText(notificationModel.getMessage())
                .setSound(sound)
                .setContentIntent(getPendindgIntent(notificationModel.getIdBuild(), notificationModel.getIntent()))
                .setSmallIcon(getSmallIcon())
                .setAutoCancel(notificationModel.isCancel());
    }


    /**
     * Starts with an indeterminate bar (0, 0, true) on the low channel;
     * showNotificationDialogProgress replaces it with a determinate bar before posting.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getNotificationProgressChannel(ZCommonNotificationModel notificationModel) {
        return new Notification.Builder(getApplicationContext(), SECONDARY_CHANNEL)
                .setContentTitle(notificationModel.getTitle())
                .setContentText(notificationModel.getMessage())
                .setContentIntent(notificationModel.getPendingIntent())
                .setSmallIcon(getSmallIcon())
                .setProgress(0, 0, true)
                .setAutoCancel(notificationModel.isCancel());
    }

    /**
     * Same content as the channel version, but it replaces mBuilder, which
     * setNotificationProgressComplete later reuses.
     */
    public NotificationCompat.Builder getNotificationProgress(ZCommonNotificationModel notificationModel) {
        mBuilder = new NotificationCompat.Builder(getApplicationContext());
        return mBuilder
                .setContentTitle(notificationModel.getTitle())
                .setContentText(notificationModel.getMessage())
                .setContentIntent(notificationModel.getPendingIntent())
                .setSmallIcon(getSmallIcon())
                .setProgress(0, 0, true)
                .setAutoCancel(notificationModel.isCancel());
    }


    /**
     * Returns a new builder with only the icon and no progress bar (max 0, not indeterminate), and
     * no title or text. Posting it under the progress notification's id replaces that
     * notification.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder setNotificationProgressCompleteChannel() {
        return new Notification.Builder(getApplicationContext(), SECONDARY_CHANNEL)
                .setSmallIcon(getSmallIcon())
                .setProgress(0, 0, false);
    }

    /**
     * Modifies the stored mBuilder, so the title, text and intent from the last compat builder
     * stay and only the bar is removed. The caller still has to call notify with the same id.
     */
    public NotificationCompat.Builder setNotificationProgressComplete() {
        return mBuilder
                .setSmallIcon(getSmallIcon())
                .setProgress(0, 0, false);
    }

    /**
     * A null intent gives null, which setContentIntent accepts as no action. id doubles as the
     * request code, so with FLAG_UPDATE_CURRENT an equal intent under the same id reuses one
     * PendingIntent and updates its extras, while different ids keep separate ones.
     */
    private PendingIntent getPendindgIntent(int id, Intent intent) {
        if (intent == null) return null;
        return PendingIntent.getActivity(getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Removes the notification that notify posted under the same id.
     */
    public void cancelNotification(int notifyId) {
        getManager().cancel(notifyId);
    }

    /**
     * build() runs at post time, so later changes to a builder show only after another notify with
     * the same id, which replaces the notification on screen.
     */
    public void notify(int id, Notification.Builder notification) {
        getManager().notify(id, notification.build());
    }

    public void notify(int id, NotificationCompat.Builder notification) {
        getManager().notify(id, notification.build());
    }

    private int getSmallIcon() {
        return R.drawable.zcommon_ic_flash_on;
    }

    /**
     * Fetched once and cached for the instance methods; notificationChanneExist,
     * isNotificationChannelEnabled and the static cancel ask for the service themselves.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * Queries through the given context rather than this helper. Returns false for a null or empty
     * id, an unknown channel, or a channel the user blocked (importance NONE).
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public boolean isNotificationChannelEnabled(Context context, @Nullable String channelId) {
        if (!TextUtils.isEmpty(channelId)) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = manager.getNotificationChannel(channelId);
            return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        }
        return false;
    }

    /**
     * Any failure, whether an empty id, a missing channel or an exception from the manager,
     * returns false, which the constructor treats as a signal to create the channel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public boolean notificationChanneExist(@Nullable String channelId) {
        try {
            if (TextUtils.isEmpty(channelId)) return false;
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = manager.getNotificationChannel(channelId);
            if (channel == null) {
                Log.d(TAG, "create channel" + channelId);
                return false;
            }
            Log.d(TAG, "channel exist" + channelId);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "notificationChanneExist", e);
            return false;
        }
    }

    /**
     * Returns the default notification sound, which can serve as the sound argument of
     * getNotificationSoundPersonalized.
     */
    public static Uri getNotificationSoundDefault() {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    /**
     * Plays the default sound directly, without posting a notification. Any exception, including a
     * null Ringtone when none can be made, is logged and ignored.
     */
    public void ringtone() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            Log.e(TAG, "getNotificationSoundDefault", e);
        }
    }

    /**
     * Static form usable without creating the helper; it looks up the manager from ctx on each
     * call.
     */
    public static void cancelNotification(Context ctx, int notifyId) {
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(notifyId);
    }

    /**
     * Picks the channel builder on O and later and the compat builder below, and posts under the
     * model's getIdBuild(). Exceptions are logged and dropped, so callers get no failure signal.
     */
    public static void showNotificationHighPriority(Context context, String title, String body, int icon,int notificationIdNewPop, PendingIntent pendingIntent) {
        try {
            ZCommonNotificationHelper instance = ZCommonNotificationHelper.getInstance(context);
            ZCommonNotificationModel notificationModel = new ZCommonNotificationModel(0, title, body, icon, "",pendingIntent, true, notificationIdNewPop);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                instance.notify(notificationModel.getIdBuild(), instance.getNotificationHighChannel(notificationModel));
            } else {
                instance.notify(notificationModel.getIdBuild(), instance.getNotificationHigh(notificationModel));
            }
            Log.d(TAG, "showNotification");
        } catch (Exception e) {
            Log.e(TAG, "showNotificationHighPriority", e);
        }
    }

    /**
     * max and progress replace the builder's indeterminate bar, so max 100 and progress 40 shows a
     * bar 40% full. Each call builds and posts a fresh notification, so progress is updated by
     * calling again. On O and later it uses the low channel, which keeps updates quiet.
     */
    public static void showNotificationDialogProgress(Context context,
                                                      String title,
                                                      String body,
                                                      int icon,
                                                      int max,
                                                      int progress,
                                                      int notificationIdNewPop,
                                                      PendingIntent intent
    ) {
        try {

            ZCommonNotificationHelper instance = ZCommonNotificationHelper.getInstance(context);
            ZCommonNotificationModel notificationModel = new ZCommonNotificationModel(0, title, body, icon, "", intent, true, notificationIdNewPop);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                instance.notify(notificationModel.getIdBuild(), instance.getNotificationProgressChannel(notificationModel).setProgress(max, progress, false));
            } else {
                instance.notify(notificationModel.getIdBuild(), instance.getNotificationProgress(notificationModel).setProgress(max, progress, false));
            }
            Log.d(TAG, "showNotification");
        } catch (Exception e) {
            Log.e(TAG, "showNotificationDialogProgress", e);
        }

    }

}
