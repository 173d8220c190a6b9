// Stand-in for the Qonversion SDK (see Qonversion.java).
package com.qonversion.android.sdk;

import android.content.Context;
import com.qonversion.android.sdk.dto.QLaunchMode;

/**
 * Keeps only the key and launch mode; the Builder ignores its Context.
 */
public final class QonversionConfig {
    final String projectKey;
    final QLaunchMode launchMode;

    QonversionConfig(String projectKey, QLaunchMode launchMode) {
        this.projectKey = projectKey;
        this.launchMode = launchMode;
    }

    public static final class Builder {
        private final String projectKey;
        private final QLaunchMode launchMode;

        public Builder(Context context, String projectKey, QLaunchMode launchMode) {
            this.projectKey = projectKey;
            this.launchMode = launchMode;
        }

        public QonversionConfig build() { return new QonversionConfig(projectKey, launchMode); }
    }
}
