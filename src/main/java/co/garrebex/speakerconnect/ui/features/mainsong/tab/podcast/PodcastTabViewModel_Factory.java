/*
 * Builds PodcastTabViewModel instances from three dependency providers. The constructor stores the
 * providers. get pulls one value from each provider and hands them to newInstance, which calls the
 * view model constructor. create is a static shortcut for the constructor.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.podcast;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PodcastTabViewModel_Factory implements Factory<PodcastTabViewModel> {
  private final Provider<SoundUseCase> soundUseCaseProvider;

  private final Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider;

  private final Provider<LocalStorage> localStorageProvider;

  /**
   * Only keeps the providers; none of them is asked for a value until get runs.
   */
  public PodcastTabViewModel_Factory(Provider<SoundUseCase> soundUseCaseProvider,
      Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      Provider<LocalStorage> localStorageProvider) {
    this.soundUseCaseProvider = soundUseCaseProvider;
    this.albumDatabaseUseCaseProvider = albumDatabaseUseCaseProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public PodcastTabViewModel get() {
    // A new view model is built on every call, and whether its three dependencies are shared
    // between view models depends on what each provider returns. Java evaluates the arguments left
    // to right, so the providers are asked in this order.
    return newInstance(soundUseCaseProvider.get(), albumDatabaseUseCaseProvider.get(), localStorageProvider.get());
  }

  public static PodcastTabViewModel_Factory create(
      Provider<SoundUseCase> soundUseCaseProvider,
      Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      Provider<LocalStorage> localStorageProvider) {
    return new PodcastTabViewModel_Factory(soundUseCaseProvider, albumDatabaseUseCaseProvider, localStorageProvider);
  }

  public static PodcastTabViewModel newInstance(SoundUseCase soundUseCase,
      AlbumDatabaseUseCase albumDatabaseUseCase, LocalStorage localStorage) {
    return new PodcastTabViewModel(soundUseCase, albumDatabaseUseCase, localStorage);
  }
}
