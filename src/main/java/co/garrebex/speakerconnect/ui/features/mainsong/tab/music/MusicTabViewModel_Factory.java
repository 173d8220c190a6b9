package co.garrebex.speakerconnect.ui.features.mainsong.tab.music;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase;
import co.garrebex.speakerconnect.util.youtubedll.YoutubeDLHandler;

import inject.InstanceProvider;

/**
 * Holds providers for the five MusicTabViewModel dependencies, including the YoutubeDLHandler.
 * None is resolved until get() is called.
 */
public final class MusicTabViewModel_Factory implements InstanceProvider {
  private final InstanceProvider<SoundUseCase> soundUseCaseProvider;

  private final InstanceProvider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider;

  private final InstanceProvider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider;

  private final InstanceProvider<YoutubeDLHandler> youtubeDLHandlerProvider;

  private final InstanceProvider<LocalStorage> localStorageProvider;

  public MusicTabViewModel_Factory(InstanceProvider<SoundUseCase> soundUseCaseProvider,
      InstanceProvider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      InstanceProvider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      InstanceProvider<YoutubeDLHandler> youtubeDLHandlerProvider, InstanceProvider<LocalStorage> localStorageProvider) {
    this.soundUseCaseProvider = soundUseCaseProvider;
    this.albumDatabaseUseCaseProvider = albumDatabaseUseCaseProvider;
    this.songAlbumDatabaseUseCaseProvider = songAlbumDatabaseUseCaseProvider;
    this.youtubeDLHandlerProvider = youtubeDLHandlerProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public MusicTabViewModel get() {
    // Each call asks all five providers again, left to right in constructor order, and returns a
    // new view model. Sharing of dependencies is up to each provider's scope.
    return newInstance(soundUseCaseProvider.get(), albumDatabaseUseCaseProvider.get(), songAlbumDatabaseUseCaseProvider.get(), youtubeDLHandlerProvider.get(), localStorageProvider.get());
  }

  /**
   * Only wraps the constructor; the providers are stored here, not called.
   */
  public static MusicTabViewModel_Factory create(InstanceProvider<SoundUseCase> soundUseCaseProvider,
      InstanceProvider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      InstanceProvider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      InstanceProvider<YoutubeDLHandler> youtubeDLHandlerProvider, InstanceProvider<LocalStorage> localStorageProvider) {
    return new MusicTabViewModel_Factory(soundUseCaseProvider, albumDatabaseUseCaseProvider, songAlbumDatabaseUseCaseProvider, youtubeDLHandlerProvider, localStorageProvider);
  }

  /**
   * Skips the providers. Argument order must match the MusicTabViewModel constructor.
   */
  public static MusicTabViewModel newInstance(SoundUseCase soundUseCase,
      AlbumDatabaseUseCase albumDatabaseUseCase, SongAlbumDatabaseUseCase songAlbumDatabaseUseCase,
      YoutubeDLHandler youtubeDLHandler, LocalStorage localStorage) {
    return new MusicTabViewModel(soundUseCase, albumDatabaseUseCase, songAlbumDatabaseUseCase, youtubeDLHandler, localStorage);
  }
}
