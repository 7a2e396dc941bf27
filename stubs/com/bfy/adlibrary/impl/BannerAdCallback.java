package com.bfy.adlibrary.impl;

/**
 * Stand-in for the ad SDK's banner callback: told when the banner shows or hides.
 */
public interface BannerAdCallback {
    /** The banner was closed or could not be shown. */
    void onHide();

    /** The banner is showing. */
    void onShow();
}
