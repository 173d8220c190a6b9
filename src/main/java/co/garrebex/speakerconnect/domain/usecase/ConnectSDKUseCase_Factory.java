/*
 * Supplies a ConnectSDKUseCase by constructing it around a ConnectSDKRepository obtained from a
 * provider. The resulting use case is one of the inputs of the sound service factory, which
 * receives it through its own ConnectSDKUseCase provider.
 */
package co.garrebex.speakerconnect.domain.usecase;

import co.garrebex.speakerconnect.domain.repository.ConnectSDKRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectSDKUseCase_Factory implements Provider {
  private final Provider<ConnectSDKRepository> connectSDKRepositoryProvider;

  public ConnectSDKUseCase_Factory(Provider<ConnectSDKRepository> connectSDKRepositoryProvider) {
    this.connectSDKRepositoryProvider = connectSDKRepositoryProvider;
  }

  @Override
  public ConnectSDKUseCase get() {
    // Each call constructs a new use case, reading the repository from the provider each time.
    return newInstance(connectSDKRepositoryProvider.get());
  }

  public static ConnectSDKUseCase_Factory create(
      Provider<ConnectSDKRepository> connectSDKRepositoryProvider) {
    return new ConnectSDKUseCase_Factory(connectSDKRepositoryProvider);
  }

  public static ConnectSDKUseCase newInstance(ConnectSDKRepository connectSDKRepository) {
    return new ConnectSDKUseCase(connectSDKRepository);
  }
}
