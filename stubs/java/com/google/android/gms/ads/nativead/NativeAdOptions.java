// Stand-in for the Google Mobile Ads SDK (see ../AdError.java).
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    public static final class Builder {
        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
