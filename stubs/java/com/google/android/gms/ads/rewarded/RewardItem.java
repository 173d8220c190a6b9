// Stand-in for the Google Mobile Ads SDK (see ../AdError.java).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
