/*
 * Binding holders for LimitAdViewModel: BindsModule's abstract binds() declares it as a ViewModel,
 * and KeyModule.provide() returns its fully qualified class name as the key.
 */
package co.garrebex.speakerconnect.ui.global.limit_ad;

import androidx.lifecycle.ViewModel;

public final class LimitAdViewModel_HiltModules {
  private LimitAdViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LimitAdViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel";
    }
  }
}
