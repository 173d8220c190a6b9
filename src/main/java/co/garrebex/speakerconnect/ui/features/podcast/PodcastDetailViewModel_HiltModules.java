/*
 * Groups two nested modules for PodcastDetailViewModel: a binding to ViewModel and a string key.
 */
package co.garrebex.speakerconnect.ui.features.podcast;

import androidx.lifecycle.ViewModel;

public final class PodcastDetailViewModel_HiltModules {
  private PodcastDetailViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PodcastDetailViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Matches PodcastDetailViewModel's fully qualified class name, so it must change if the
      // class moves.
      return "co.garrebex.speakerconnect.ui.features.podcast.PodcastDetailViewModel";
    }
  }
}
