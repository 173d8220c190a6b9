/*
 * Builds PodcastDetailViewModel instances from four dependency providers. The constructor and the
 * static create only store them. get asks each provider for one value and passes the results
 * through newInstance to the view model constructor, so callers with ready-made dependencies can
 * skip the providers by calling newInstance directly.
 */
package co.garrebex.speakerconnect.ui.features.podcast;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PodcastDetailViewModel_Factory implements Factory<PodcastDetailViewModel> {
  private final Provider<SoundUseCase> soundUseCaseProvider;

  /**
   * Holds the SongAlbumDatabaseUseCase provider, which is separate from the AlbumDatabaseUseCase
   * provider below. The two are typed differently, so they cannot be swapped.
   */
  private final Provider<SongAlbumDatabaseUseCase> albumSongAlbumDatabaseUseCaseProvider;

  private final Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public PodcastDetailViewModel_Factory(Provider<SoundUseCase> soundUseCaseProvider,
      Provider<SongAlbumDatabaseUseCase> albumSongAlbumDatabaseUseCaseProvider,
      Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      Provider<LocalStorage> localStorageProvider) {
    this.soundUseCaseProvider = soundUseCaseProvider;
    this.albumSongAlbumDatabaseUseCaseProvider = albumSongAlbumDatabaseUseCaseProvider;
    this.albumDatabaseUseCaseProvider = albumDatabaseUseCaseProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public PodcastDetailViewModel get() {
    // Each call builds a new view model. The providers decide whether dependencies are shared, and
    // they are asked left to right in field order.
    return newInstance(soundUseCaseProvider.get(), albumSongAlbumDatabaseUseCaseProvider.get(), albumDatabaseUseCaseProvider.get(), localStorageProvider.get());
  }

  public static PodcastDetailViewModel_Factory create(Provider<SoundUseCase> soundUseCaseProvider,
      Provider<SongAlbumDatabaseUseCase> albumSongAlbumDatabaseUseCaseProvider,
      Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      Provider<LocalStorage> localStorageProvider) {
    return new PodcastDetailViewModel_Factory(soundUseCaseProvider, albumSongAlbumDatabaseUseCaseProvider, albumDatabaseUseCaseProvider, localStorageProvider);
  }

  /**
   * Argument order here must match the view model constructor. Since all four types differ, a
   * mismatch fails to compile.
   */
  public static PodcastDetailViewModel newInstance(SoundUseCase soundUseCase,
      SongAlbumDatabaseUseCase albumSongAlbumDatabaseUseCase,
      AlbumDatabaseUseCase albumDatabaseUseCase, LocalStorage localStorage) {
    return new PodcastDetailViewModel(soundUseCase, albumSongAlbumDatabaseUseCase, albumDatabaseUseCase, localStorage);
  }
}
