/*
 * Supplies PodcastTabViewModel's string key as a Factory. get and provide both return the key read
 * from KeyModule after a null check, and create hands out one shared factory instance.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.podcast;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class PodcastTabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PodcastTabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = PodcastTabViewModel_HiltModules.KeyModule.provide();
    // Throws if the key module ever returns null, rather than passing null on.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  /**
   * The instance is built when InstanceHolder is first loaded. The factory has no fields, so one
   * object serves every caller.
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
