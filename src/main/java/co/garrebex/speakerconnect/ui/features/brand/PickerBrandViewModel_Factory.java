/*
 * Supplies PickerBrandViewModel instances: create returns one shared factory held in
 * InstanceHolder, and each get call builds a new view model that takes no dependencies.
 */
package co.garrebex.speakerconnect.ui.features.brand;

import javax.inject.Provider;

public final class PickerBrandViewModel_Factory implements Provider<PickerBrandViewModel> {

    public static final class InstanceHolder {

        /**
         * The JVM initializes InstanceHolder once, on first use, so every create call returns this
         * same object.
         */
        private static final PickerBrandViewModel_Factory INSTANCE = new PickerBrandViewModel_Factory();

        private InstanceHolder() {
        }
    }

    public static PickerBrandViewModel_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PickerBrandViewModel newInstance() {
        return new PickerBrandViewModel();
    }

    @Override
    public PickerBrandViewModel get() {
        return newInstance();
    }
}
