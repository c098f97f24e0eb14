package com.jaltelix.plugin.a_android.ui.component.fueling.common.gauge;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.jaltelix.util.ui.JumpStartInterpolator;

/**
 * This class provides functionality to animate the progress for the {@link ProgressGauge}.
 */
public class AnimatedProgressGauge extends ProgressGauge {

    private ProgressCallback callback;

    /**
     * Holds the current set so a new animation or stopAnimation can cancel it.
     */
    private AnimatorSet animator;

    public interface ProgressCallback {
        void onProgress(float currentProgress);
    }

    public AnimatedProgressGauge(Context context) {
        super(context);
    }

    public AnimatedProgressGauge(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedProgressGauge(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Animates the gauge one time.
     * @param initialProgress the progress (0-1 range) where the animation should begin, such that a value of .2 would start the
     *                        spinner 20% of the way through the circle to fill the gauge.
     * @param totalTime the total time in which to animate the gauge through the circle
     * @param colors optional colors to switch between.
     */
    public void animateOnce(final float initialProgress, final long totalTime, final Integer... colors) {
        animate(initialProgress, 0, totalTime, colors);
    }

    /**
     * Animates indefinitely until {@link #stopAnimation()} is called.
     * @param totalTime the amount of time to fill the circle.
     * @param colors the set of colors to cycle through.
     */
    public void animateRepeat(final long totalTime, final Integer... colors) {
        animate(0, ObjectAnimator.INFINITE, totalTime, colors);
    }

    private void animate(final float initialProgress, final int repeatCount, final long totalTime, final Integer... colors) {
        // Cancelled first so two animators never drive progress at the same time.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = new AnimatorSet();

        // The property name resolves to setProgress(float), so renaming that method stops the
        // animation. It always runs 0 to 1, and the interpolator applies the start offset.
        final ObjectAnimator movementAnimator =
                ObjectAnimator.ofFloat(AnimatedProgressGauge.this, "progress", 0.0f, 1.0f);
        movementAnimator.setRepeatCount(repeatCount);
        animator.playTogether(movementAnimator);

        if (colors != null && colors.length > 0) {
            // The cast spreads the varargs into separate color keyframes instead of one array
            // value.
            final ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), (Object[]) colors);
            colorAnimator.setRepeatCount(repeatCount);
            colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    AnimatedProgressGauge.this.setFgColor((Integer) animator.getAnimatedValue());
                }
            });
            animator.playTogether(colorAnimator);
        }
        // Set on the AnimatorSet, so the movement and color animators share the same offset
        // timing.
        animator.setInterpolator(new JumpStartInterpolator(initialProgress));
        // Shorten the duration by the part of the circle that is skipped
        animator.setDuration((long) (totalTime * (1 - initialProgress)));
        animator.start();
    }

    public void stopAnimation() {
        // The animator is cleared only while it is running. Progress is reset to 0 either way,
        // which also reports 0 to the callback.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }

        // Reset the animation to the start so next time it's not skipping ahead
        setProgress(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopped on detach so an infinite repeat does not keep updating a view that is no longer
        // shown.
        stopAnimation();
    }

    /**
     * This method is used so that the {@link ObjectAnimator} can set the correct property using
     * Java Beans.
     * @param progress the progress in the 0-1 range
     */
    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);
        // Reports the raw float on every call, even when the whole-degree value did not change.
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    public void setProgressCallback(ProgressCallback callback) {
        this.callback = callback;
    }
}
