/*
 * Supplies ActionSongViewModel's string key through a Provider. get and the static provide both
 * return the KeyModule value after a null check.
 */
package co.garrebex.speakerconnect.ui.features.queuebottom;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActionSongViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns the one instance held by InstanceHolder, created when that holder class is first
   * loaded. The factory keeps no state, so one instance serves every caller.
   */
  public static ActionSongViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = ActionSongViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final ActionSongViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActionSongViewModel_HiltModules_KeyModule_ProvideFactory();

    public static ActionSongViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
