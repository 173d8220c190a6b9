package co.garrebex.speakerconnect.ui.features.library.createlib;

import androidx.activity.t_2;

import inject.Provider;

public final class CreateLibViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static CreateLibViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  /**
   * Every call fetches the key and passes it to t_2.c before returning it, so t_2.c runs each time
   * get() is called as well.
   */
  public static String provide() {
    String key = CreateLibViewModel_HiltModules.KeyModule.provide();
    t_2.c(key);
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
