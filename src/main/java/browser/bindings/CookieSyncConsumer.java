/*
 * Forces an immediate cookie sync on the cookie manager reached through the browser object passed
 * in, stopping any ongoing sync first.
 */
package browser.bindings;

import com.smaato.sdk.core.browser.SmaatoCookieManager;
import com.smaato.sdk.core.util.fi.Consumer;

public final class CookieSyncConsumer implements Consumer {

    @Override
    public final void accept(final Object o) {
        final SmaatoCookieManager cookieManager = ((com.smaato.sdk.core.browser.a_2)o).b.b;
        cookieManager.stopSync();
        cookieManager.forceCookieSync();
    }
}
