/*
 * Pairs HelpSetUpViewModel with a String key: BindsModule declares the view model as a ViewModel,
 * and KeyModule returns the class's fully qualified name as that key.
 */
package co.garrebex.speakerconnect.ui.features.helpsetup;

import androidx.lifecycle.ViewModel;

public final class HelpSetUpViewModel_HiltModules {
  private HelpSetUpViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(
        HelpSetUpViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "co.garrebex.speakerconnect.ui.features.helpsetup.HelpSetUpViewModel";
    }
  }
}
