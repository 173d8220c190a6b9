package co.garrebex.speakerconnect.ui.features.play;

import androidx.activity.t_2;

import jo.a_2;

public final class PlayMusicViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public String get() {
    return provide();
  }

  public static PlayMusicViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the one shared instance, since the factory holds no state.
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = PlayMusicViewModel_HiltModules.KeyModule.provide();
    t_2.c(key);
    return key;
  }

  /**
   * The holder idiom creates INSTANCE once, on first use of this class.
   */
  public static final class InstanceHolder {
    private static final PlayMusicViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayMusicViewModel_HiltModules_KeyModule_ProvideFactory();

    public static PlayMusicViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
