/*
 * Gives PersonalViewModel two nested holders: BindsModule declares an abstract binding to the
 * ViewModel type, and KeyModule returns the class's fully qualified name as its key.
 */
package co.garrebex.speakerconnect.ui.features.search.personal;

import androidx.lifecycle.ViewModel;

public final class PersonalViewModel_HiltModules {
  private PersonalViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PersonalViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "co.garrebex.speakerconnect.ui.features.search.personal.PersonalViewModel";
    }
  }
}
