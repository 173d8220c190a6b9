/*
 * Declares an empty marker interface annotated to be kept for SDK use.
 */
package sdk.keep;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface SdkMarker {
}
