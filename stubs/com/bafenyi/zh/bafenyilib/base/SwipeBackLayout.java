package com.bafenyi.zh.bafenyilib.base;

/**
 * Stand-in for the maker's SDK swipe-back holder: no gesture engine, it only keeps whether the
 * swipe-to-close gesture is wanted.
 */
public class SwipeBackLayout {
    private boolean enableGesture = true;

    /** Turns the swipe-to-close gesture on or off (kept only). */
    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** Whether the gesture was last turned on; true until changed. */
    public boolean isEnableGesture() {
        return enableGesture;
    }
}
