/*
 * Animates a single ring that grows and fades, and draws it on a canvas supplied by the owning
 * view. An infinite ValueAnimator running from 0 to 1 over 1.5 s calls onAnimationUpdate, which
 * sets the radius and alpha fields. onDraw only reads those fields, so the owner must keep
 * redrawing. Until onSizeChanged runs, the center and maxRadius stay zero.
 */
package com.talbenex.paymentmodule.widgets;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class ProgressBarIndeterminatedCircle implements ValueAnimator.AnimatorUpdateListener {
    private ValueAnimator animator;

    private Paint paint;
    private float strokeWidth;
    private int color;

    private int centerX;
    private int centerY;

    private int maxRadius;
    private double radius;

    private int alpha;
    private int red;
    private int green;
    private int blue;

    public ProgressBarIndeterminatedCircle(int delay, int color, float strokeWidth) {
        this.paint = new Paint();

        this.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.animator.setDuration(1500);
        this.animator.setStartDelay(delay);
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.addUpdateListener(this);

        this.strokeWidth = strokeWidth;
        this.color = color;

        // The color is split into channels once, so onDraw can rebuild it with the animated alpha.
        this.alpha = Color.alpha(this.color);
        this.red = Color.red(this.color);
        this.green = Color.green(this.color);
        this.blue = Color.blue(this.color);

        this.radius = this.maxRadius = this.centerX = this.centerY = 0;

        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float percent = (Float) animation.getAnimatedValue();
        double scale;

        // Grow during the first 80%, then hold full size while fading out
        if (percent >= 0.0F && percent <= 0.8) {
            // Example: percent 0.4 gives scale 0.5, so both the radius and the alpha are at half,
            // and the ring brightens as it grows.
            scale = percent / 0.8;
            this.radius = this.maxRadius * scale;
        } else {
            // Example: percent 0.9 gives scale 0.5, which falls to 0 at percent 1.
            scale = (1.0F - percent) / 0.2;
            this.radius = this.maxRadius;
        }

        this.alpha = (int)(Color.alpha(this.color) * scale);
    }

    public final void onDraw(Canvas canvas) {
        this.paint.setColor(Color.argb(this.alpha, this.red, this.green, this.blue));
        canvas.drawCircle(this.centerX, this.centerY, (float) this.radius, this.paint);
    }

    protected final void onSizeChanged(int w, int h) {
        // Subtracting the full stroke width keeps the stroke inside the bounds; for example, a
        // 64x100 view with stroke 8 gives maxRadius 24 centered at (32, 50).
        this.maxRadius = Math.min(w, h) / 2 - (int)this.strokeWidth;
        this.centerX = w / 2;
        this.centerY = h / 2;
    }

    public final void setInterpolator(TimeInterpolator interpolator) {
        this.animator.setInterpolator(interpolator);
    }

    public final void start() {
        this.animator.start();
    }

    public final void stop() {
        // cancel() stops the updates but leaves the last radius and alpha, and onDraw still draws
        // with those values.
        this.animator.cancel();
    }
}
