package lib.particle.anim;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * Stand-in for the particle smash animation: no particles; the view fades out while it shrinks
 * (width by 1/horizontalMultiple, height by 1/verticalMultiple) and is then hidden.
 */
public class SmashAnimator {
    /** Length of the smash, in milliseconds. */
    public static final long DURATION = 600;

    private final View view;
    private float horizontalMultiple = 3f;
    private float verticalMultiple = 3f;

    /** A smash for this view; start() plays it. */
    public SmashAnimator(View view) {
        this.view = view;
    }

    /** Look of the smash (the stand-in has one look). */
    public SmashAnimator setStyle(int style) {
        return this;
    }

    /** How much the view shrinks across: it ends at 1/multiple of its width (at least 1). */
    public SmashAnimator setHorizontalMultiple(float multiple) {
        this.horizontalMultiple = multiple;
        return this;
    }

    /** How much the view shrinks up and down: it ends at 1/multiple of its height (at least 1). */
    public SmashAnimator setVerticalMultiple(float multiple) {
        this.verticalMultiple = multiple;
        return this;
    }

    /** Plays the smash; the view is INVISIBLE at the end (not if the animation is cancelled). */
    public void start() {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.animate()
                .alpha(0f)
                .scaleX(1f / Math.max(1f, horizontalMultiple))
                .scaleY(1f / Math.max(1f, verticalMultiple))
                .setStartDelay(0)
                .setDuration(DURATION)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(() -> view.setVisibility(View.INVISIBLE))
                .start();
    }
}
