// Stand-in for the Qonversion SDK (see ../Qonversion.java).
package com.qonversion.android.sdk.dto;

public enum QLaunchMode {
    Analytics,
    SubscriptionManagement
}
