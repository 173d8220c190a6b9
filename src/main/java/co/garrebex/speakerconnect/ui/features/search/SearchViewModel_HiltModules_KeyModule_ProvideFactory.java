/*
 * Exposes the SearchViewModel key string as a Provider<String>: get and the static provide both
 * read KeyModule.provide and pass the result through Preconditions before returning it.
 */
package co.garrebex.speakerconnect.ui.features.search;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = SearchViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * One shared instance, created when InstanceHolder is first loaded, is returned by every
     * create call, since the factory keeps no state.
     */
    private static final SearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchViewModel_HiltModules_KeyModule_ProvideFactory();

    public static SearchViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
