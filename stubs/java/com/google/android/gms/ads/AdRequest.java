// Stand-in for the Google Mobile Ads SDK (see AdError.java): an ad request, and the failure a load gets.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    static LoadAdError noAdServer() {
        return new LoadAdError(ERROR_CODE_NETWORK_ERROR, "Network error: no ad server reachable",
                "com.google.android.gms.ads", null, null);
    }

    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
