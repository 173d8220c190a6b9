package co.garrebex.speakerconnect.ui.features.mainsong.tab.podcast;

import androidx.activity.t_2;

import jo.a_2;

public final class PodcastTabViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Always returns the one shared instance, since the factory holds no state.
   */
  public static PodcastTabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = PodcastTabViewModel_HiltModules.KeyModule.provide();
    t_2.c(key);
    return key;
  }

  /**
   * The holder idiom creates INSTANCE once, on first use of this class.
   */
  public static final class InstanceHolder {
    private static final PodcastTabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PodcastTabViewModel_HiltModules_KeyModule_ProvideFactory();

    public static PodcastTabViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
