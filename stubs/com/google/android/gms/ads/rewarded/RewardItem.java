/** Stand-in for Google Mobile Ads' RewardItem (this project's own small replacement, not the real library): the reward a watched ad earned. */
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
    RewardItem() {
    }
}
