/*
 * Sets a fixed progress value, chosen at construction, on whatever ProgressBar is passed to
 * accept.
 */
package browser.bindings;

import android.widget.ProgressBar;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ProgressConsumer implements Consumer {
	public final int progress;

	public ProgressConsumer(final int progress) {
		this.progress = progress;
	}

	@Override
	public final void accept(final Object o) {
		final ProgressBar progressBar = (ProgressBar)o;
		// static field read; the value itself is not used
		final int ignored = SmaatoSdkBrowserActivity.b;
		// The value is passed unchanged; ProgressBar clamps it to its own range.
		progressBar.setProgress(this.progress);
	}
}
