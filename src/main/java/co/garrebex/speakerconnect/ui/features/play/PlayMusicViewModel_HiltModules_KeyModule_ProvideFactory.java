/*
 * Supplies PlayMusicViewModel's string key through a Provider. get delegates to the static
 * provide, which reads KeyModule and null-checks the result, and create returns one shared
 * instance.
 */
package co.garrebex.speakerconnect.ui.features.play;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayMusicViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * No new object is made per call; InstanceHolder builds the single instance when that class is
   * first loaded.
   */
  public static PlayMusicViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = PlayMusicViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final PlayMusicViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayMusicViewModel_HiltModules_KeyModule_ProvideFactory();

    public static PlayMusicViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
