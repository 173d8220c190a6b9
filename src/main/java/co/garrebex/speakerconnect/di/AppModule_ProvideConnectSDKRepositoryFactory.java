/*
 * Binds the ConnectSDKRepository interface to its implementation: get takes a
 * ConnectSDKRepositoryImp from the held provider, passes it to
 * AppModule.INSTANCE.provideConnectSDKRepository and returns the result typed as the interface,
 * after a null check. ConnectSDKRepositoryImp_Factory is a provider of that implementation type,
 * so it can serve as the provider held here.
 */
package co.garrebex.speakerconnect.di;

import dagger.internal.Preconditions;

import co.garrebex.speakerconnect.data.repository.ConnectSDKRepositoryImp;
import co.garrebex.speakerconnect.domain.repository.ConnectSDKRepository;

import javax.inject.Provider;

public final class AppModule_ProvideConnectSDKRepositoryFactory implements Provider<ConnectSDKRepository> {
  private final Provider<ConnectSDKRepositoryImp> repositoryProvider;

  public AppModule_ProvideConnectSDKRepositoryFactory(
      Provider<ConnectSDKRepositoryImp> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ConnectSDKRepository get() {
    return provideConnectSDKRepository(repositoryProvider.get());
  }

  public static AppModule_ProvideConnectSDKRepositoryFactory create(
      Provider<ConnectSDKRepositoryImp> repositoryProvider) {
    return new AppModule_ProvideConnectSDKRepositoryFactory(repositoryProvider);
  }

  public static ConnectSDKRepository provideConnectSDKRepository(
      ConnectSDKRepositoryImp repository) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideConnectSDKRepository(repository));
  }
}
