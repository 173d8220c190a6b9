/*
 * Provides the TabNormalEffectViewModel key as a String through a single shared factory, where
 * get() delegates to the static provide() method.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_normal;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TabNormalEffectViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TabNormalEffectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * The key always passes through Preconditions.checkNotNullFromProvides before it is returned, so get() runs that call too.
   */
  public static String provide() {
    String s = TabNormalEffectViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(s);
    return s;
  }

  /**
   * The holder's static field is created once, on the first getInstance call, which makes create()
   * return the same instance to every caller.
   */
  public static final class InstanceHolder {
    private static final TabNormalEffectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TabNormalEffectViewModel_HiltModules_KeyModule_ProvideFactory();

    public static TabNormalEffectViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
