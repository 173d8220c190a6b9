package co.garrebex.speakerconnect.ui.features.mainsong.tab.podcast;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase;

import jo.a_2;

/**
 * Builds a new PodcastTabViewModel on every get(). Nothing is cached here, so any scoping is up to
 * whoever holds this factory.
 */
public final class PodcastTabViewModel_Factory implements a_2 {
  private final a_2<SoundUseCase> soundUseCaseProvider;

  private final a_2<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider;

  private final a_2<LocalStorage> localStorageProvider;

  public PodcastTabViewModel_Factory(a_2<SoundUseCase> soundUseCaseProvider,
      a_2<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      a_2<LocalStorage> localStorageProvider) {
    this.soundUseCaseProvider = soundUseCaseProvider;
    this.albumDatabaseUseCaseProvider = albumDatabaseUseCaseProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public PodcastTabViewModel get() {
    // Each provider is asked for a fresh value on every call, in the same order that newInstance
    // takes them.
    return newInstance(soundUseCaseProvider.get(), albumDatabaseUseCaseProvider.get(), localStorageProvider.get());
  }

  public static PodcastTabViewModel_Factory create(
      a_2<SoundUseCase> soundUseCaseProvider,
      a_2<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      a_2<LocalStorage> localStorageProvider) {
    return new PodcastTabViewModel_Factory(soundUseCaseProvider, albumDatabaseUseCaseProvider, localStorageProvider);
  }

  /**
   * Static, so code that already holds the three dependencies can build the view model without a
   * factory instance.
   */
  public static PodcastTabViewModel newInstance(SoundUseCase soundUseCase,
      AlbumDatabaseUseCase albumDatabaseUseCase, LocalStorage localStorage) {
    return new PodcastTabViewModel(soundUseCase, albumDatabaseUseCase, localStorage);
  }
}
