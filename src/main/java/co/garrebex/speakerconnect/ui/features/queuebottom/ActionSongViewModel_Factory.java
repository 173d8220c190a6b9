/*
 * Builds ActionSongViewModel instances from five dependency providers covering the song-album and
 * album databases, sound, ConnectSDK and local storage. The constructor and the static create only
 * store the providers. get asks each provider for one value and passes the five results through
 * newInstance to the view model constructor.
 */
package co.garrebex.speakerconnect.ui.features.queuebottom;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase;
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase;

import javax.inject.Provider;

public final class ActionSongViewModel_Factory implements Provider<ActionSongViewModel> {
  private final Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider;

  private final Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider;

  private final Provider<SoundUseCase> soundUseCaseProvider;

  private final Provider<ConnectSDKUseCase> connectSDKUseCaseProvider;

  private final Provider<LocalStorage> localStorageProvider;

  /**
   * Parameter order here, in create and in newInstance is the same and matches the view model
   * constructor. Nothing is fetched yet.
   */
  public ActionSongViewModel_Factory(
      Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      Provider<SoundUseCase> soundUseCaseProvider,
      Provider<ConnectSDKUseCase> connectSDKUseCaseProvider,
      Provider<LocalStorage> localStorageProvider) {
    this.songAlbumDatabaseUseCaseProvider = songAlbumDatabaseUseCaseProvider;
    this.albumDatabaseUseCaseProvider = albumDatabaseUseCaseProvider;
    this.soundUseCaseProvider = soundUseCaseProvider;
    this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public ActionSongViewModel get() {
    // Builds a fresh view model on every call. Java evaluates the five arguments left to right, so
    // the providers are asked in field order. Whether the dependencies are shared between view
    // models is up to each provider, not this class.
    return newInstance(songAlbumDatabaseUseCaseProvider.get(), albumDatabaseUseCaseProvider.get(), soundUseCaseProvider.get(), connectSDKUseCaseProvider.get(), localStorageProvider.get());
  }

  public static ActionSongViewModel_Factory create(
      Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      Provider<SoundUseCase> soundUseCaseProvider,
      Provider<ConnectSDKUseCase> connectSDKUseCaseProvider,
      Provider<LocalStorage> localStorageProvider) {
    return new ActionSongViewModel_Factory(songAlbumDatabaseUseCaseProvider, albumDatabaseUseCaseProvider, soundUseCaseProvider, connectSDKUseCaseProvider, localStorageProvider);
  }

  /**
   * Callers holding the five dependencies can call this directly. All five types differ, so
   * passing them out of order fails to compile.
   */
  public static ActionSongViewModel newInstance(
      SongAlbumDatabaseUseCase songAlbumDatabaseUseCase,
      AlbumDatabaseUseCase albumDatabaseUseCase, SoundUseCase soundUseCase,
      ConnectSDKUseCase connectSDKUseCase, LocalStorage localStorage) {
    return new ActionSongViewModel(songAlbumDatabaseUseCase, albumDatabaseUseCase, soundUseCase, connectSDKUseCase, localStorage);
  }
}
