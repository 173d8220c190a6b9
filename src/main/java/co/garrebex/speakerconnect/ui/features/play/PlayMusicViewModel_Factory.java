package co.garrebex.speakerconnect.ui.features.play;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase;
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase;

import jo.a_2;

/**
 * Builds a new PlayMusicViewModel on every get(). Nothing here caches it.
 */
public final class PlayMusicViewModel_Factory implements a_2 {
  private final a_2<SoundUseCase> soundUseCaseProvider;

  private final a_2<ConnectSDKUseCase> connectSDKUseCaseProvider;

  private final a_2<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider;

  private final a_2<LocalStorage> localStorageProvider;

  public PlayMusicViewModel_Factory(a_2<SoundUseCase> soundUseCaseProvider,
      a_2<ConnectSDKUseCase> connectSDKUseCaseProvider,
      a_2<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      a_2<LocalStorage> localStorageProvider) {
    this.soundUseCaseProvider = soundUseCaseProvider;
    this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
    this.songAlbumDatabaseUseCaseProvider = songAlbumDatabaseUseCaseProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public PlayMusicViewModel get() {
    // All four dependencies are pulled fresh on each call, in PlayMusicViewModel's constructor
    // order. Swapping two of them breaks compilation because every type differs.
    return newInstance(soundUseCaseProvider.get(), connectSDKUseCaseProvider.get(), songAlbumDatabaseUseCaseProvider.get(), localStorageProvider.get());
  }

  public static PlayMusicViewModel_Factory create(a_2<SoundUseCase> soundUseCaseProvider,
      a_2<ConnectSDKUseCase> connectSDKUseCaseProvider,
      a_2<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      a_2<LocalStorage> localStorageProvider) {
    return new PlayMusicViewModel_Factory(soundUseCaseProvider, connectSDKUseCaseProvider, songAlbumDatabaseUseCaseProvider, localStorageProvider);
  }

  /**
   * Static entry point that takes already resolved dependencies. get() calls it, and other code
   * can use it without a factory.
   */
  public static PlayMusicViewModel newInstance(SoundUseCase soundUseCase,
      ConnectSDKUseCase connectSDKUseCase, SongAlbumDatabaseUseCase songAlbumDatabaseUseCase,
      LocalStorage localStorage) {
    return new PlayMusicViewModel(soundUseCase, connectSDKUseCase, songAlbumDatabaseUseCase, localStorage);
  }
}
