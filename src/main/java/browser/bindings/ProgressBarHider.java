/*
 * Hides a ProgressBar by setting it to INVISIBLE, which keeps its layout space, unlike GONE.
 */
package browser.bindings;

import android.view.View;
import android.widget.ProgressBar;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ProgressBarHider implements Consumer {

	@Override
	public final void accept(final Object input) {
		final ProgressBar progressBar = (ProgressBar) input;
		int activityValue = SmaatoSdkBrowserActivity.b;
		progressBar.setVisibility(View.INVISIBLE);
	}
}
