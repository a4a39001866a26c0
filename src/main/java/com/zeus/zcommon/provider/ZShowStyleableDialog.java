/*
 * Builds dialogs with ZDialogStyleableManager's builder, which adds a bottom message to the title
 * and message. The title and both messages are CharSequence, so styled text can be passed, while
 * button labels stay plain String. Each method creates a new builder, sets the one-button flag to
 * true or false, applies the given text and returns the builder unbuilt for the caller to finish.
 */
package com.zeus.zcommon.provider;

import android.content.Context;

import com.zeus.zcommon.ui.dialogs.ZDialogStyleableManager.ZeusDialogBuilder;

public class ZShowStyleableDialog {

    public static ZeusDialogBuilder oneCustomButton(Context ctx, CharSequence title, CharSequence message, CharSequence bottomMessage, String btnAcceptLabel) {
        ZeusDialogBuilder dialogBuilder = new ZeusDialogBuilder(ctx);
        dialogBuilder.setDialogOneButton(true)
                .setAcceptButtonText(btnAcceptLabel)
                .setTitle(title)
                .setMessage(message)
                .setBottomMessage(bottomMessage);
        return dialogBuilder;
    }

    public static ZeusDialogBuilder twoCustomButton(Context ctx, CharSequence title, CharSequence message, CharSequence bottomMessage, String btnAcceptLabel, String btnCancelLabel) {
        ZeusDialogBuilder dialogBuilder = new ZeusDialogBuilder(ctx);
        // The two-button variants pass false rather than relying on the builder's starting value,
        // and they add a cancel label.
        dialogBuilder.setDialogOneButton(false)
                .setAcceptButtonText(btnAcceptLabel)
                .setCancelButtonText(btnCancelLabel)
                .setTitle(title)
                .setMessage(message)
                .setBottomMessage(bottomMessage);
        return dialogBuilder;
    }

    public static ZeusDialogBuilder oneSimpleButtonDefault(Context ctx, CharSequence title, CharSequence message) {
        ZeusDialogBuilder dialogBuilder = new ZeusDialogBuilder(ctx);
        // The simple variants set neither button labels nor a bottom message.
        dialogBuilder.setDialogOneButton(true)
                .setTitle(title)
                .setMessage(message);
        return dialogBuilder;
    }

    public static ZeusDialogBuilder twoSimpleButtonDefault(Context ctx, CharSequence title, CharSequence message) {
        ZeusDialogBuilder dialogBuilder = new ZeusDialogBuilder(ctx);
        dialogBuilder.setDialogOneButton(false)
                .setTitle(title)
                .setMessage(message);
        return dialogBuilder;
    }
}
