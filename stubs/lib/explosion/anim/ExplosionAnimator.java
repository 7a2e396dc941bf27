package lib.explosion.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

/**
 * Stand-in for the particle explosion: no particles; a drawable drawn in the view's overlay,
 * centred on it, grows to the given size while it fades out, and is then removed.
 */
public class ExplosionAnimator {
    private final Activity activity;
    private final int size;
    private final int drawableRes;
    private final int duration;
    private TimeInterpolator interpolator;

    /**
     * @param size        final diameter of the burst, in pixels
     * @param drawableRes drawable drawn as the burst
     * @param duration    length of the burst, in milliseconds
     */
    public ExplosionAnimator(Activity activity, int size, int drawableRes, int duration) {
        this.activity = activity;
        this.size = size;
        this.drawableRes = drawableRes;
        this.duration = duration;
    }

    /** Particle size range (not used by the stand-in). */
    public ExplosionAnimator setSmashRatio(float from, float to) {
        return this;
    }

    /** Particle alpha range (not used by the stand-in). */
    public ExplosionAnimator setAlphaRatio(float from, float to) {
        return this;
    }

    /** Particle speed range (not used by the stand-in). */
    public ExplosionAnimator setSpeed(float from, float to) {
        return this;
    }

    /** Particle spread range (not used by the stand-in). */
    public ExplosionAnimator setDistortion(float from, float to) {
        return this;
    }

    /** Interpolator of the burst; the number is not used. */
    public ExplosionAnimator setInterpolator(int param, TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /**
     * Plays the burst over view after delay milliseconds: the drawable grows from the view's
     * centre to the full size while fading out, and is removed from the overlay at the end.
     */
    public void explode(View view, int delay) {
        if (view == null) {
            return;
        }
        Drawable loaded = activity.getDrawable(drawableRes);
        if (loaded == null) {
            return;
        }
        // Own copy, so the fade does not change other users of the same drawable.
        final Drawable burst = loaded.mutate();
        burst.setBounds(0, 0, 0, 0);
        final ViewOverlay overlay = view.getOverlay();
        overlay.add(burst);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setStartDelay(Math.max(0, delay));
        animator.setDuration(Math.max(0, duration));
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            int cx = view.getWidth() / 2;
            int cy = view.getHeight() / 2;
            int r = Math.round(size * f / 2f);
            burst.setBounds(cx - r, cy - r, cx + r, cy + r);
            burst.setAlpha(Math.max(0, Math.min(255, Math.round(255 * (1f - f)))));
            view.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                overlay.remove(burst);
            }
        });
        animator.start();
    }
}
