package per.goweii.anylayer;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Stand-in for AnyLayer's animation helpers: plain alpha fades.
 */
public final class AnimHelper {
    /** Length of the fades, in milliseconds. */
    public static final long DURATION = 200;

    private AnimHelper() {
    }

    /** Fades target in, alpha 0 to 1. */
    public static ObjectAnimator createAlphaInAnim(View target) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        anim.setDuration(DURATION);
        return anim;
    }

    /** Fades target out, alpha 1 to 0. */
    public static ObjectAnimator createAlphaOutAnim(View target) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
        anim.setDuration(DURATION);
        return anim;
    }
}
