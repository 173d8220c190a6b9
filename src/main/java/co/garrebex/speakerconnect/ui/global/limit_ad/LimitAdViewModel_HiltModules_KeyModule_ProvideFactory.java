/*
 * Exposes LimitAdViewModel's class-name key as a Provider of String; get() forwards to the static
 * provide(), which reads KeyModule and null-checks the value, and create() returns
 * InstanceHolder's shared instance.
 */
package co.garrebex.speakerconnect.ui.global.limit_ad;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LimitAdViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LimitAdViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = LimitAdViewModel_HiltModules.KeyModule.provide();
    // Throws if the key is null, stopping it at the point where it is provided.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Built once, when InstanceHolder is first initialized by the first create() call.
     */
    private static final LimitAdViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LimitAdViewModel_HiltModules_KeyModule_ProvideFactory();

    public static LimitAdViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
