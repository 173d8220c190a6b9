/*
 * Registers a KpiDbFactory as the singleton factory for KpiDBHelper in the registry given to
 * accept. The factory carries the context and debug flag held here.
 */
package app.kpi;

import android.content.Context;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.kpi.KpiDBHelper;
import com.smaato.sdk.core.util.fi.Consumer;

public final class KpiDbRegistrar implements Consumer {

    public final Context context;
    public final boolean enableDebug;

    public KpiDbRegistrar(Context context, boolean enableDebug) {
        this.context = context;
        this.enableDebug = enableDebug;
    }

    @Override
    public final void accept(Object registry_) {
        // The Consumer is untyped, so the registry arrives as Object; any other argument type
        // fails here with ClassCastException.
        DiRegistry registry = (DiRegistry) registry_;
        registry.registerSingletonFactory(KpiDBHelper.class,
                new KpiDbFactory(this.context, this.enableDebug));
    }
}
