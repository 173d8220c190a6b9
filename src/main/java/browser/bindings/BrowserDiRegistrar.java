/*
 * Fills a DiRegistry with bindings chosen by the constructor argument. Mode 0 wires the in-app
 * browser stack, from cookie and clipboard access up to the model and presenter. Any other value
 * binds f_2 and merges the request and response mapping registries.
 */
package browser.bindings;

import android.content.ClipboardManager;
import android.webkit.CookieManager;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.browser.BrowserPresenter;
import com.smaato.sdk.core.browser.CookieSyncManagerHolder;
import com.smaato.sdk.core.browser.SmaatoCookieManager;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.prebid.f_2;
import com.smaato.sdk.ub.prebid.api.model.request.DiRequestMapping;
import com.smaato.sdk.ub.prebid.api.model.response.DiResponseMapping;

public final class BrowserDiRegistrar implements Consumer {

	public final int editor;

	public BrowserDiRegistrar(int type) {
		super();
		this.editor = type;
	}

	@Override
	public final void accept(final Object input) {
		switch (this.editor) {
			case 0:
				final DiRegistry registry = (DiRegistry)input;
				// These entries depend on each other through the same registry:
				// SmaatoCookieFactory asks for CookieManager and CookieSyncManagerHolder,
				// BrowserModelFactory asks for SmaatoCookieManager, and BrowserPresenterFactory
				// asks for BrowserModel and ClipboardManager.
				registry.registerFactory(CookieSyncManagerHolder.class, new ServiceClassFactory(0));
				registry.registerFactory(ClipboardManager.class, new ClipboardClassFactory(0));
				registry.registerFactory(CookieManager.class, new CookieManagerFactory(0));
				registry.registerFactory(SmaatoCookieManager.class, new SmaatoCookieFactory(0));
				registry.registerFactory(BrowserModel.class, new BrowserModelFactory(0));
				registry.registerFactory(BrowserPresenter.class, new BrowserPresenterFactory());
				break;
			default:
				final DiRegistry registry2 = (DiRegistry)input;
				registry2.registerFactory(f_2.class, new ServiceClassFactory(2));
				// addFrom merges in whole registries built by the mapping classes instead of
				// registering each entry here.
				registry2.addFrom(DiResponseMapping.createRegistry());
				registry2.addFrom(DiRequestMapping.createRegistry());
				break;
		}
	}
}
