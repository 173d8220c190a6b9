/*
 * Wraps a single value that each of three interfaces reinterprets. apply forwards it with the
 * argument to a static helper, b starts a repository discovery with an emitter, and test compares
 * it to a string.
 */
package co.garrebex.fluttv.service.vizio;

import com.applovin.impl.tl_2;
import com.smaato.sdk.core.util.fi.Predicate;

import q.a_2;

import tn.d_2;

public final class VizioFilterCallback implements
        d_2,
        a_2,
        Predicate {
    public final Object value;

    public VizioFilterCallback(Object value) {
        this.value = value;
    }

    @Override
    public final Object apply(Object arg0) {
        return com.applovin.impl.sdk.ad.b_2.N((com.applovin.impl.sdk.ad.b_2) value, (tl_2) arg0);
    }

    @Override
    public final void b(bo.b_2.a_2 emitter) {
        VizioRepository.invokeDiscover((VizioRepository)value, emitter);
    }

    @Override
    public final boolean test(Object value1) {
        // Matches by String equality. A null stored value throws NullPointerException, while a
        // null argument just yields false.
        return ((String) value).equals((String) value1);
    }
}
