/*
 * Single-method callback fired after a reward has been granted.
 */
package app.main.core.common.listener;

/**
 * Called once a reward (a watched video or a finished task) has been granted.
 */
public interface RewardSuccessListener {
    void onRewardSuccessShow();
}
