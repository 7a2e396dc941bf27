package com.bfy.adlibrary.impl;

/**
 * Stand-in for the ad SDK's reward-video callback: the events of one reward-video play.
 */
public interface RewardVideoAdCallBack {
    /** The video started showing. */
    void onShowRewardVideo(boolean isSuccess);

    /** The video was closed; isComplete tells whether it was watched to the end. */
    void onCloseRewardVideo(boolean isComplete);

    /** Loading or playing failed on the given platform with the given code. */
    void onErrorRewardVideo(boolean isError, String platform, int code, boolean isFromCache);

    /** The ad network's reward verdict. */
    void onGetReward(boolean isAward, int amount, String type, int rewardTotal, String errorMsg);
}
