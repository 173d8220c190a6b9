// Stand-in for the Google Mobile Ads SDK (see AdError.java).
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
