/*
 * Factory helpers that fill a ZeusDialogBuilder with a title, a message and optional button
 * labels. The new… methods return the builder unbuilt, so callers can add more settings before
 * building it. The …Manager methods call build() themselves and return a finished ZDialogStyleableManager.
 * One-button variants set the one-button flag to true, while two-button variants never touch it
 * and rely on the builder's own starting value. Custom variants override the accept label, plus
 * the cancel label when there are two buttons, and default variants keep the builder's labels.
 */
package com.zeus.zcommon.provider;

import android.content.Context;

import com.zeus.zcommon.ui.dialogs.ZDialogStyleableManager;
import com.zeus.zcommon.ui.dialogs.ZDialogStyleableManager.ZeusDialogBuilder;

public class ShowDialogs {

    public static ZeusDialogBuilder newTwoButtonDefault(Context ctx, String title, String message) {
        ZeusDialogBuilder dialogBuilder = new ZeusDialogBuilder(ctx);
        // Only the title and message are set here, so the button count and labels stay as the
        // builder starts them, and the caller still has to build the dialog.
        dialogBuilder.setTitle(title)
                     .setMessage(message);
        return dialogBuilder;
    }

    public static ZeusDialogBuilder newTwoButtonCustom(Context ctx, String title, String message, String btnAcceptLabel, String btnCancelLabel) {
        ZeusDialogBuilder dialogBuilder = new ZeusDialogBuilder(ctx);
        dialogBuilder.setTitle(title)
                     .setMessage(message)
                     .setAcceptButtonText(btnAcceptLabel)
                     .setCancelButtonText(btnCancelLabel);
        return dialogBuilder;
    }

    public static ZeusDialogBuilder newOneButtonDefault(Context ctx, String title, String message) {
        ZeusDialogBuilder dialogBuilder = new ZeusDialogBuilder(ctx);
        // Setting the one-button flag is the only thing that separates this from
        // newTwoButtonDefault.
        dialogBuilder.setDialogOneButton(true)
                     .setTitle(title)
                     .setMessage(message);
        return dialogBuilder;
    }

    public static ZeusDialogBuilder newOneButtonCustom(Context ctx, String title, String message, String btnAcceptLabel) {
        ZeusDialogBuilder dialogBuilder = new ZeusDialogBuilder(ctx);
        // No cancel label is passed in the one-button custom variants.
        dialogBuilder.setDialogOneButton(true)
                     .setTitle(title)
                     .setMessage(message)
                     .setAcceptButtonText(btnAcceptLabel);
        return dialogBuilder;
    }


    public static ZDialogStyleableManager oneButtomManager(Context ctx, String title, String message) {
        ZeusDialogBuilder dialogBuilder = new ZeusDialogBuilder(ctx);
        dialogBuilder.setDialogOneButton(true)
                     .setTitle(title)
                     .setMessage(message);
        // Unlike the new… methods, the dialog is built here, so the caller receives a
        // ZDialogStyleableManager rather than the builder.
        return dialogBuilder.build();
    }

    public static ZDialogStyleableManager oneCustomButtonManager(Context ctx, String title, String message, String btnAcceptLabel) {
        ZeusDialogBuilder dialogBuilder = new ZeusDialogBuilder(ctx);
        dialogBuilder.setDialogOneButton(true)
                     .setTitle(title)
                     .setMessage(message)
                     .setAcceptButtonText(btnAcceptLabel);
        return dialogBuilder.build();
    }

    public static ZDialogStyleableManager twoButtomManager(Context ctx, String title, String message) {
        ZeusDialogBuilder dialogBuilder = new ZeusDialogBuilder(ctx);
        dialogBuilder.setTitle(title)
                     .setMessage(message);
        // These are the same settings as newTwoButtonDefault, but the dialog is built immediately.
        return dialogBuilder.build();
    }

    public static ZDialogStyleableManager twoCustomButtonManager(Context ctx, String title, String message, String btnAcceptLabel, String btnCancelLabel) {
        ZeusDialogBuilder dialogBuilder = new ZeusDialogBuilder(ctx);
        dialogBuilder.setTitle(title)
                     .setMessage(message)
                     .setAcceptButtonText(btnAcceptLabel)
                     .setCancelButtonText(btnCancelLabel);
        return dialogBuilder.build();
    }

}
