/*
 * Exposes a StateFlow of StorekitState for injection: get resolves a StorekitManager from its
 * provider and returns the flow AppModule.INSTANCE.providePremium obtains from it, rejecting a
 * null flow with a NullPointerException.
 */
package co.garrebex.speakerconnect.di;

import dagger.internal.Preconditions;

import co.garrebex.speakerconnect.data.global.StorekitManager;
import co.garrebex.speakerconnect.data.global.StorekitState;

import javax.inject.Provider;

import kotlinx.coroutines.flow.StateFlow;

public final class AppModule_ProvidePremiumFactory implements Provider<StateFlow<StorekitState>> {
  private final Provider<StorekitManager> storekitManagerProvider;

  public AppModule_ProvidePremiumFactory(Provider<StorekitManager> storekitManagerProvider) {
    this.storekitManagerProvider = storekitManagerProvider;
  }

  /**
   * Consumers get a StateFlow, so they can read the current state and observe changes without
   * holding the StorekitManager itself.
   */
  @Override
  public StateFlow<StorekitState> get() {
    return providePremium(storekitManagerProvider.get());
  }

  public static AppModule_ProvidePremiumFactory create(
      Provider<StorekitManager> storekitManagerProvider) {
    return new AppModule_ProvidePremiumFactory(storekitManagerProvider);
  }

  public static StateFlow<StorekitState> providePremium(StorekitManager storekitManager) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePremium(storekitManager));
  }
}
