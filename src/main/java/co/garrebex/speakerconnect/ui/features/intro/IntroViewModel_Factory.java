/*
 * Supplies IntroViewModel objects: get() creates a new one on every call through newInstance(),
 * and create() returns one shared factory, because the factory has no fields.
 */
package co.garrebex.speakerconnect.ui.features.intro;

import javax.inject.Provider;

public final class IntroViewModel_Factory implements Provider {
  @Override
  public IntroViewModel get() {
    return newInstance();
  }

  public static IntroViewModel_Factory create() {
    return InstanceHolder.instance();
  }

  public static IntroViewModel newInstance() {
    return new IntroViewModel();
  }

  public static final class InstanceHolder {
    /**
     * Built once, when InstanceHolder is first loaded; all create() calls return it.
     */
    private static final IntroViewModel_Factory INSTANCE = new IntroViewModel_Factory();

    public static IntroViewModel_Factory instance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
