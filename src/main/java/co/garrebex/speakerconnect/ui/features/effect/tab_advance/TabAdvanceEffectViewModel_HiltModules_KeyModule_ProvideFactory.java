/*
 * Serves the TabAdvanceEffectViewModel key as a Provider of String, with every caller sharing one
 * factory object whose get() simply forwards to provide().
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_advance;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TabAdvanceEffectViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TabAdvanceEffectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * The key always passes through Preconditions.checkNotNullFromProvides before it is returned, so get() runs that call too.
   */
  public static String provide() {
    String s = TabAdvanceEffectViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(s);
    return s;
  }

  /**
   * Because the JVM initializes this holder class lazily and only once, the singleton appears on
   * the first create() call and is then reused.
   */
  public static final class InstanceHolder {
    private static final TabAdvanceEffectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TabAdvanceEffectViewModel_HiltModules_KeyModule_ProvideFactory();

    public static TabAdvanceEffectViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
