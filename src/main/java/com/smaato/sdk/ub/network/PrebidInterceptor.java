/*
 * Network interceptor that rebuilds each outgoing request with three extra headers and passes the
 * rebuilt request down the chain, returning its response. The headers are a client tag carrying
 * the SDK version, a JSON content type, and the session id fixed at construction.
 */
package com.smaato.sdk.ub.network;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.network.Headers;
import com.smaato.sdk.core.network.Interceptor;
import com.smaato.sdk.core.network.Request;
import com.smaato.sdk.core.network.Response;

import java.io.IOException;

public class PrebidInterceptor implements Interceptor {

    @NonNull
    public final String sessionId;

    public PrebidInterceptor(@NonNull String sessionId) {
        this.sessionId = sessionId;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();

        // Starts from the request's existing headers, so headers set earlier in the chain are
        // carried over alongside the three added here.
        final Headers.Builder builder = request.headers().buildUpon();

        builder.put("X-SMT-Client", String.format("ubsdk/android/%s", "22.7.1"));
        builder.put("Content-Type", "application/json");
        builder.put("X-SMT-SessionId", sessionId);

        // A new request carrying the merged headers proceeds; the request from the chain is not
        // modified in place.
        return chain.proceed(request.buildUpon().headers(builder.build()).build());
    }
}
