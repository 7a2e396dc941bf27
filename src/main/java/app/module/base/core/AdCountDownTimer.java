/*
 * CountDownTimer whose ticks do nothing; only expiry matters, when it clears the splash screen's
 * stored timer and opens the main screen.
 */
package app.module.base.core;

import android.os.CountDownTimer;

import com.vr9.cv62.tvl.SplashActivity;

/**
 * The splash-ad wait. When it runs out, the splash screen hands over to MainActivity.
 */
public class AdCountDownTimer extends CountDownTimer {

    public final SplashActivity activity;
    public final String adId;
    public final int adType;

    public AdCountDownTimer(SplashActivity activity, long millisInFuture, long countDownInterval, String adId, int adType) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.adId = adId;
        this.adType = adType;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The stored timer is set to null first, so the splash screen no longer holds a countdown
        // that has already finished when it hands over.
        SplashActivity.setCountDownTimer(activity, null);
        SplashActivity.openMainActivity(activity);
    }
}
