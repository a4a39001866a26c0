package com.zeus.zcommon.custom_camera;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in the Myriad Pro typeface, read from the app's assets.
 */
public class ZCommonMyriadProTextView extends AppCompatTextView {

    private static final String FONT = "fonts/MyriadPro-Regular.ttf";

    public ZCommonMyriadProTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), FONT));
    }
}
