/*
 * Acts as a dialog button listener that passes the stored geolocation callback and origin to R9.b,
 * along with the dialog and the clicked button index.
 */
package task;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.R9;

public final class GeoDenyListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    /**
     * Origin comes before callback here, which is the reverse of the order passed on to R9.b.
     */
    public GeoDenyListener(String origin, GeolocationPermissions.Callback callback) {
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        R9.b(this.callback, this.origin, dialogInterface, which);
    }
}
