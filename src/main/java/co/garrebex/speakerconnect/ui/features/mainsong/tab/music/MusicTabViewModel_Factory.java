/*
 * Builds MusicTabViewModel objects for Dagger's Factory interface from five stored Providers, one
 * of them a YoutubeDLHandler. get resolves all five and hands them to newInstance, which passes
 * them unchanged to the view-model constructor. create is a static wrapper around the constructor,
 * and newInstance lets callers with ready dependencies bypass the providers.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase;
import co.garrebex.speakerconnect.util.youtubedll.YoutubeDLHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MusicTabViewModel_Factory implements Factory<MusicTabViewModel> {
  /**
   * The five provider fields are set only in the constructor and stay fixed afterwards; their
   * order here matches the constructor, create, get and newInstance.
   */
  private final Provider<SoundUseCase> soundUseCaseProvider;

  private final Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider;

  private final Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider;

  private final Provider<YoutubeDLHandler> youtubeDLHandlerProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public MusicTabViewModel_Factory(Provider<SoundUseCase> soundUseCaseProvider,
      Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      Provider<YoutubeDLHandler> youtubeDLHandlerProvider, Provider<LocalStorage> localStorageProvider) {
    this.soundUseCaseProvider = soundUseCaseProvider;
    this.albumDatabaseUseCaseProvider = albumDatabaseUseCaseProvider;
    this.songAlbumDatabaseUseCaseProvider = songAlbumDatabaseUseCaseProvider;
    this.youtubeDLHandlerProvider = youtubeDLHandlerProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public MusicTabViewModel get() {
    // Java evaluates these arguments left to right: sound, album, song-album, YoutubeDL handler,
    // local storage. If any provider throws, the later ones are not called and no view model is
    // built.
    return newInstance(soundUseCaseProvider.get(), albumDatabaseUseCaseProvider.get(), songAlbumDatabaseUseCaseProvider.get(), youtubeDLHandlerProvider.get(), localStorageProvider.get());
  }

  public static MusicTabViewModel_Factory create(Provider<SoundUseCase> soundUseCaseProvider,
      Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      Provider<YoutubeDLHandler> youtubeDLHandlerProvider, Provider<LocalStorage> localStorageProvider) {
    return new MusicTabViewModel_Factory(soundUseCaseProvider, albumDatabaseUseCaseProvider, songAlbumDatabaseUseCaseProvider, youtubeDLHandlerProvider, localStorageProvider);
  }

  /**
   * The parameter order must match MusicTabViewModel's constructor, since the three use cases are
   * distinct types but swapping any two of the same kind elsewhere would not compile here.
   */
  public static MusicTabViewModel newInstance(SoundUseCase soundUseCase,
      AlbumDatabaseUseCase albumDatabaseUseCase, SongAlbumDatabaseUseCase songAlbumDatabaseUseCase,
      YoutubeDLHandler youtubeDLHandler, LocalStorage localStorage) {
    return new MusicTabViewModel(soundUseCase, albumDatabaseUseCase, songAlbumDatabaseUseCase, youtubeDLHandler, localStorage);
  }
}
