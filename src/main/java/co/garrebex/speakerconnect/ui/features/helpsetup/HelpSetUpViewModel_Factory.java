/*
 * Supplies HelpSetUpViewModel objects: get() builds a new one on every call through newInstance(),
 * and create() returns one shared factory, because the factory keeps no state.
 */
package co.garrebex.speakerconnect.ui.features.helpsetup;

import javax.inject.Provider;

public final class HelpSetUpViewModel_Factory implements Provider {
  @Override
  public HelpSetUpViewModel get() {
    return newInstance();
  }

  public static HelpSetUpViewModel_Factory create() {
    return InstanceHolder.instance();
  }

  public static HelpSetUpViewModel newInstance() {
    return new HelpSetUpViewModel();
  }

  public static final class InstanceHolder {
    /**
     * Created once, when InstanceHolder is first loaded, so every create() call returns this same
     * object.
     */
    private static final HelpSetUpViewModel_Factory INSTANCE = new HelpSetUpViewModel_Factory();

    public static HelpSetUpViewModel_Factory instance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
