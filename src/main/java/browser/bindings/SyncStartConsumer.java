/*
 * Starts cookie syncing on the cookie manager reached through the browser object passed in.
 */
package browser.bindings;

import com.smaato.sdk.core.util.fi.Consumer;

public final class SyncStartConsumer implements Consumer {

    @Override
    public final void accept(Object o) {
        ((com.smaato.sdk.core.browser.a_2) o).b.b.startSync();
    }
	
}
