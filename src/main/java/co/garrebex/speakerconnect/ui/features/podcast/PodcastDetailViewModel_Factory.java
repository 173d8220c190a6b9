package co.garrebex.speakerconnect.ui.features.podcast;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase;

import jo.a_2;

/**
 * Builds a new PodcastDetailViewModel on every get(). Nothing here caches it.
 */
public final class PodcastDetailViewModel_Factory implements a_2 {
  private final a_2<SoundUseCase> soundUseCaseProvider;

  /**
   * Despite its name, this field holds a SongAlbumDatabaseUseCase provider, not an
   * AlbumDatabaseUseCase one.
   */
  private final a_2<SongAlbumDatabaseUseCase> albumSongAlbumDatabaseUseCaseProvider;

  private final a_2<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider;

  private final a_2<LocalStorage> localStorageProvider;

  public PodcastDetailViewModel_Factory(a_2<SoundUseCase> soundUseCaseProvider,
      a_2<SongAlbumDatabaseUseCase> albumSongAlbumDatabaseUseCaseProvider,
      a_2<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      a_2<LocalStorage> localStorageProvider) {
    this.soundUseCaseProvider = soundUseCaseProvider;
    this.albumSongAlbumDatabaseUseCaseProvider = albumSongAlbumDatabaseUseCaseProvider;
    this.albumDatabaseUseCaseProvider = albumDatabaseUseCaseProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public PodcastDetailViewModel get() {
    // The order is sound, then song-album database, then album database, then storage, matching
    // the constructor. The two database use cases are distinct types, so swapping them fails to
    // compile.
    return newInstance(soundUseCaseProvider.get(), albumSongAlbumDatabaseUseCaseProvider.get(), albumDatabaseUseCaseProvider.get(), localStorageProvider.get());
  }

  public static PodcastDetailViewModel_Factory create(a_2<SoundUseCase> soundUseCaseProvider,
      a_2<SongAlbumDatabaseUseCase> albumSongAlbumDatabaseUseCaseProvider,
      a_2<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      a_2<LocalStorage> localStorageProvider) {
    return new PodcastDetailViewModel_Factory(soundUseCaseProvider, albumSongAlbumDatabaseUseCaseProvider, albumDatabaseUseCaseProvider, localStorageProvider);
  }

  /**
   * Static entry point that takes already resolved dependencies. get() calls it, and other code
   * can use it without a factory.
   */
  public static PodcastDetailViewModel newInstance(SoundUseCase soundUseCase,
      SongAlbumDatabaseUseCase albumSongAlbumDatabaseUseCase,
      AlbumDatabaseUseCase albumDatabaseUseCase, LocalStorage localStorage) {
    return new PodcastDetailViewModel(soundUseCase, albumSongAlbumDatabaseUseCase, albumDatabaseUseCase, localStorage);
  }
}
