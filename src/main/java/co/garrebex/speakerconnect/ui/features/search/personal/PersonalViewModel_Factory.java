/*
 * Creates PersonalViewModel instances with no dependencies; get delegates to newInstance, which
 * calls the no-argument constructor.
 */
package co.garrebex.speakerconnect.ui.features.search.personal;

import javax.inject.Provider;

public final class PersonalViewModel_Factory implements Provider<PersonalViewModel> {
  @Override
  public PersonalViewModel get() {
    return newInstance();
  }

  public static PersonalViewModel_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static PersonalViewModel newInstance() {
    return new PersonalViewModel();
  }

  public static final class InstanceHolder {
    /**
     * The factory holds no state, so create always returns this one instance, built lazily when
     * InstanceHolder is first loaded.
     */
    private static final PersonalViewModel_Factory INSTANCE = new PersonalViewModel_Factory();

    public static PersonalViewModel_Factory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
