/*
 * Exposes the AudioEffectViewModel key as a Provider of String through one shared factory
 * instance, with get() handing off to the static provide().
 */
package co.garrebex.speakerconnect.ui.features.effect;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioEffectViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AudioEffectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * The key always passes through Preconditions.checkNotNullFromProvides before it is returned, so get() runs that call too.
   */
  public static String provide() {
    String s = AudioEffectViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(s);
    return s;
  }

  /**
   * The INSTANCE field is set when this holder class is first used, so every create() call returns
   * the same factory without any explicit locking.
   */
  public static final class InstanceHolder {
    private static final AudioEffectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AudioEffectViewModel_HiltModules_KeyModule_ProvideFactory();

    public static AudioEffectViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
