/*
 * Supplies SettingViewModel's class-name key as a Provider of String; get() leads to the static
 * provide(), which reads KeyModule.provide() and null-checks it, and create() returns the one
 * instance held in InstanceHolder.
 */
package co.garrebex.speakerconnect.ui.features.setting;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SettingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = SettingViewModel_HiltModules.KeyModule.provide();
    // Throws if the key came back null, so that failure shows up here at its source.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Created once, when InstanceHolder is first initialized by the first create() call.
     */
    private static final SettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingViewModel_HiltModules_KeyModule_ProvideFactory();

    public static SettingViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
