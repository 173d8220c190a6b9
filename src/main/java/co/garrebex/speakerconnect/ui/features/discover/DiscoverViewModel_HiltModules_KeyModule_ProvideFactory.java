package co.garrebex.speakerconnect.ui.features.discover;

import androidx.activity.t_2;

import jo.a_2;

public final class DiscoverViewModel_HiltModules_KeyModule_ProvideFactory implements a_2<String> {

    public static final class InstanceHolder {

        private static final DiscoverViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DiscoverViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static final DiscoverViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static final String provide() {
        // Delegates to KeyModule.provide so the key string lives in one place. The same reference
        // goes through t_2.c and is then returned.
        String stringProbabilistic = DiscoverViewModel_HiltModules.KeyModule.provide();
        t_2.c(stringProbabilistic);
        return stringProbabilistic;
    }

    @Override
    public String get() {
        return provide();
    }
}
