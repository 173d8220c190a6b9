/*
 * Provides the ResultSearchViewModel key string: get forwards to the static provide, which reads
 * KeyModule.provide and runs Preconditions.checkNotNullFromProvides on it before returning, so a
 * null key raises an error.
 */
package co.garrebex.speakerconnect.ui.features.search.tab;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResultSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ResultSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = ResultSearchViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Created once when InstanceHolder is first used and returned by every create call, since the
     * factory keeps no state.
     */
    private static final ResultSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ResultSearchViewModel_HiltModules_KeyModule_ProvideFactory();

    public static ResultSearchViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
