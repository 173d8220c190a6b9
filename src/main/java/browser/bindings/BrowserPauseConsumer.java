/*
 * Mode 0 pauses the web view held by a presenter's model. Any other mode registers the Open
 * Measurement partner, the resource mappers and a named script string in a DiRegistry.
 */
package browser.bindings;

import com.iab.omid.library.smaato.adsession.Partner;
import com.smaato.sdk.core.browser.BrowserPresenter;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.openmeasurement.OMImageResourceMapper;
import com.smaato.sdk.core.openmeasurement.OMVideoResourceMapper;
import com.smaato.sdk.core.openmeasurement.b_2;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;

public final class BrowserPauseConsumer implements Consumer {

	public final int i;

	public BrowserPauseConsumer(int i) {
		super();
		this.i = i;
	}

	@Override
	public final void accept(final Object input) {
		switch (this.i) {
			case 0:
				// Throws NullPointerException when the model has no web view in c, instead of
				// skipping the pause.
				Objects.requireNonNull(((BrowserPresenter)input).b.c).onPause();
				return;
			default: {
				final DiRegistry registry = (DiRegistry)input;
				// Partner and the OMID_JS string are registered as singletons; the two resource
				// mappers use registerFactory.
				registry.registerSingletonFactory(Partner.class, new b_2());
				registry.registerFactory(OMVideoResourceMapper.class, new com.smaato.sdk.core.openmeasurement.c_2());
				registry.registerFactory(OMImageResourceMapper.class, new com.smaato.sdk.core.openmeasurement.d_2());
				// The String is bound under the name OMID_JS, so a lookup needs that name together
				// with String.class.
				registry.registerSingletonFactory("OMID_JS", String.class, new com.smaato.sdk.core.openmeasurement.e_2());
				return;
			}
		}
	}
}
