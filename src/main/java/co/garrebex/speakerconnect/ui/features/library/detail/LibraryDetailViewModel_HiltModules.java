/*
 * Holds two nested classes for LibraryDetailViewModel: BindsModule declares binds, typing the view
 * model as an androidx ViewModel, and KeyModule returns the view model's fully qualified class
 * name as a String key.
 */
package co.garrebex.speakerconnect.ui.features.library.detail;

import androidx.lifecycle.ViewModel;

public final class LibraryDetailViewModel_HiltModules {
  private LibraryDetailViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LibraryDetailViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "co.garrebex.speakerconnect.ui.features.library.detail.LibraryDetailViewModel";
    }
  }
}
