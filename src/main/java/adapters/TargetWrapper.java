/*
 * Wraps one arbitrary object and exposes it through several callback interfaces. Each method casts
 * target to the single type it expects, so only the method matching the wrapped object's type can
 * run; the others throw ClassCastException. The uses include clamping a color space transfer,
 * recording dropped events from cursor rows, reading a WebView user agent, dispatching metadata to
 * a player listener, and testing activity registration.
 */
package adapters;

import android.database.Cursor;
import android.webkit.WebView;

import com.smaato.sdk.core.appconfigcheck.AppConfigChecker;
import com.smaato.sdk.core.util.fi.NullableSupplier;
import com.smaato.sdk.core.util.fi.Predicate;

import droppedevents.LogEventDropped;
import encoding.Encoding;
import eventstore.EventStore;
import media.Player;
import mediautil.ListenerSet;
import metadata.Metadata;
import ranges.Ranges;
import webview.UserAgentProvider;

public final class TargetWrapper implements TransferFunction, EventStore.Function,
        Predicate, ListenerSet.Event, NullableSupplier {
    public final Object target;

    public TargetWrapper(Object target) {
        this.target = target;
    }

    @Override
    public double evaluate(double value) {
        RgbColorSpace delegate = (RgbColorSpace) this.target;
        // Runs the color space's eotf on the value, then clamps the result into that space's [min,
        // max] range.
        return Ranges.coerceIn(
                delegate.eotf.evaluate(value),
                delegate.min,
                delegate.max);
    }

    @Override
    public Object apply(Object t) {
        EventStore delegate = (EventStore) this.target;
        Cursor tArg = (Cursor) t;

        Encoding logger = EventStore.DEFAULT_ENCODING;

        // Fails with NullPointerException before any row is read if target is null.
        delegate.getClass();
        // Each row must hold an int hash in column 0 and a package name in column 1. Every row
        // records one drop with reason MAX_RETRIES_REACHED.
        while (tArg.moveToNext()) {
            int appHash = tArg.getInt(0);
            String failingPackage = tArg.getString(1);
            delegate.recordLogEventDropped(appHash, LogEventDropped.Reason.MAX_RETRIES_REACHED, failingPackage);
        }
        return null;
    }

    @Override
    public Object get() {
        UserAgentProvider delegate = (UserAgentProvider) this.target;

        delegate.getClass();
        // Builds a new WebView from the provider's context only to read its default user agent
        // string.
        return new WebView(delegate.context).getSettings().getUserAgentString();
    }

    @Override
    public void invoke(Object o) {
        Metadata delegate = (Metadata) this.target;
        Player.Listener oArg = (Player.Listener) o;

        oArg.onMetadata(delegate);
    }

    @Override
    public boolean test(Object o) {
        AppConfigChecker delegate = (AppConfigChecker) this.target;
        Class oTest = (Class) o;
        // True when the class is not a registered activity, so it passes classes that are missing
        // from registration.
        return !delegate.activityChecker.isActivityRegistered(oTest);
    }
}
