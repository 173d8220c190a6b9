package co.garrebex.speakerconnect.ui.features.queuebottom;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase;
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase;

import jo.a_2;

/**
 * Builds a new ActionSongViewModel on every get(). It is the only factory here with five
 * dependencies.
 */
public final class ActionSongViewModel_Factory implements a_2 {
  private final a_2<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider;

  private final a_2<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider;

  private final a_2<SoundUseCase> soundUseCaseProvider;

  private final a_2<ConnectSDKUseCase> connectSDKUseCaseProvider;

  private final a_2<LocalStorage> localStorageProvider;

  /**
   * The parameter order differs from the other factories here: song-album database comes first and
   * sound comes third. It follows ActionSongViewModel's constructor.
   */
  public ActionSongViewModel_Factory(
      a_2<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      a_2<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      a_2<SoundUseCase> soundUseCaseProvider,
      a_2<ConnectSDKUseCase> connectSDKUseCaseProvider,
      a_2<LocalStorage> localStorageProvider) {
    this.songAlbumDatabaseUseCaseProvider = songAlbumDatabaseUseCaseProvider;
    this.albumDatabaseUseCaseProvider = albumDatabaseUseCaseProvider;
    this.soundUseCaseProvider = soundUseCaseProvider;
    this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public ActionSongViewModel get() {
    // All five providers are queried fresh on each call. Each type appears once, so any reordering
    // against newInstance fails to compile.
    return newInstance(songAlbumDatabaseUseCaseProvider.get(), albumDatabaseUseCaseProvider.get(), soundUseCaseProvider.get(), connectSDKUseCaseProvider.get(), localStorageProvider.get());
  }

  public static ActionSongViewModel_Factory create(
      a_2<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      a_2<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      a_2<SoundUseCase> soundUseCaseProvider,
      a_2<ConnectSDKUseCase> connectSDKUseCaseProvider,
      a_2<LocalStorage> localStorageProvider) {
    return new ActionSongViewModel_Factory(songAlbumDatabaseUseCaseProvider, albumDatabaseUseCaseProvider, soundUseCaseProvider, connectSDKUseCaseProvider, localStorageProvider);
  }

  /**
   * Static entry point that takes already resolved dependencies. get() calls it, and other code
   * can use it without a factory.
   */
  public static ActionSongViewModel newInstance(
      SongAlbumDatabaseUseCase songAlbumDatabaseUseCase,
      AlbumDatabaseUseCase albumDatabaseUseCase, SoundUseCase soundUseCase,
      ConnectSDKUseCase connectSDKUseCase, LocalStorage localStorage) {
    return new ActionSongViewModel(songAlbumDatabaseUseCase, albumDatabaseUseCase, soundUseCase, connectSDKUseCase, localStorage);
  }
}
