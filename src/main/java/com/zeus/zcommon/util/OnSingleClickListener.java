package com.zeus.zcommon.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a click arriving too soon after this listener's previous one (a
 * double tap); the first click always passes.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 600;

    private long mLastClickTime = -MIN_CLICK_INTERVAL;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime < MIN_CLICK_INTERVAL)
            return;
        mLastClickTime = now;
        onSingleClick(v);
    }
}
