// Stand-in for the Qonversion SDK (see ../Qonversion.java).
package com.qonversion.android.sdk.dto;

public final class QUser {
    private final String identityId;

    public QUser(String identityId) {
        this.identityId = identityId;
    }

    public String getIdentityId() { return identityId; }
}
