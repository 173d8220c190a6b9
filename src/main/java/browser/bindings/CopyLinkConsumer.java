/*
 * Runs one of two actions picked by the int given at construction. Action 0 copies the browser
 * model's current URL to the clipboard as plain text and logs a debug line. Any other value tells
 * a process lifecycle listener that the last activity has stopped.
 */
package browser.bindings;

import android.content.ClipData;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.fi.Consumer;

public final class CopyLinkConsumer implements Consumer {

    /**
     * Only 0 selects the clipboard branch; every other value, negative or positive, falls to the
     * lifecycle branch.
     */
    public final int action;
    
    public CopyLinkConsumer(final int action) {
        this.action = action;
    }

    @Override
	public final void accept(final Object o) {
		switch (action) {
			default:{
				((ProcessLifecycleOwner.Listener)o).onLastActivityStopped();
				return;
			}

            case 0:
                final com.smaato.sdk.core.browser.a_2 browser = (com.smaato.sdk.core.browser.a_2)o;
                final BrowserModel model = browser.b;
	            // A null URL is only logged as an error; the code carries on and still builds the
	            // clip from it.
	            if (model.e == null) {
	                final LogDomain domain = LogDomain.BROWSER;
                    final Object[] array = new Object[0];
	                model.a.error(domain, "Internal error: loadUrl() was not called", array);
	            }
	            // A null label is passed, so the clip carries just the URL text.
	            final ClipData primary = ClipData.newPlainText((CharSequence)null, model.e);
	            browser.e.setPrimaryClip(primary);
	            final LogDomain domain = LogDomain.BROWSER;
                final Object[] array = new Object[0];
				browser.a.debug(domain, "Link copied", array);
        }

	}
	
}
