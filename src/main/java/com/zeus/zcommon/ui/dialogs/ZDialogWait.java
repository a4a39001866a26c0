/*
 * Shows a themed waiting dialog with an indeterminate progress bar, a title, a message and a
 * single button. Instances are created only through the static factories, since every constructor
 * is private. Each constructor sets the theme and the cancelable flag, then initWait binds the
 * views and the button. Only after that do the custom variants overwrite the texts and tint the
 * bar. The button notifies the listener's accept method, if a listener is set, and then dismisses
 * the dialog.
 */
package com.zeus.zcommon.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zeus.zcommon.R;

public class ZDialogWait extends Dialog {

    private Context mContext;

    private TextView tvTitle;
    private TextView tvMessage;
    private ProgressBar progressBarLoading;
    private Button btnAction;

    private ZDialogStyleableManager.DialogBasic listenerDialog;


    /**
     * Keeps the title and message from the layout and labels the button with the library cancel
     * string.
     */
    public static ZDialogWait newDialogWaitDefault(Context context, boolean cancelable) {
        return new ZDialogWait(context, cancelable);
    }

    public static ZDialogWait newDialogWaitCustom(Context context, boolean cancelable,
                                                  String title, String message, String btnLabel) {
        return new ZDialogWait(context, cancelable, title, message, btnLabel);
    }

    public static ZDialogWait newDialogWaitCustom(Context context, boolean cancelable,
                                                  String title, String message, String btnLabel,
                                                  String colorProgressBar) {
        return new ZDialogWait(context, cancelable, title, message, btnLabel, colorProgressBar);
    }


    private ZDialogWait(@NonNull Context context, boolean cancelable) {
        super(context, R.style.ZCommonDialogTheme);
        this.mContext = context;
        this.setContentView(R.layout.zcommon_zdialog_wait);
        this.setCancelable(cancelable);
        this.initWait();
    }

    private ZDialogWait(@NonNull Context context, boolean cancelable, String title, String message, String btnLabel) {
        super(context, R.style.ZCommonDialogTheme);
        this.mContext = context;
        this.setContentView(R.layout.zcommon_zdialog_wait);
        this.setCancelable(cancelable);
        this.initWait();
        this.setupCustomWait(title, message, btnLabel);
    }

    private ZDialogWait(@NonNull Context context, boolean cancelable, String title, String message,
                        String btnLabel, String colorProgressBar) {
        super(context, R.style.ZCommonDialogTheme);
        this.mContext = context;
        this.setContentView(R.layout.zcommon_zdialog_wait);
        this.setCancelable(cancelable);
        this.initWait();
        this.setupCustomWait(title, message, btnLabel);
        this.setColorProgressBar(colorProgressBar);
    }

    private void initWait() {
        // Replaces the content set by the constructor with a newly inflated copy; the view fields
        // below refer to this copy.
        View dialogView = getLayoutInflater().inflate(R.layout.zcommon_zdialog_wait, null);
        setContentView(dialogView);

        //Id's
        this.tvTitle =  findViewById(R.id.tvTitle);
        this.tvMessage =  findViewById(R.id.tvMessage);
        this.btnAction = findViewById(R.id.btnAction);
        this.progressBarLoading = findViewById(R.id.progressBarLoading);

        // Default label; in the custom variants setupCustomWait runs after this method, so its
        // label wins.
        this.btnAction.setText(mContext.getString(R.string.zcommon_cancel));
        this.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener stays null until setListenerDialog is called; in that case the
                // click only dismisses the dialog.
                if (listenerDialog != null) {
                    listenerDialog.accept();
                }
                dismiss();
            }
        });
    }

    private void setupCustomWait(String title, String message, String btnLabel) {
        this.tvTitle.setText(title);
        this.tvMessage.setText(message);
        // A null label leaves the button with empty text.
        this.btnAction.setText(btnLabel);
    }

    private void setColorProgressBar(String colorProgressBar) {
        // Null or empty keeps the layout's bar color. Color.parseColor accepts forms such as
        // #RRGGBB or #AARRGGBB and throws IllegalArgumentException for anything else, and that
        // exception reaches the factory caller. SRC_IN paints the bar drawable's pixels in that
        // single color.
        if (colorProgressBar != null && !colorProgressBar.equals("")) {
            this.progressBarLoading.getIndeterminateDrawable().setColorFilter(Color.parseColor(colorProgressBar),
                    PorterDuff.Mode.SRC_IN);
        }
    }

    public void setListenerDialog(ZDialogStyleableManager.DialogBasic callback) {
        this.listenerDialog = callback;
    }

}
