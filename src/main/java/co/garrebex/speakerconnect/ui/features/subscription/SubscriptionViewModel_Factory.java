/*
 * Creates SubscriptionViewModel objects from a StorekitManager provider and a LocalStorage
 * provider. get() resolves both, the store kit manager first, and forwards them to newInstance,
 * which invokes the constructor; the static create() only wraps the public constructor.
 */
package co.garrebex.speakerconnect.ui.features.subscription;

import co.garrebex.speakerconnect.data.global.StorekitManager;
import co.garrebex.speakerconnect.data.local_storage.LocalStorage;

import javax.inject.Provider;

public final class SubscriptionViewModel_Factory implements Provider<SubscriptionViewModel> {
  private final Provider<StorekitManager> storekitManagerProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public SubscriptionViewModel_Factory(Provider<StorekitManager> storekitManagerProvider,
      Provider<LocalStorage> localStorageProvider) {
    this.storekitManagerProvider = storekitManagerProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public SubscriptionViewModel get() {
    // A new view model comes out of each call; the factory keeps only the two providers and no
    // other state.
    return newInstance(storekitManagerProvider.get(), localStorageProvider.get());
  }

  public static SubscriptionViewModel_Factory create(
      Provider<StorekitManager> storekitManagerProvider,
      Provider<LocalStorage> localStorageProvider) {
    return new SubscriptionViewModel_Factory(storekitManagerProvider, localStorageProvider);
  }

  /**
   * Usable without providers when both dependencies are already at hand.
   */
  public static SubscriptionViewModel newInstance(StorekitManager storekitManager,
      LocalStorage localStorage) {
    return new SubscriptionViewModel(storekitManager, localStorage);
  }
}
