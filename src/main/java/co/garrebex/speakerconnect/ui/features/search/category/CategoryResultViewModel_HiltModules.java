/*
 * Pairs CategoryResultViewModel with the ViewModel type through the abstract binds method in
 * BindsModule, and supplies its fully qualified class name as a string key from KeyModule.provide.
 */
package co.garrebex.speakerconnect.ui.features.search.category;

import androidx.lifecycle.ViewModel;

public final class CategoryResultViewModel_HiltModules {
  private CategoryResultViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CategoryResultViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "co.garrebex.speakerconnect.ui.features.search.category.CategoryResultViewModel";
    }
  }
}
