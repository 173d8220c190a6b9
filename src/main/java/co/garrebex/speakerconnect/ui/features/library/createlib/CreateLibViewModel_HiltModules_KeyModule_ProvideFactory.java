package co.garrebex.speakerconnect.ui.features.library.createlib;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CreateLibViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreateLibViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  /**
   * Every call fetches the key and passes it to Preconditions.checkNotNullFromProvides before returning it, so Preconditions.checkNotNullFromProvides runs each time
   * get() is called as well.
   */
  public static String provide() {
    String key = CreateLibViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final CreateLibViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateLibViewModel_HiltModules_KeyModule_ProvideFactory();

    public static CreateLibViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
