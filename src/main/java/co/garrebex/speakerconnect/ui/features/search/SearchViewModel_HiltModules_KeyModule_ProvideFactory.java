package co.garrebex.speakerconnect.ui.features.search;

import androidx.activity.t_2;

import jo.a_2;

/**
 * Holds no state, so one shared instance serves all callers; get() and static provide() return the
 * same key.
 */
public final class SearchViewModel_HiltModules_KeyModule_ProvideFactory implements a_2<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = SearchViewModel_HiltModules.KeyModule.provide();
    t_2.c(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Created on the first create() call, when Java initializes this holder class.
     */
    private static final SearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchViewModel_HiltModules_KeyModule_ProvideFactory();

    public static SearchViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
