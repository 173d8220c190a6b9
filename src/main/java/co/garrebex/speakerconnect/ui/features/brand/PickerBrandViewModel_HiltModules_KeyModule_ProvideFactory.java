package co.garrebex.speakerconnect.ui.features.brand;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PickerBrandViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {

    public static final class InstanceHolder {

        private static final PickerBrandViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PickerBrandViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static final PickerBrandViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static final String provide() {
        // Delegates to KeyModule.provide so the key string lives in one place. The same reference
        // goes through Preconditions.checkNotNullFromProvides and is then returned.
        String stringProbabilistic = PickerBrandViewModel_HiltModules.KeyModule.provide();
        Preconditions.checkNotNullFromProvides(stringProbabilistic);
        return stringProbabilistic;
    }

    @Override
    public String get() {
        return provide();
    }
}
