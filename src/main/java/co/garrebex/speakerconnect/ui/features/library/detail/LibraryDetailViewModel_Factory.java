/*
 * Builds LibraryDetailViewModel objects for Dagger's Factory interface from four Providers held by
 * the factory. get pulls one value from each provider, in the order song-album use case, album use
 * case, sound use case, local storage, and passes them to newInstance, which calls the view-model
 * constructor with that same order. create is a static alternative to the constructor, and
 * newInstance lets a caller that already holds the four dependencies skip the providers.
 */
package co.garrebex.speakerconnect.ui.features.library.detail;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LibraryDetailViewModel_Factory implements Factory<LibraryDetailViewModel> {
  /**
   * The four provider fields are set once in the constructor and never reassigned, so a given
   * factory always draws from the same sources.
   */
  private final Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider;

  private final Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider;

  private final Provider<SoundUseCase> soundUseCaseProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public LibraryDetailViewModel_Factory(Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider, Provider<SoundUseCase> soundUseCaseProvider,
      Provider<LocalStorage> localStorageProvider) {
    this.songAlbumDatabaseUseCaseProvider = songAlbumDatabaseUseCaseProvider;
    this.albumDatabaseUseCaseProvider = albumDatabaseUseCaseProvider;
    this.soundUseCaseProvider = soundUseCaseProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public LibraryDetailViewModel get() {
    // Nothing is cached: every get call asks each provider again, so whether two view models share
    // a dependency depends only on what that Provider returns.
    return newInstance(songAlbumDatabaseUseCaseProvider.get(), albumDatabaseUseCaseProvider.get(), soundUseCaseProvider.get(), localStorageProvider.get());
  }

  public static LibraryDetailViewModel_Factory create(
      Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      Provider<SoundUseCase> soundUseCaseProvider,
      Provider<LocalStorage> localStorageProvider) {
    return new LibraryDetailViewModel_Factory(songAlbumDatabaseUseCaseProvider, albumDatabaseUseCaseProvider, soundUseCaseProvider, localStorageProvider);
  }

  public static LibraryDetailViewModel newInstance(SongAlbumDatabaseUseCase songAlbumDatabaseUseCase,
      AlbumDatabaseUseCase albumDatabaseUseCase, SoundUseCase soundUseCase,
      LocalStorage localStorage) {
    return new LibraryDetailViewModel(songAlbumDatabaseUseCase, albumDatabaseUseCase, soundUseCase, localStorage);
  }
}
