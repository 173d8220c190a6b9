/*
 * Binding holders for SplashViewModel: BindsModule declares it as a ViewModel through the abstract
 * binds(), and KeyModule gives its fully qualified class name as the key string.
 */
package co.garrebex.speakerconnect.ui.features.splash;

import androidx.lifecycle.ViewModel;

public final class SplashViewModel_HiltModules {
  private SplashViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SplashViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "co.garrebex.speakerconnect.ui.features.splash.SplashViewModel";
    }
  }
}
