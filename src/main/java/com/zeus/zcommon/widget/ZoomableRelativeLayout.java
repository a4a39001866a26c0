/*
 * Pinch zoom for a layout. Touches feed a ScaleGestureDetector, whose scale callback updates a
 * shared scale and focus point, and dispatchDraw applies both to the children's drawing only.
 */
package com.zeus.zcommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose content is scaled by a pinch, between MIN_SCALE and MAX_SCALE.
 */
public class ZoomableRelativeLayout extends RelativeLayout {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private float mScale = MIN_SCALE;
    private float mPivotX;
    private float mPivotY;
    private final ScaleGestureDetector mScaleDetector;

    public ZoomableRelativeLayout(Context context) {
        this(context, null);
    }

    public ZoomableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale is clamped on each step: at 3.5, a factor of 1.5 gives 5.25, which is
                // kept at 4; at 1, a factor of 0.8 stays at 1.
                mScale = Math.max(MIN_SCALE, Math.min(mScale * detector.getScaleFactor(), MAX_SCALE));
                mPivotX = detector.getFocusX();
                mPivotY = detector.getFocusY();
                invalidate();
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mScaleDetector.onTouchEvent(ev);
        // Every event reaches the detector, but the gesture is taken from the children only once a
        // second finger is down, so single-finger taps still reach them.
        return ev.getPointerCount() > 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Claiming each event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // The canvas is scaled about the last pinch focus, and save and restore keep the scale
        // from reaching anything drawn after the children.
        canvas.scale(mScale, mScale, mPivotX, mPivotY);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
