/*
 * Acts as a dialog button listener that forwards the stored geolocation callback and origin to
 * R9.a, along with the clicked dialog and the button index.
 */
package task;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.R9;

public final class GeoAllowListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    /**
     * Origin comes before callback here, which is the reverse of the order R9.a receives them in.
     */
    public GeoAllowListener(String origin, GeolocationPermissions.Callback callback) {
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        R9.a(this.callback, this.origin, dialogInterface, which);
    }
}
