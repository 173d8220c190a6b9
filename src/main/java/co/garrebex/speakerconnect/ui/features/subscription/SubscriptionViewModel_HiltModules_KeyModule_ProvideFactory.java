/*
 * Supplies SubscriptionViewModel's key string as a Provider; get() and the static provide() both
 * return KeyModule's value after a null check, and create() returns the one instance kept in
 * InstanceHolder.
 */
package co.garrebex.speakerconnect.ui.features.subscription;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = SubscriptionViewModel_HiltModules.KeyModule.provide();
    // A null key throws here instead of being returned.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Initialized once, on the first load of InstanceHolder.
     */
    private static final SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory();

    public static SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
