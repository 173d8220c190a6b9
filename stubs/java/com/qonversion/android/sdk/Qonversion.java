// Stand-in for the Qonversion SDK, which is not served on Maven Central. No Qonversion server can be
// reached here: the user lookup fails, purchases are never synced to anything, and nothing paid is granted.
// User properties are kept in memory.
package com.qonversion.android.sdk;

import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey;
import com.qonversion.android.sdk.listeners.QonversionUserCallback;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Qonversion {
    private static Qonversion sharedInstance;

    private final QonversionConfig config;
    private final Map<String, String> userProperties = new LinkedHashMap<>();

    private Qonversion(QonversionConfig config) {
        this.config = config;
    }

    public static Qonversion initialize(QonversionConfig config) {
        sharedInstance = new Qonversion(config);
        return sharedInstance;
    }

    public static Qonversion getSharedInstance() {
        if (sharedInstance == null) {
            throw new IllegalStateException("Qonversion has not been initialized");
        }
        return sharedInstance;
    }

    public void userInfo(QonversionUserCallback callback) {
        callback.onError(new QonversionError("No Qonversion server reachable"));
    }

    public void setUserProperty(QUserPropertyKey key, String value) {
        userProperties.put(key.getUserPropertyCode(), value);
    }

    public void setCustomUserProperty(String key, String value) {
        userProperties.put(key, value);
    }

    public Map<String, String> getUserProperties() { return userProperties; }

    public void syncPurchases() {}
}
