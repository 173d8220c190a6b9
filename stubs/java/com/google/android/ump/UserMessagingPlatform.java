// Stand-in for Google's User Messaging Platform (see FormError.java): no form can be loaded, so the
// dismissed listener hears that at once.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static final ConsentInformation consentInformation = new ConsentInformation();

    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) { return consentInformation; }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INTERNET_ERROR, "No consent server reachable"));
    }
}
