/*
 * Gives TabNormalEffectViewModel a string key and a binding as a ViewModel.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_normal;

import androidx.lifecycle.ViewModel;

public final class TabNormalEffectViewModel_HiltModules {
  private TabNormalEffectViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // The literal matches the view model's fully qualified class name and has to follow any move
      // or rename of that class.
      return "co.garrebex.speakerconnect.ui.features.effect.tab_normal.TabNormalEffectViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(TabNormalEffectViewModel vm);
  }
}
