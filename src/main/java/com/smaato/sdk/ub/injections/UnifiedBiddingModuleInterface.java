/*
 * Describes the unified bidding module to the core framework: a fixed version string, a DI name,
 * and a DI registry that wraps a new UbDiRegistration.
 */
package com.smaato.sdk.ub.injections;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.framework.SimpleModuleInterface;

import registry.UbDiRegistration;

public class UnifiedBiddingModuleInterface implements SimpleModuleInterface {

    @NonNull
    @Override
    public String version() {
        // The same literal is sent in the X-SMT-Client header by PrebidInterceptor, so the two
        // should change together.
        return "22.7.1";
    }

    @NonNull
    @Override
    public String moduleDiName() {
        return "UnifiedBiddingModuleInterface";
    }

    @Nullable
    @Override
    public DiRegistry moduleDiRegistry() {
        return DiRegistry.of(new UbDiRegistration());
    }
}
