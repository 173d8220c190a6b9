/*
 * Builds CategoryResultViewModel instances from three dependency providers. The constructor stores
 * the providers; get asks each one for a value in the order song-album use case, sound use case,
 * then local storage, and passes them to newInstance, which calls the view model constructor.
 * create is a static alternative to the constructor that takes the same three providers.
 */
package co.garrebex.speakerconnect.ui.features.search.category;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase;

import javax.inject.Provider;

public final class CategoryResultViewModel_Factory implements Provider<CategoryResultViewModel> {
  private final Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider;

  private final Provider<SoundUseCase> soundUseCaseProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public CategoryResultViewModel_Factory(
      Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      Provider<SoundUseCase> soundUseCaseProvider, Provider<LocalStorage> localStorageProvider) {
    this.songAlbumDatabaseUseCaseProvider = songAlbumDatabaseUseCaseProvider;
    this.soundUseCaseProvider = soundUseCaseProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public CategoryResultViewModel get() {
    // Each call fetches all three dependencies anew and returns a fresh view model; whether those
    // dependencies are shared instances depends on the providers passed in.
    return newInstance(songAlbumDatabaseUseCaseProvider.get(), soundUseCaseProvider.get(), localStorageProvider.get());
  }

  public static CategoryResultViewModel_Factory create(
      Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      Provider<SoundUseCase> soundUseCaseProvider, Provider<LocalStorage> localStorageProvider) {
    return new CategoryResultViewModel_Factory(songAlbumDatabaseUseCaseProvider, soundUseCaseProvider, localStorageProvider);
  }

  public static CategoryResultViewModel newInstance(
      SongAlbumDatabaseUseCase songAlbumDatabaseUseCase, SoundUseCase soundUseCase,
      LocalStorage localStorage) {
    return new CategoryResultViewModel(songAlbumDatabaseUseCase, soundUseCase, localStorage);
  }
}
