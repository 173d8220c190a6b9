/*
 * Builds ListSongViewModel objects for Dagger's Factory interface from three stored Providers. get
 * fetches the sound use case, the song-album use case and local storage, in that order, and hands
 * them to newInstance, which passes them straight to the view-model constructor. create wraps the
 * constructor, and newInstance serves callers that already hold the dependencies.
 */
package co.garrebex.speakerconnect.ui.features.listsong;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ListSongViewModel_Factory implements Factory<ListSongViewModel> {
  private final Provider<SoundUseCase> soundUseCaseProvider;

  private final Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public ListSongViewModel_Factory(Provider<SoundUseCase> soundUseCaseProvider,
      Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      Provider<LocalStorage> localStorageProvider) {
    this.soundUseCaseProvider = soundUseCaseProvider;
    this.songAlbumDatabaseUseCaseProvider = songAlbumDatabaseUseCaseProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public ListSongViewModel get() {
    // The argument order here differs from LibraryDetailViewModel_Factory; get and newInstance
    // must both follow ListSongViewModel's constructor order of sound, song-album, local storage.
    return newInstance(soundUseCaseProvider.get(), songAlbumDatabaseUseCaseProvider.get(), localStorageProvider.get());
  }

  public static ListSongViewModel_Factory create(Provider<SoundUseCase> soundUseCaseProvider,
      Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      Provider<LocalStorage> localStorageProvider) {
    return new ListSongViewModel_Factory(soundUseCaseProvider, songAlbumDatabaseUseCaseProvider, localStorageProvider);
  }

  public static ListSongViewModel newInstance(SoundUseCase soundUseCase,
      SongAlbumDatabaseUseCase songAlbumDatabaseUseCase, LocalStorage localStorage) {
    return new ListSongViewModel(soundUseCase, songAlbumDatabaseUseCase, localStorage);
  }
}
