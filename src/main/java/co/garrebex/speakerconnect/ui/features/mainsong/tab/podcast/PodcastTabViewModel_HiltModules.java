/*
 * Groups two nested modules for PodcastTabViewModel: a binding to ViewModel and a string key.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.podcast;

import androidx.lifecycle.ViewModel;

public final class PodcastTabViewModel_HiltModules {
  private PodcastTabViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PodcastTabViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // The key is the view model's fully qualified class name, so it must change whenever that
      // class is renamed or moved.
      return "co.garrebex.speakerconnect.ui.features.mainsong.tab.podcast.PodcastTabViewModel";
    }
  }
}
