// Part of the Google Mobile Ads stand-in (see AdError.java); not an SDK class.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandInLoads {
    private StandInLoads() {}

    /** Reports on the main thread, later, as the SDK does, that no ad could be fetched. */
    public static void failLater(AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(AdRequest.noAdServer()));
    }
}
