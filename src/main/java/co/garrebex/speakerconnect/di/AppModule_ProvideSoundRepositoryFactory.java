/*
 * Binds the SoundRepository interface to SoundRepositoryImp: get takes an implementation from the
 * held provider, hands it to AppModule.INSTANCE.provideSoundRepository and returns the result as
 * the interface after a null check. SoundRepositoryImp_Factory is a provider of that
 * implementation type, so it can serve as the provider held here.
 */
package co.garrebex.speakerconnect.di;

import dagger.internal.Preconditions;

import co.garrebex.speakerconnect.data.repository.SoundRepositoryImp;
import co.garrebex.speakerconnect.domain.repository.SoundRepository;

import javax.inject.Provider;

public final class AppModule_ProvideSoundRepositoryFactory implements Provider<SoundRepository> {
  private final Provider<SoundRepositoryImp> repositoryProvider;

  public AppModule_ProvideSoundRepositoryFactory(Provider<SoundRepositoryImp> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SoundRepository get() {
    return provideSoundRepository(repositoryProvider.get());
  }

  public static AppModule_ProvideSoundRepositoryFactory create(
      Provider<SoundRepositoryImp> repositoryProvider) {
    return new AppModule_ProvideSoundRepositoryFactory(repositoryProvider);
  }

  public static SoundRepository provideSoundRepository(SoundRepositoryImp repository) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSoundRepository(repository));
  }
}
