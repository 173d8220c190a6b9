/*
 * Builds a BrowserPresenter from five DiConstructor lookups: a logger, the BrowserModel, a
 * UrlCreator, a LinkHandler and a ClipboardManager.
 */
package browser.bindings;

import android.content.ClipboardManager;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.browser.BrowserPresenter;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.network.UrlCreator;

public final class BrowserPresenterFactory implements ClassFactory {

	@Override
	public final Object get(final DiConstructor input) {
		// BrowserModel and ClipboardManager come from BrowserDiRegistrar mode 0; UrlCreator and
		// LinkHandler must also be resolvable from the same constructor.
		return new BrowserPresenter(DiLogLayer.getLoggerFrom(input), input.get(BrowserModel.class), input.get(UrlCreator.class), input.get(LinkHandler.class), input.get(ClipboardManager.class));
	}
}
