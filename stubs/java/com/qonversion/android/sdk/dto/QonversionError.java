// Stand-in for the Qonversion SDK (see ../Qonversion.java).
package com.qonversion.android.sdk.dto;

public final class QonversionError {
    private final String description;

    public QonversionError(String description) {
        this.description = description;
    }

    public String getDescription() { return description; }
}
