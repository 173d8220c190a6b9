/*
 * Runs one of three unrelated actions chosen by kind, each using the one captured object. Kind 0
 * sets captured text on a TextView. Kind 1 forwards onDestroy for a captured lifecycle adapter to
 * an observer. Any other kind fills a native request builder from a captured prebid request. The
 * casts throw ClassCastException when kind and the captured object or argument do not match.
 */
package browser.bindings;

import android.widget.TextView;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.LifecycleAdapter;
import com.smaato.sdk.core.util.collections.Sets;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.prebid.PrebidRequest;
import com.smaato.sdk.ub.prebid.api.model.request.Native;
import com.smaato.sdk.ub.prebid.api.model.request.NativeRequest;

import java.util.Collections;
import java.util.Set;

public final class MixedActionConsumer implements Consumer {

    public final int kind;
    /**
     * Its type must suit kind: a String for 0, a LifecycleAdapter for 1, a PrebidRequest for any
     * other value.
     */
    public final Object captured;

    public MixedActionConsumer(final Object captured, final int kind) {
		this.kind = kind;
		this.captured = captured;
	}

    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            default: {
                final PrebidRequest prebidRequest = (PrebidRequest)this.captured;
                final Native.Builder builder = (Native.Builder)o;
                // static field read; the value itself is not used
                final com.smaato.sdk.ub.prebid.api.model.request.d_2 ignored = com.smaato.sdk.ub.prebid.api.model.request.d_2.a;
                Object singleton;
                // Rich media requests get an api set holding only 7; without it the set is empty.
                // For example, formats {VIDEO} give {}.
                if (prebidRequest.adFormats.contains(AdFormat.RICH_MEDIA)) {
                    singleton = Collections.unmodifiableSet(Sets.of(new Integer[] { 7 }));
                }
                else {
                    singleton = Collections.emptySet();
                }
                builder.api = (Set)singleton;
                builder.version = "1.2";
                // The request field gets the JSON text of a newly built, default NativeRequest,
                // not anything taken from the prebid request.
                builder.request = new NativeRequest().toJson().toString();
                break;
            }
            case 0: {
                final TextView textView = (TextView)o;
                // static field read; the value itself is not used
                final int ignored = SmaatoSdkBrowserActivity.b;
                textView.setText((String)this.captured);
                break;
            }
            case 1: {
                ((LifecycleAdapter)this.captured).getClass();
                ((Lifecycle.Observer)o).onDestroy((LifecycleAdapter)this.captured);
                break;
            }
        }
    }
    
}
