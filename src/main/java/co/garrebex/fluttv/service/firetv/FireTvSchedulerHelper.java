/*
 * Groups static helpers for codes, error messages and operator names, and implements two factory
 * interfaces.
 */
package co.garrebex.fluttv.service.firetv;

import android.util.Log;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.ironsource.i9_2;

import fe.c_2;

import java.util.concurrent.ScheduledExecutorService;

import qh.e_2;
import qh.t_2;
import qh.z_2;

import rh.p_2;

public final class FireTvSchedulerHelper implements vd.m_2, e_2 {
    /**
     * Returns 1 to 4 unchanged. Any other code executes throw null, which raises
     * NullPointerException.
     */
    public static int validateCode(int code) {
        if (code == 1) {
            return 1;
        }
        if (code == 2) {
            return 2;
        }
        if (code == 3) {
            return 3;
        }
        if (code != 4) {
            throw null;
        }
        return 4;
    }

    // Reports the exception and starts a message builder with the given prefix.
    public static StringBuilder createErrorBuilder(Exception exception, String prefix) {
        // The exception is passed to i9_2 before the builder is created.
        i9_2.d().a(exception);
        return new StringBuilder(prefix);
    }

    public static void appendAndLog(StringBuilder builder, String message, String tag) {
        builder.append(message);
        Log.i(tag, builder.toString());
    }

    public static String operatorName(int operator) {
        // Maps 1 to 6 to operator names, so 3 gives "GREATER". Any other value, such as 0, gives
        // the string "null".
        return operator == 1 ? "EQUAL" : operator == 2 ? "NOT_EQUAL" : operator == 3 ? "GREATER" : operator == 4 ? "GREATER_OR_EQUAL" : operator == 5 ? "LESS" : operator == 6 ? "LESS_OR_EQUAL" : "null";
    }

    @Override
    public Object b(z_2 container) {
        t_2<ScheduledExecutorService> lazyScheduler = ExecutorsRegistrar.a;
        // Ignores the container and always returns p_2.INSTANCE.
        return p_2.INSTANCE;
    }

    @Override
    public vd.i_2[] createExtractors() {
        return new vd.i_2[]{new c_2()};
    }
}
