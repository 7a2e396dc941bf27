package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

import lib.particle.anim.SmashAnimator;

/**
 * Stand-in for the particle smasher: hands out simple smash animations (see SmashAnimator) and
 * puts views back afterwards. Draws no particles.
 */
public class ParticleSmasher {
    private final Activity activity;

    public ParticleSmasher(Activity activity) {
        this.activity = activity;
    }

    /** A smash animation for view; call start() on it. */
    public SmashAnimator with(View view) {
        return new SmashAnimator(view);
    }

    /** Puts view back: cancels its animation and makes it opaque, full size and VISIBLE. */
    public void reShowView(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setVisibility(View.VISIBLE);
    }
}
