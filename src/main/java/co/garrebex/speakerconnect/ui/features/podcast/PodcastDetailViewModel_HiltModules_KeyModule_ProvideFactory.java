/*
 * Supplies PodcastDetailViewModel's string key as a Factory. get delegates to the static provide,
 * which reads KeyModule and null-checks the result, and create returns one shared instance from
 * InstanceHolder.
 */
package co.garrebex.speakerconnect.ui.features.podcast;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class PodcastDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PodcastDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = PodcastDetailViewModel_HiltModules.KeyModule.provide();
    // Fails with an exception if the key comes back null, rather than returning it.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final PodcastDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PodcastDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    public static PodcastDetailViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
