/*
 * Builds PlayMusicViewModel instances from four dependency providers: sound, ConnectSDK,
 * song-album database and local storage. The constructor and the static create only store the
 * providers. get asks each provider for a value and passes the results to newInstance, which calls
 * the view model constructor.
 */
package co.garrebex.speakerconnect.ui.features.play;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase;
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase;

import javax.inject.Provider;

public final class PlayMusicViewModel_Factory implements Provider<PlayMusicViewModel> {
  private final Provider<SoundUseCase> soundUseCaseProvider;

  private final Provider<ConnectSDKUseCase> connectSDKUseCaseProvider;

  private final Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public PlayMusicViewModel_Factory(Provider<SoundUseCase> soundUseCaseProvider,
      Provider<ConnectSDKUseCase> connectSDKUseCaseProvider,
      Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      Provider<LocalStorage> localStorageProvider) {
    this.soundUseCaseProvider = soundUseCaseProvider;
    this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
    this.songAlbumDatabaseUseCaseProvider = songAlbumDatabaseUseCaseProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public PlayMusicViewModel get() {
    // Every call returns a new view model, and whether its dependencies are shared is up to the
    // providers. Arguments are evaluated left to right, so the providers are asked in field order.
    return newInstance(soundUseCaseProvider.get(), connectSDKUseCaseProvider.get(), songAlbumDatabaseUseCaseProvider.get(), localStorageProvider.get());
  }

  public static PlayMusicViewModel_Factory create(Provider<SoundUseCase> soundUseCaseProvider,
      Provider<ConnectSDKUseCase> connectSDKUseCaseProvider,
      Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      Provider<LocalStorage> localStorageProvider) {
    return new PlayMusicViewModel_Factory(soundUseCaseProvider, connectSDKUseCaseProvider, songAlbumDatabaseUseCaseProvider, localStorageProvider);
  }

  /**
   * Parameters follow the view model constructor's order. Since all four types differ, a mismatch
   * fails to compile rather than mixing values up.
   */
  public static PlayMusicViewModel newInstance(SoundUseCase soundUseCase,
      ConnectSDKUseCase connectSDKUseCase, SongAlbumDatabaseUseCase songAlbumDatabaseUseCase,
      LocalStorage localStorage) {
    return new PlayMusicViewModel(soundUseCase, connectSDKUseCase, songAlbumDatabaseUseCase, localStorage);
  }
}
