/*
 * Holds one boolean and, depending on mode, either sets it as a View's enabled state (mode 0) or
 * reports it to a network-state callback (any other mode).
 */
package browser.bindings;

import android.view.View;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.util.fi.Consumer;

public final class NetworkEnabledConsumer implements Consumer {
	public final int mode;
    /**
     * The same flag feeds both branches; for the callback it becomes onNetworkStateChanged's
     * argument.
     */
    public final boolean value;

    public NetworkEnabledConsumer(final boolean value, final int mode) {
        this.mode = mode;
		this.value = value;
	}

	@Override
	public final void accept(final Object o) {
        switch (this.mode) {
            default: {
                ((NetworkStateMonitor.Callback)o).onNetworkStateChanged(this.value);
                break;
            }
            case 0: {
                final View view = (View)o;
                // static field read; the value itself is not used
                final int ignored = SmaatoSdkBrowserActivity.b;
                view.setEnabled(this.value);
                break;
            }
        }
	}
	
}
