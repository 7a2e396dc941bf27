/*
 * Pins three ToastHelper rules under Robolectric: the stored "unit" choosing megabytes or
 * megabits, the day key and hour of a local time, and four purchase checks that all read one
 * stored "isPro" flag.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.ad.dialog.PrefsHelper;
import app.ad.dialog.ToastHelper;

/**
 * The rules the jobs rest on: the speed unit, the day a time falls on, the purchase check.
 */
@RunWith(RobolectricTestRunner.class)
public class ToastHelperTest {

    @Test
    public void convertSpeedKeepsMegabytesForUnitZeroAndGivesMegabitsOtherwise() {
        // This needs no "unit" to be stored yet, so the unit reads as 0 and 2.5 passes through
        // exactly (delta 0).
        assertEquals(2.5, ToastHelper.convertSpeed(2.5), 0);
        PrefsHelper.putInt("unit", 2);
        // Unit 2 turns 2.5 megabytes into 20 megabits, at eight bits per byte.
        assertEquals(20, ToastHelper.convertSpeed(2.5), 0);
    }

    @Test
    public void formatDateIsEqualWithinADayAndChangesAtMidnight() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MARCH, 9, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long midnight = calendar.getTimeInMillis();
        // 86,400,000 ms after midnight, less one, is 23:59:59.999 of the same day, as long as the
        // default zone's day has 24 hours.
        long lastMoment = midnight + 24 * 3600 * 1000L - 1;
        assertEquals(ToastHelper.formatDate(midnight), ToastHelper.formatDate(lastMoment));
        // One millisecond past either end of the day must give a different key.
        assertNotEquals(ToastHelper.formatDate(lastMoment), ToastHelper.formatDate(lastMoment + 1));
        assertNotEquals(ToastHelper.formatDate(midnight), ToastHelper.formatDate(midnight - 1));
        assertEquals(0, ToastHelper.getHourOfDay(midnight));
        assertEquals(23, ToastHelper.getHourOfDay(lastMoment));
    }

    @Test
    public void everyNameOfThePurchaseCheckReadsTheOneStoredValue() {
        // This holds only while no "isPro" is stored.
        assertFalse(ToastHelper.isProUser() || ToastHelper.isVip() || ToastHelper.isAdFree() || ToastHelper.shouldSkipAd());
        PrefsHelper.putBoolean("isPro", true);
        assertTrue(ToastHelper.isProUser() && ToastHelper.isVip() && ToastHelper.isAdFree() && ToastHelper.shouldSkipAd());
    }
}
