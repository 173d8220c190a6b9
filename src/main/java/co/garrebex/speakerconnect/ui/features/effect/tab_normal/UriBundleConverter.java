/*
 * Bundles small static helpers with several callback implementations: string joining, a two-step
 * call on an l_2 target, turning a Bundle into a g1_2.a_2, a flag-guarded d callback and a
 * non-null test on Param values.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_normal;

import android.net.Uri;
import android.os.Bundle;

import com.facebook.internal.m_2;
import com.smaato.sdk.core.errorreport.Report;
import com.smaato.sdk.core.remoteconfig.publisher.Param;
import com.smaato.sdk.core.util.fi.Predicate;

import pd.g1_2;
import pd.h_2;

import qd.b_2;

import qf.t_2;

import t0.l_2;

import z1.g_2$a_2$a;

public final class UriBundleConverter implements m_2.a_2, h_2.a_2, Predicate, t_2.a_2 {
    public UriBundleConverter() {}
    public static String concatWithInt(String prefix, int value, String suffix) {
        // Joins the parts in order, for example ("x", 5, "y") gives "x5y".
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }
    public static String concatWithLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }
    public static void configureFlow(int value, l_2 target, int key, g_2$a_2$a action) {
        // E0 runs before the key and action are registered with a.
        target.E0(value);
        target.a(key, action);
    }
    @Override 
    public h_2 c(Bundle bundle) {
        Uri uri = (Uri) bundle.getParcelable(g1_2.a_2.c);
        // getClass() throws NullPointerException when the bundle has no Uri under that key, so a
        // missing entry fails here.
        uri.getClass();
        g1_2.a_2.a_3 builder = new g1_2.a_2.a_3(uri);
        return new g1_2.a_2(builder);
    }
    @Override 
    public void d(boolean enabled) {
        if (enabled) {
            ra.a_2 instance = ra.a_2.a;
            // Only when ya.a_2.b reports false for this class does the code set the flag and call
            // b(). Anything thrown is passed to ya.a_2.a rather than propagated.
            if (!ya.a_2.b(ra.a_2.class)) {
                try {
                    ra.a_2.b = true;
                    ra.a_2.a.b();
                } catch (Throwable e) {
                    ya.a_2.a(ra.a_2.class, e);
                }
            }
        }
    }
    @Override 
    public void invoke(Object listener) {
        ((b_2) listener).getClass();
    }
    @Override 
    public boolean test(Object value) {
        Param param = (Param) value;
        Report report = Report.EMPTY;
        // A Param whose value is null fails the test, and any other Param passes.
        return param.getValue() != null;
    }
    public UriBundleConverter(b_2.a_2 event, boolean flag) {}
}
