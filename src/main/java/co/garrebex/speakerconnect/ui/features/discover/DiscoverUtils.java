/*
 * Provides static lookups from small int kinds to brackets and mode names, a wall-clock read,
 * string builders and an event report through af_2.a. Instances also serve three callback
 * interfaces: apply forwards a tl_2 to AppLovinNativeAdImpl.x, d may set s.n, and invoke does
 * nothing. Both constructors ignore their arguments, so no state is kept.
 */
package co.garrebex.speakerconnect.ui.features.discover;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.tl_2;
import com.facebook.internal.m_2;
import com.mbridge.msdk.foundation.tools.af_2;

import ga.s;

import java.util.Date;

import pd.n2_2;

import qd.b_2;

import qf.t_2;

public final class DiscoverUtils implements q.a_2, m_2.a_2, t_2.a_2 {
    public DiscoverUtils() {
    }

    // Opening bracket for kinds 1 to 4.
    public static char openBrace(int kind) {
        if (kind == 1) {
            return '{';
        }
        if (kind == 2) {
            return '[';
        }
        if (kind == 3) {
            return '{';
        }
        if (kind == 4) {
            return '[';
        }
        // Any kind outside 1 to 4 ends here; openBrace(3) returns '{' while openBrace(0) throws
        // NullPointerException.
        throw new NullPointerException();
    }

    // Closing bracket for kinds 1 to 4.
    public static char closeBrace(int kind) {
        if (kind == 1) {
            return '}';
        }
        if (kind == 2) {
            return ']';
        }
        if (kind == 3) {
            return '}';
        }
        if (kind == 4) {
            return ']';
        }
        throw new NullPointerException();
    }

    public static long nowMillis() {
        return new Date().getTime();
    }

    public static String concatWithFlag(String prefix, boolean flag, String suffix) {
        return new StringBuilder(prefix).append(flag).append(suffix).toString();
    }

    /**
     * Mutates the caller's builder, which keeps the appended text: a builder holding "w=" with
     * 1.5f and 'x' returns "w=1.5x".
     */
    public static String appendFloatAndChar(StringBuilder builder, float value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendStringAndChar(StringBuilder builder, String value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The int goes after the prefix, so prefix "code=" and 7 send "code=7" with the tag to af_2.a.
     */
    public static void reportEvent(String prefix, int value, String tag) {
        af_2.a(tag, new StringBuilder(prefix).append(value).toString());
    }

    @Override
    public Object apply(Object obj) {
        // The cast runs first, so an object that is not a tl_2 throws ClassCastException.
        return AppLovinNativeAdImpl.x((tl_2) obj);
    }

    @Override
    public final void d(boolean enabled) {
        // Only the true branch writes s.n.
        if (enabled) {
            s.n = true;
        } else {
            s instance = s.a;
        }
    }

    @Override
    public final void invoke(Object receiver) {
        // Nothing to apply to the receiver.
    }

    public static String modeName(int kind) {
        if (kind == 1) {
            return "AppLocal";
        }
        if (kind == 2) {
            return "DeviceGlobal";
        }
        if (kind == 3) {
            return "Default";
        }
        // Only kinds 1 to 3 have names; modeName(2) returns "DeviceGlobal" and any other value
        // throws.
        throw new NullPointerException();
    }

    public DiscoverUtils(b_2.a_2 owner, n2_2 state) {
    }
}
