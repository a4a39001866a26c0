/*
 * Status panel whose child views are looked up once inflation finishes and are then filled through
 * setters. setCallback and setCustomCallback wire the buttons: the plain form hides the second
 * button and makes the main one call next, while the custom form shows the second button and
 * routes it to customAction.
 */
package com.zeus.zcommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.zcommon.R;
import com.zeus.zcommon.common.FlowControl;

/**
 * Root view of status_message_layout: an image, a title, a message, a main button and a second
 * ("custom") button that shows only with a custom callback.
 */
public class CustomMessageLayout extends LinearLayout {

    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvMessage;
    private Button btnMain;
    private Button btnCustom;

    public CustomMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The children exist only after inflation, so every setter below needs this to have run first;
     * if called before, they hit null fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivImage = findViewById(R.id.ivStatusImage);
        tvTitle = findViewById(R.id.tvStatusTitle);
        tvMessage = findViewById(R.id.tvStatusMessage);
        btnMain = findViewById(R.id.btnStatus);
        btnCustom = findViewById(R.id.btnStatusCustom);
    }

    public void setImage(int drawable) {
        ivImage.setImageResource(drawable);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setBtnText(String text) {
        btnMain.setText(text);
    }

    public void setBtnCustomText(String text) {
        btnCustom.setText(text);
    }

    public void setCallback(final FlowControl.Next callback) {
        btnCustom.setVisibility(View.GONE);
        // Each call replaces any earlier listener on the main button, and a null callback leaves a
        // click with no effect.
        btnMain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.next();
            }
        });
    }

    public void setCustomCallback(final FlowControl.CustomNext callback) {
        btnCustom.setVisibility(View.VISIBLE);
        btnMain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.next();
            }
        });
        // Both buttons share the one callback, which has to handle both next and customAction.
        btnCustom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.customAction();
            }
        });
    }
}
