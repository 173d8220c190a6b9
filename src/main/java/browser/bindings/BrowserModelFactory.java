/*
 * ClassFactory whose mode picks the product. Mode 0 builds a BrowserModel from the logger, web
 * view clients and cookie manager resolved from the DiConstructor. Any other value builds an
 * IntentLauncher over the Application.
 */
package browser.bindings;

import android.app.Application;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.browser.SmaatoCookieManager;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.linkhandler.IntentLauncher;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.webview.DiWebViewLayer;

public final class BrowserModelFactory implements ClassFactory {

	public final int type;

	public BrowserModelFactory(int type) {
		super();
		this.type = type;
	}

	@Override
	public final Object get(final DiConstructor input) {
		switch (this.type) {
			case 0: {
				// SmaatoCookieManager must be resolvable here; BrowserDiRegistrar mode 0 registers
				// it.
				return new BrowserModel(DiLogLayer.getLoggerFrom(input), DiWebViewLayer.getBaseWebViewClientFrom(input), DiWebViewLayer.getBaseWebChromeClientFrom(input), input.get(SmaatoCookieManager.class));
			}
			default: {
				return new IntentLauncher(input.get(Application.class));
			}
		}
	}
}
