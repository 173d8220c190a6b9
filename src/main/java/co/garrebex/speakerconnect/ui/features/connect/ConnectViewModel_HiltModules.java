/*
 * Holds two modules that cannot be instantiated: BindsModule declares ConnectViewModel as a
 * ViewModel binding, and KeyModule returns the view model's fully qualified class name as its key.
 */
package co.garrebex.speakerconnect.ui.features.connect;

import androidx.lifecycle.ViewModel;

public final class ConnectViewModel_HiltModules {

    public static abstract class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(ConnectViewModel impl);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static String provide() {
            return "co.garrebex.speakerconnect.ui.features.connect.ConnectViewModel";
        }
    }

    private ConnectViewModel_HiltModules() {
    }
}
