/*
 * Pinch and drag both edit one Matrix, which is pushed to the view after each change. onTouchEvent
 * feeds every event to the scale detector first, then pans with a single finger from the last
 * recorded point. zoom tracks the total scale so that onScale can clamp each step.
 */
package com.evlarex.siwaslu.utilities;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An ImageView for the photo previews: pinch to zoom (1x to 4x of the fitted image) and drag to
 * pan. It starts as the layout fits the image and takes over the image matrix on the first touch.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;
    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Total scale relative to the fitted image at the first touch; it stays between 1 and
     * MAX_ZOOM.
     */
    private float zoom = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The step is clamped so that zoom ends within 1 to 4: with zoom 3 and a pinch
                // factor of 2, the step is min(2, 4/3) = 1.333 and zoom becomes 4.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On the first touch the layout's fitted matrix is copied before switching to MATRIX, so
        // the image does not jump.
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // The detector sees each event before the pan logic, so isInProgress is current when a
        // move is checked.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, the position of the finger that stays is
                // recorded, so the next move pans from it without a jump.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(stays), event.getY(stays));
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and no pinch in progress, by the distance moved since
                // the last event.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    setImageMatrix(matrix);
                    last.set(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                // A lifted finger counts as a click, so click listeners still fire.
                performClick();
                break;
            default:
                break;
        }
        // Returning true keeps the whole gesture coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
