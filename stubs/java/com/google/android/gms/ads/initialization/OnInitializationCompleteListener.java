// Stand-in for the Google Mobile Ads SDK (see ../AdError.java).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
