/*
 * Supplies TabAdvanceEffectViewModel with a string key and binds it as a ViewModel.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_advance;

import androidx.lifecycle.ViewModel;

public final class TabAdvanceEffectViewModel_HiltModules {
  private TabAdvanceEffectViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // The key equals the view model's fully qualified class name, so moving or renaming the
      // class means changing this literal.
      return "co.garrebex.speakerconnect.ui.features.effect.tab_advance.TabAdvanceEffectViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(TabAdvanceEffectViewModel vm);
  }
}
