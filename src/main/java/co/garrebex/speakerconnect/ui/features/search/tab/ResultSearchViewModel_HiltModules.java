/*
 * Ties ResultSearchViewModel to the ViewModel type through BindsModule's abstract binds method and
 * exposes the class's fully qualified name as a string key from KeyModule.
 */
package co.garrebex.speakerconnect.ui.features.search.tab;

import androidx.lifecycle.ViewModel;

public final class ResultSearchViewModel_HiltModules {
  private ResultSearchViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ResultSearchViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "co.garrebex.speakerconnect.ui.features.search.tab.ResultSearchViewModel";
    }
  }
}
