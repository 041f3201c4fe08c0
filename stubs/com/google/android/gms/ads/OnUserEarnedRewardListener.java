/** Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (this project's own small replacement, not the real library). */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
