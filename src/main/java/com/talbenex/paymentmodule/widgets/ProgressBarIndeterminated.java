/*
 * Custom view that draws an indeterminate progress indicator as two concentric rings that pulse,
 * each drawn by a ProgressBarIndeterminatedCircle. The constructor reads the line widths, the
 * colors and the inner ring's start delay from styled attributes, and gives both rings one shared
 * DecelerateInterpolator. Size changes pass the new bounds to each ring, and visibility changes
 * start or cancel the rings' animators. onDraw paints both rings and then invalidates, which
 * requests the next redraw.
 */
package com.talbenex.paymentmodule.widgets;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.talbenex.paymentmodule.R;

public final class ProgressBarIndeterminated extends View {
    private ProgressBarIndeterminatedCircle outerCircle;
    private ProgressBarIndeterminatedCircle innerCircle;
    private TimeInterpolator interpolator;

    public ProgressBarIndeterminated(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setMinimumHeight(64);
        setMinimumWidth(64);
        // The styled attributes must be recycled once read, which the finally block does even if a
        // lookup throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProgressBarIndeterminated, 0, 0);
        try {
            float outerWidth = typedArray.getDimension(R.styleable.ProgressBarIndeterminated_outerLineWidth, 8.0F);
            // The inner width and color fall back to the outer values, so setting only the outer
            // attributes styles both rings.
            float innerWidth = typedArray.getDimension(R.styleable.ProgressBarIndeterminated_innerLineWidth, outerWidth);
            int outerColor = typedArray.getColor(R.styleable.ProgressBarIndeterminated_outerCircleColor, 0xFF0000FF);
            int innerColor = typedArray.getColor(R.styleable.ProgressBarIndeterminated_innerCircleColor, outerColor);
            // By default the inner ring starts 650 ms after the outer one, which offsets the two
            // pulses.
            int innerDelay = typedArray.getInt(R.styleable.ProgressBarIndeterminated_innerCircleDelay, 650);

            this.interpolator = new DecelerateInterpolator();

            this.outerCircle = new ProgressBarIndeterminatedCircle(0, outerColor, outerWidth);
            this.innerCircle = new ProgressBarIndeterminatedCircle(innerDelay, innerColor, innerWidth);

            this.outerCircle.setInterpolator(this.interpolator);
            this.innerCircle.setInterpolator(this.interpolator);

        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.outerCircle.onDraw(canvas);
        this.innerCircle.onDraw(canvas);
        // The rings' animators only update fields and never invalidate the view, so this call is
        // what keeps new radius and alpha values reaching the screen.
        invalidate();
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (this.outerCircle != null) {
            this.outerCircle.onSizeChanged(w, h);
        }
        if (this.innerCircle != null) {
            this.innerCircle.onSizeChanged(w, h);
        }
    }

    @Override
    protected final void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);

        // Any visible state restarts both animators, and ValueAnimator.start() begins again from
        // zero, so the inner ring's delay applies again.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            this.outerCircle.stop();
            this.innerCircle.stop();
        } else {
            this.outerCircle.start();
            this.innerCircle.start();
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    public final void setVisibility(int visibility) {
        // Acting only on a real change means that repeated calls with the same value do not
        // restart the pulses.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);

            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                this.outerCircle.stop();
                this.innerCircle.stop();
            } else {
                this.outerCircle.start();
                this.innerCircle.start();
            }
        }
    }
}
