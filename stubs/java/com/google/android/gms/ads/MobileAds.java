// Stand-in for the Google Mobile Ads SDK (see AdError.java): initialisation completes with no mediation
// adapters, and the ad inspector reports that it cannot open (it needs the ad server).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;

public final class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(Collections::emptyMap));
    }

    public static RequestConfiguration getRequestConfiguration() { return requestConfiguration; }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdInspectorClosed(
                new AdInspectorError(AdRequest.ERROR_CODE_NETWORK_ERROR, "No ad server reachable", "com.google.android.gms.ads")));
    }
}
