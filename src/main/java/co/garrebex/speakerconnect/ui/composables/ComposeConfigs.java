/*
 * Static helpers: buildConfig passes a key to a k_2.a_2 builder and returns its a() result;
 * configureFlags hands four booleans to a composer, then returns its Z() result.
 */
package co.garrebex.speakerconnect.ui.composables;

import com.mbridge.msdk.foundation.same.report.k_2;

import qd.b_2;

import qf.t_2;

import t0.d2_2;
import t0.l_2;

public final class ComposeConfigs implements t_2.a_2 {
    public ComposeConfigs(b_2.a_2 config, String label) {
    }

    public static k_2 buildConfig(String key) {
        return new k_2.a_2(key).a();
    }

    public static d2_2 configureFlags(l_2 composer, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag) {
        // V receives the flags in argument order, first to fourth.
        composer.V(firstFlag);
        composer.V(secondFlag);
        composer.V(thirdFlag);
        composer.V(fourthFlag);
        return composer.Z();
    }

    @Override
    public void invoke(Object receiver) {
        // Nothing to apply to the receiver.
    }
}
