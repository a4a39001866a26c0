/*
 * Value holder for one notification's type, text, icon, data, tap action, cancel flag and id, all
 * set in the constructor and read back through getters. No field is changed after construction.
 */
package com.zeus.zcommon.notifications;

import android.app.PendingIntent;
import android.content.Intent;

/**
 * What ZCommonNotificationHelper puts in a notification.
 */
public class ZCommonNotificationModel {

    private int type;
    private String title;
    private String message;
    private int icon;
    private String data;
    private PendingIntent pendingIntent;
    private boolean cancel;
    private int idBuild;
    private Intent intent;

    public ZCommonNotificationModel(int type, String title, String message, int icon, String data,
                                    PendingIntent pendingIntent, boolean cancel, int idBuild) {
        this.type = type;
        this.title = title;
        this.message = message;
        this.icon = icon;
        this.data = data;
        this.pendingIntent = pendingIntent;
        this.cancel = cancel;
        this.idBuild = idBuild;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public boolean isCancel() {
        return cancel;
    }

    public int getIdBuild() {
        return idBuild;
    }

    public Intent getIntent() {
        return intent;
    }
}
