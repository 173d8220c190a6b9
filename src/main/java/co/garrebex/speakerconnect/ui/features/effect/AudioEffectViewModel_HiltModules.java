/*
 * Pairs AudioEffectViewModel with a string key and with a binding to the ViewModel type.
 */
package co.garrebex.speakerconnect.ui.features.effect;

import androidx.lifecycle.ViewModel;

public final class AudioEffectViewModel_HiltModules {
  private AudioEffectViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // This key is the view model's fully qualified class name, so moving or renaming that class
      // means updating this string.
      return "co.garrebex.speakerconnect.ui.features.effect.AudioEffectViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AudioEffectViewModel vm);
  }
}
