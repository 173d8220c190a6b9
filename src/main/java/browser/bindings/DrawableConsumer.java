/*
 * Puts the drawable resource chosen at construction on the left side of the TextView passed to
 * accept.
 */
package browser.bindings;

import android.widget.TextView;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.Consumer;

public final class DrawableConsumer implements Consumer {
	public final int drawableResId;

	public DrawableConsumer(final int drawableResId) {
		this.drawableResId = drawableResId;
	}

	@Override
	public final void accept(final Object o) {
		final TextView textView = (TextView)o;
		// static field read; the value itself is not used
		final int ignored = SmaatoSdkBrowserActivity.b;
		// Zero for top, right and bottom removes any drawable there; the drawable's bounds come
		// from its intrinsic size.
		textView.setCompoundDrawablesWithIntrinsicBounds(this.drawableResId, 0, 0, 0);
	}
}
