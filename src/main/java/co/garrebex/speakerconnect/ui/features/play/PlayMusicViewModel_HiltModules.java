/*
 * Groups two nested modules for PlayMusicViewModel: a binding to ViewModel and a string key.
 */
package co.garrebex.speakerconnect.ui.features.play;

import androidx.lifecycle.ViewModel;

public final class PlayMusicViewModel_HiltModules {
  private PlayMusicViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract with no body: it only declares that a PlayMusicViewModel may be supplied where a
     * ViewModel is asked for.
     */
    public abstract ViewModel binds(PlayMusicViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "co.garrebex.speakerconnect.ui.features.play.PlayMusicViewModel";
    }
  }
}
