/*
 * Exposes SingerViewModel's class-name key through Dagger's Factory type; get() delegates to the
 * static provide(), and create() returns a single shared instance.
 */
package co.garrebex.speakerconnect.ui.features.singer;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SingerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SingerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = SingerViewModel_HiltModules.KeyModule.provide();
    // The null check throws rather than let a null key pass on to callers.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Built once, when InstanceHolder is first initialized by the first create() call.
     */
    private static final SingerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SingerViewModel_HiltModules_KeyModule_ProvideFactory();

    public static SingerViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
