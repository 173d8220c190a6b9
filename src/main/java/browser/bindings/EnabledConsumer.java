/*
 * Applies a fixed enabled or disabled state, chosen at construction, to whatever View is passed to
 * accept. The same instance can be reused for any number of views.
 */
package browser.bindings;

import android.view.View;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.Consumer;

public final class EnabledConsumer implements Consumer {

	public final boolean enabled;
    
	public EnabledConsumer(final boolean enabled) {
		this.enabled = enabled;
	}
    
	@Override
	public final void accept(final Object o) {
		final View view = (View)o;
		// static field read; the value itself is not used
		final int ignored = SmaatoSdkBrowserActivity.b;
		view.setEnabled(enabled);
	}
	
}
