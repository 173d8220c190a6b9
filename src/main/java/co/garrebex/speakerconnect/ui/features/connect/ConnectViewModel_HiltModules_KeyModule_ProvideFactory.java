package co.garrebex.speakerconnect.ui.features.connect;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {

    public static final class InstanceHolder {

        private static final ConnectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static final ConnectViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static final String provide() {
        // Delegates to KeyModule.provide so the key string lives in one place. The same reference
        // goes through Preconditions.checkNotNullFromProvides and is then returned.
        String stringProbabilistic = ConnectViewModel_HiltModules.KeyModule.provide();
        Preconditions.checkNotNullFromProvides(stringProbabilistic);
        return stringProbabilistic;
    }

    @Override
    public String get() {
        return provide();
    }
}
