/*
 * Callbacks of an H5 content ad: load, trade id, user behaviour, click, points spent or short,
 * tasks finished, rewards and game exit.
 */
package com.torrino.sjmsdk;

public interface SjmH5ContentListener {
    void onSjmAdLoaded(String adId);

    void onSjmAdTradeId(String tradeId);

    void onSjmUserBehavior(String behavior);

    void onSjmAdClick();

    void onIntegralExpend(SjmUser user, int integral);

    void onIntegralNotEnough(SjmUser user, int integral);

    void onFinishTasks(SjmUser user, int integral);

    void onSjmAdReward(String userId);

    /**
     * An overload of the reward callback that takes the SjmUser and a rule id instead of a user id
     * string.
     */
    void onSjmAdReward(SjmUser user, int ruleId);

    void onGameExit(SjmUser user);
}
