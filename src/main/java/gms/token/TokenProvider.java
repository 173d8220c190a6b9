/*
 * Declares a token source with a nullable synchronous getter, a Task-based asynchronous getter and
 * a clear operation, all kept for SDK use.
 */
package gms.token;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

@KeepForSdk
public interface TokenProvider {
    @Nullable
    @KeepForSdk
    String getToken();

    @NonNull
    @KeepForSdk
    Task<String> getTokenTask();

    @KeepForSdk
    void clearToken();
}
