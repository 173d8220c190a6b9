/*
 * Wraps the PersonalViewModel key in a Provider<String>: get calls the static provide, which
 * fetches the name from KeyModule.provide and checks it with Preconditions so a null never leaves
 * the method.
 */
package co.garrebex.speakerconnect.ui.features.search.personal;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonalViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PersonalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = PersonalViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * A single shared instance, created lazily through InstanceHolder, backs every create call.
     */
    private static final PersonalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonalViewModel_HiltModules_KeyModule_ProvideFactory();

    public static PersonalViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
