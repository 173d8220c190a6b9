/*
 * Groups two non-instantiable modules: BindsModule declares PickerBrandViewModel as a ViewModel
 * binding, and KeyModule supplies the view model's fully qualified class name as a string key.
 */
package co.garrebex.speakerconnect.ui.features.brand;

import androidx.lifecycle.ViewModel;

public final class PickerBrandViewModel_HiltModules {

    public static abstract class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(PickerBrandViewModel impl);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static String provide() {
            // The class name is spelled out by hand, so it does not follow a rename or move of the
            // class.
            return "co.garrebex.speakerconnect.ui.features.brand.PickerBrandViewModel";
        }
    }

    private PickerBrandViewModel_HiltModules() {
    }
}
