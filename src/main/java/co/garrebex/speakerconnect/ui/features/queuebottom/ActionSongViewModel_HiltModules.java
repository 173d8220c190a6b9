/*
 * Groups two nested modules for ActionSongViewModel: a binding to ViewModel and a string key.
 */
package co.garrebex.speakerconnect.ui.features.queuebottom;

import androidx.lifecycle.ViewModel;

public final class ActionSongViewModel_HiltModules {
  private ActionSongViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Declared only: it states that an ActionSongViewModel may stand where a ViewModel is asked
     * for.
     */
    public abstract ViewModel binds(ActionSongViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "co.garrebex.speakerconnect.ui.features.queuebottom.ActionSongViewModel";
    }
  }
}
