/*
 * Exposes the IntroViewModel key string as a Provider. Both get() and the static provide() read
 * the key from KeyModule, and Preconditions.checkNotNullFromProvides checks it before it is
 * returned. create() hands out a single shared instance from InstanceHolder.
 */
package co.garrebex.speakerconnect.ui.features.intro;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IntroViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static IntroViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static String provide() {
    String key = IntroViewModel_HiltModules.KeyModule.provide();
    // Throws here if the key is null, so no caller ever gets a null key; the literal returned by
    // KeyModule passes.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final IntroViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IntroViewModel_HiltModules_KeyModule_ProvideFactory();

    public static IntroViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
