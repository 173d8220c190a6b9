// Stand-in for the Qonversion SDK (see ../../Qonversion.java): the typed user property keys.
package com.qonversion.android.sdk.dto.properties;

public enum QUserPropertyKey {
    FirebaseAppInstanceId("_q_firebase_instance_id");

    private final String userPropertyCode;

    QUserPropertyKey(String userPropertyCode) {
        this.userPropertyCode = userPropertyCode;
    }

    public String getUserPropertyCode() { return userPropertyCode; }
}
