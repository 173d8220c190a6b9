package co.garrebex.speakerconnect.ui.features.search.personal;

import androidx.activity.t_2;

import jo.a_2;

/**
 * Holds no state, so all callers share one instance; get() and static provide() return the same
 * key.
 */
public final class PersonalViewModel_HiltModules_KeyModule_ProvideFactory implements a_2<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PersonalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = PersonalViewModel_HiltModules.KeyModule.provide();
    t_2.c(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Created on the first create() call, when Java initializes this holder class.
     */
    private static final PersonalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonalViewModel_HiltModules_KeyModule_ProvideFactory();

    public static PersonalViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
