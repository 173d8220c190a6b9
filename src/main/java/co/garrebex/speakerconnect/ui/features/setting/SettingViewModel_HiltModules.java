/*
 * Holds SettingViewModel's two binding pieces: BindsModule declares it as a ViewModel through an
 * abstract method with no body, and KeyModule returns its fully qualified class name as a key.
 */
package co.garrebex.speakerconnect.ui.features.setting;

import androidx.lifecycle.ViewModel;

public final class SettingViewModel_HiltModules {
  private SettingViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SettingViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "co.garrebex.speakerconnect.ui.features.setting.SettingViewModel";
    }
  }
}
