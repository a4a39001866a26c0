/*
 * Builds a themed dialog with a title, a message, an optional bottom message and accept and cancel
 * buttons, all inflated from one layout in setupDialog. Only the two-argument constructor runs
 * setupDialog, which binds the view fields that every setter relies on. Either button first
 * notifies the stored DialogBasic callback, if one is set, and then dismisses the dialog. The
 * callback can be replaced at any time through setListenerDialog.
 */
package com.zeus.zcommon.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zeus.zcommon.R;

public class ZDialogStyleable extends Dialog{

    private Context mContext;

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvBottomMessage;
    private Button btnAccept;
    private Button btnCancel;

    private ZDialogStyleableManager.DialogBasic listenerDialog;


    /**
     * Keeps the default theme and never runs setupDialog, so every view field stays null and the
     * text setters cannot be used on a dialog made this way.
     */
    public ZDialogStyleable(@NonNull Context context) {
        super(context);
    }

    public ZDialogStyleable(@NonNull Context context, ZDialogStyleableManager.DialogBasic callback) {
        super(context, R.style.ZCommonDialogTheme);
        this.mContext = context;
        this.listenerDialog = callback;
        this.setupDialog();
    }

    private void setupDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.zcommon_zdialog_styleable, null, false);
        setContentView(dialogView);

        //Id's
        this.tvTitle =  findViewById(R.id.tvTitle);
        this.tvMessage =  findViewById(R.id.tvMessage);
        this.tvBottomMessage =  findViewById(R.id.tvBottomMessage);
        this.btnAccept =  findViewById(R.id.btnAction);
        this.btnCancel =  findViewById(R.id.btnCancel);

        // The callback field is read at click time rather than captured here, so a listener set
        // later with setListenerDialog is the one that fires.
        this.btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerDialog != null) {
                    listenerDialog.accept();
                }
                dismiss();
            }
        });

        this.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerDialog != null) {
                    listenerDialog.cancel();
                }
                dismiss();
            }
        });
    }

    /**
     * Only hides the cancel button; passing false leaves its visibility as it was rather than
     * showing it again.
     */
    public void setTypeDialog(boolean isDialogOneButton) {
        if (isDialogOneButton) {
            this.btnCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        this.tvTitle.setText(title);
    }

    public void setMessage(CharSequence message) {
        this.tvMessage.setText(message);
    }

    public void setBottomMessage(CharSequence subMessage) {
        // Null or empty text hides the view so it takes no space; the text is still set, which
        // also clears any earlier bottom message.
        if (subMessage == null || subMessage.length() == 0) {
            this.tvBottomMessage.setVisibility(View.GONE);
        } else {
            this.tvBottomMessage.setVisibility(View.VISIBLE);
        }
        this.tvBottomMessage.setText(subMessage);
    }

    public void setAcceptButtonText(CharSequence acceptButtonText) {
        this.btnAccept.setText(acceptButtonText);
    }

    public void setCancelButtonText(CharSequence cancelButtonText) {
        if (btnCancel != null) this.btnCancel.setText(cancelButtonText);
    }

    public void setListenerDialog(ZDialogStyleableManager.DialogBasic callback) {
        this.listenerDialog = callback;
    }

}
