/*
 * Builds a KpiDBHelper for the dependency-injection container. It takes the Logger from the
 * container and passes along the context and debug flag stored at construction. KpiDbRegistrar
 * registers this factory for KpiDBHelper.
 */
package app.kpi;

import android.content.Context;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.kpi.KpiDBHelper;
import com.smaato.sdk.core.log.Logger;

public final class KpiDbFactory implements ClassFactory {

    public final Context context;
    public final boolean enableDebug;

    public KpiDbFactory(Context context, boolean enableDebug) {
        this.context = context;
        this.enableDebug = enableDebug;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        return new KpiDBHelper(
                constructor.get(Logger.class),
                context,
                enableDebug
        );
    }
}
