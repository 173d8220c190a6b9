/*
 * Binding holders for SubscriptionViewModel: BindsModule's abstract binds() declares it as a
 * ViewModel, and KeyModule.provide() returns its fully qualified class name, which serves as its
 * key.
 */
package co.garrebex.speakerconnect.ui.features.subscription;

import androidx.lifecycle.ViewModel;

public final class SubscriptionViewModel_HiltModules {
  private SubscriptionViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SubscriptionViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "co.garrebex.speakerconnect.ui.features.subscription.SubscriptionViewModel";
    }
  }
}
