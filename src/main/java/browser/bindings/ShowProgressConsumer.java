package browser.bindings;

import android.view.View;
import android.widget.ProgressBar;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ShowProgressConsumer implements Consumer {

    @Override
	public final void accept(final Object o) {
		// The cast fails on any view that is not a ProgressBar, before visibility changes.
		final View view = (ProgressBar)o;
		// static field read; the value itself is not used
		final int ignored = SmaatoSdkBrowserActivity.b;
		view.setVisibility(View.VISIBLE);
	}
}
