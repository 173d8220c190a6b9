/*
 * Holds BindsModule, whose binds method types ListSongViewModel as an androidx ViewModel, and
 * KeyModule, whose provide returns that view model's fully qualified class name as a String key.
 */
package co.garrebex.speakerconnect.ui.features.listsong;

import androidx.lifecycle.ViewModel;

public final class ListSongViewModel_HiltModules {
  private ListSongViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ListSongViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "co.garrebex.speakerconnect.ui.features.listsong.ListSongViewModel";
    }
  }
}
