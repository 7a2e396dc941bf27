/*
 * Checks SplashActivity on a first launch and on later launches, with static state reset before
 * each test. On a first launch the consent dialog decides what happens. Accepting stores the
 * version, sets the ad channel and asks for permissions, and once they are granted MainActivity
 * opens. Declining finishes the splash without storing anything. With the version already stored
 * and App created again, the dialog is skipped and MainActivity opens after the delay.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.bfy.adlibrary.BFYAdMethod;
import com.vr9.cv62.tvl.application.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ad.dialog.PrefsHelper;

/**
 * First launch and consent.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void acceptingStoresVersionInitsSdksAsksPermissionsAndOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        // Nothing is set up before consent, so the channel is still null.
        assertNull(BFYAdMethod.channel);

        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // Version 8 is the value the later-launch test writes to skip the dialog.
        assertEquals(8, PrefsHelper.getInt("version", 0));
        // App.initThirdPartySdks gives the channel with its "_android" suffix.
        assertEquals("yingyongbao_android", BFYAdMethod.channel);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Only the third requested permission is checked; RunApp grants the same three in this
        // order.
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[2]);

        shadowOf(splash.getApplication()).grantPermissions(asked);
        // The same request code as RunApp, with every result granted.
        splash.onRequestPermissionsResult(1315, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // A granted phone-state permission is stored under PhoneState.
        assertTrue(PrefsHelper.getBoolean("PhoneState", false));
        // The splash-ad step hands the ad config on with the bare channel.
        assertEquals("yingyongbao", BFYAdMethod.channel);
        // 1.5 s of looper time covers the delay before MainActivity opens.
        TestSupport.idleFor(1500);
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningClosesTheSplashAndStoresNothing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertTrue(splash.isFinishing());
        // 0 is the default passed in, so no version was written.
        assertEquals(0, PrefsHelper.getInt("version", 0));
        assertNull(BFYAdMethod.channel);
    }

    @Test
    public void laterLaunchInitsInAppAndSkipsTheDialog() {
        // The version is written before App.onCreate runs again, as on a later launch after
        // consent was given.
        PrefsHelper.putInt("version", 8);
        App.getInstance().onCreate();
        assertEquals("yingyongbao_android", BFYAdMethod.channel);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No dialog was created in this test, so the latest one is null.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        TestSupport.idleFor(1500);
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(splash));
    }
}
