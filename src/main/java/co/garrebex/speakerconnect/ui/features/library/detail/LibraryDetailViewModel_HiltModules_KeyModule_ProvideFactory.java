/*
 * Exposes KeyModule's class-name key for LibraryDetailViewModel through Dagger's Factory interface
 * as a stateless shared object. create returns the single INSTANCE kept in InstanceHolder, and get
 * on it delegates to the static provide, so every call yields the same string.
 */
package co.garrebex.speakerconnect.ui.features.library.detail;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class LibraryDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LibraryDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return LibraryDetailViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.instance();
  }

  /**
   * Returns KeyModule's key unchanged after passing it to Preconditions.checkNotNullFromProvides, whose result is discarded.
   */
  public static String provide() {
    String key = LibraryDetailViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  /**
   * INSTANCE is built when InstanceHolder is first initialized, on the first instance call, and
   * the private constructor stops the holder itself from being instantiated.
   */
  public static final class InstanceHolder {
    private static final LibraryDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LibraryDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    public static LibraryDetailViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
