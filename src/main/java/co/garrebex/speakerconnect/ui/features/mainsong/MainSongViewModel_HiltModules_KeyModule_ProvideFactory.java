/*
 * Makes KeyModule's class-name key for MainSongViewModel available through Dagger's Factory
 * interface. create always returns the single INSTANCE from InstanceHolder; get forwards to the
 * static provide, so every call returns the same string.
 */
package co.garrebex.speakerconnect.ui.features.mainsong;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class MainSongViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MainSongViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return MainSongViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.instance();
  }

  /**
   * Returns KeyModule's key unchanged after passing it to Preconditions.checkNotNullFromProvides, whose result is discarded.
   */
  public static String provide() {
    String key = MainSongViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  /**
   * INSTANCE is created once, when InstanceHolder is first initialized, and the private
   * constructor prevents instances of the holder itself.
   */
  public static final class InstanceHolder {
    private static final MainSongViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainSongViewModel_HiltModules_KeyModule_ProvideFactory();

    public static MainSongViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
