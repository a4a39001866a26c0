/*
 * Holds the texts and flags copied from ZeusDialogBuilder and lazily creates one ZDialogStyleable
 * from them the first time setCallback or setCallbackAndShow runs. Both of those methods fill
 * blank button labels with the library's accept and cancel strings before creating the dialog.
 * Later calls only swap the callback, so changed texts must go through updateParameters. show,
 * dissmiss and updateParameters act on that single stored dialog and catch and log any exception
 * instead of throwing. DialogBasic is the callback that both dialog classes notify.
 */
package com.zeus.zcommon.ui.dialogs;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zeus.zcommon.R;
import com.zeus.zcommon.common.ZCommonLog;

public class ZDialogStyleableManager {

    private static final String TAG = ZDialogStyleableManager.class.getSimpleName();

    private ZDialogStyleable zDialog;
    private Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence bottomMessage;
    private boolean cancelable;
    private String acceptButtonText;
    private String cancelButtonText;
    /**
     * True hides the cancel button of the created dialog; it comes from the builder's one-button
     * flag.
     */
    private boolean typeDialog;

    protected ZDialogStyleableManager(ZeusDialogBuilder builder) {
        this.context = builder.context;
        this.typeDialog = builder.isDialogOneButton;
        this.title = builder.title;
        this.message = builder.message;
        this.bottomMessage = builder.bottomMessage;
        this.cancelable = builder.cancelable;
        this.acceptButtonText = builder.acceptButtonText;
        this.cancelButtonText = builder.cancelButtonText;
    }

    //Set the listener to the dialog through this method so that it is shown
    public void setCallbackAndShow(DialogBasic callback) {
        // The defaults are written back into the fields, so once filled they persist for any later
        // dialog creation.
        if (acceptButtonText == null || acceptButtonText.isEmpty()) {
            acceptButtonText = context.getString(R.string.zcommon_accept);
        }
        if (cancelButtonText == null || cancelButtonText.isEmpty()) {
            cancelButtonText = context.getString(R.string.zcommon_cancel);
        }
        showZeusDialog(callback);
    }

    //Set the listener through this method
    public void setCallback(DialogBasic callback) {
        if (acceptButtonText == null || acceptButtonText.isEmpty()) {
            acceptButtonText = context.getString(R.string.zcommon_accept);
        }
        if (cancelButtonText == null || cancelButtonText.isEmpty()) {
            cancelButtonText = context.getString(R.string.zcommon_cancel);
        }
        // The dialog is built only once; on a repeat call the title, message and labels are not
        // reapplied and only the listener changes.
        if (zDialog == null) {
            zDialog = new ZDialogStyleable(context, callback);
            zDialog.setTypeDialog(typeDialog);
            zDialog.setTitle(title);
            zDialog.setMessage(message);
            zDialog.setBottomMessage(bottomMessage);
            zDialog.setCancelable(cancelable);
            zDialog.setAcceptButtonText(acceptButtonText);
            zDialog.setCancelButtonText(cancelButtonText);
        } else {
            zDialog.setListenerDialog(callback);
        }
    }

    //Modify the title, message, bottom message
    public void updateParameters(CharSequence title, CharSequence message, CharSequence bottomMessage) {
        try {
            if (zDialog != null) {
                zDialog.setTitle(title);
                zDialog.setMessage(message);
                zDialog.setBottomMessage(bottomMessage);
            }
        } catch (Exception e) {
            ZCommonLog.d(TAG, "updateParameters", e.getMessage());
        }
    }

    /**
     * Needs the dialog built by setCallback first; before that zDialog is null, the exception is
     * caught and logged, and nothing appears. The isShowing check skips the call when the dialog
     * is already visible.
     */
    public void show() {
        try {
            if (!zDialog.isShowing()) {
                zDialog.show();
            }
        } catch (Exception e) {
            ZCommonLog.d(TAG, "show", e.getMessage());
        }
    }

    /**
     * Returns quietly when no dialog has been built yet or when it is already hidden.
     */
    public void dissmiss() {
        try {
            if (zDialog != null && zDialog.isShowing()) {
                zDialog.dismiss();
            }
        } catch (Exception e) {
            ZCommonLog.d(TAG, "dissmiss", e.getMessage());
        }
    }


    /********************************************************************************************************
     * Private methods
     ********************************************************************************************************/
    private void showZeusDialog(DialogBasic callback) {
        // Same creation steps as setCallback, followed by showing; setCallbackAndShow has already
        // filled in the default labels by this point.
        if (zDialog == null) {
            zDialog = new ZDialogStyleable(context, callback);
            zDialog.setTypeDialog(typeDialog);
            zDialog.setTitle(title);
            zDialog.setMessage(message);
            zDialog.setBottomMessage(bottomMessage);
            zDialog.setCancelable(cancelable);
            zDialog.setAcceptButtonText(acceptButtonText);
            zDialog.setCancelButtonText(cancelButtonText);
        } else {
            zDialog.setListenerDialog(callback);
        }
        try {
            if (!zDialog.isShowing()) {
                zDialog.show();
            }
        } catch (Exception e) {
            ZCommonLog.d(TAG, "showZeusDialog", e.getMessage());
        }
    }


    /********************************************************************************************************
     * Builder
     ********************************************************************************************************/
    public static class ZeusDialogBuilder {

        private Context context;
        private boolean isDialogOneButton;
        private CharSequence title;
        private CharSequence message;
        private CharSequence bottomMessage;
        private boolean cancelable;
        private String acceptButtonText;
        private String cancelButtonText;

        /**
         * All other options start at Java defaults: two buttons, not cancelable and null texts,
         * and the manager later replaces null button texts with default labels.
         */
        public ZeusDialogBuilder(Context context) {
            this.context = context;
        }

        public ZeusDialogBuilder setDialogOneButton(@NonNull boolean isDialogOneButton) {
            this.isDialogOneButton = isDialogOneButton;
            return this;
        }

        public ZeusDialogBuilder setTitle(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        public ZeusDialogBuilder setMessage(@NonNull CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Returns void rather than the builder, so it has to be called as its own statement
         * outside a chain.
         */
        public void setBottomMessage(CharSequence bottomMessage) {
            this.bottomMessage = bottomMessage;
        }

        public ZeusDialogBuilder setCancelable(@NonNull boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ZeusDialogBuilder setAcceptButtonText(@NonNull String acceptButtonText) {
            this.acceptButtonText = acceptButtonText;
            return this;
        }

        public ZeusDialogBuilder setCancelButtonText(@NonNull String cancelButtonText) {
            this.cancelButtonText = cancelButtonText;
            return this;
        }

        /**
         * The manager copies each field here, so later changes to this builder do not affect a
         * manager that is already built.
         */
        public ZDialogStyleableManager build() {
            return new ZDialogStyleableManager(this);
        }

    }

    /********************************************************************************************************
     * Abstract classes
     ********************************************************************************************************/
    //Dialog callback.
    public static abstract class DialogBasic {
        public void accept() {
        }

        public void cancel() {
        }
    }

}
