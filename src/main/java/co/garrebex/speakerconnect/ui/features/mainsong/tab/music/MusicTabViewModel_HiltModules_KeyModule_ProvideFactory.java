/*
 * Supplies KeyModule's class-name key for MusicTabViewModel through Dagger's Factory interface.
 * With no state of its own, create returns the single INSTANCE kept in InstanceHolder, and get
 * delegates to the static provide, giving the same string on every call.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class MusicTabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MusicTabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return MusicTabViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.instance();
  }

  /**
   * Returns KeyModule's key unchanged after passing it to Preconditions.checkNotNullFromProvides, whose result is discarded.
   */
  public static String provide() {
    String key = MusicTabViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  /**
   * INSTANCE is built on first use of InstanceHolder, when instance is first called; the private
   * constructor keeps the holder from being instantiated.
   */
  public static final class InstanceHolder {
    private static final MusicTabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MusicTabViewModel_HiltModules_KeyModule_ProvideFactory();

    public static MusicTabViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
