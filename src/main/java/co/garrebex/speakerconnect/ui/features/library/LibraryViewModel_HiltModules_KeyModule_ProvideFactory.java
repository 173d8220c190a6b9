package co.garrebex.speakerconnect.ui.features.library;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class LibraryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LibraryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  /**
   * Every call fetches the key and passes it to Preconditions.checkNotNullFromProvides before returning it, so Preconditions.checkNotNullFromProvides runs on each
   * get() as well.
   */
  public static String provide() {
    String key = LibraryViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final LibraryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LibraryViewModel_HiltModules_KeyModule_ProvideFactory();

    public static LibraryViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
