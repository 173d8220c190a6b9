/*
 * Produces ResultSearchViewModel instances from providers of a SongAlbumDatabaseUseCase, a
 * SoundUseCase and a LocalStorage. The providers are kept from construction or from the static
 * create; each get resolves them in that order and forwards the values to newInstance, which calls
 * the view model constructor directly.
 */
package co.garrebex.speakerconnect.ui.features.search.tab;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase;

import javax.inject.Provider;

public final class ResultSearchViewModel_Factory implements Provider<ResultSearchViewModel> {
  private final Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider;

  private final Provider<SoundUseCase> soundUseCaseProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public ResultSearchViewModel_Factory(
      Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      Provider<SoundUseCase> soundUseCaseProvider, Provider<LocalStorage> localStorageProvider) {
    this.songAlbumDatabaseUseCaseProvider = songAlbumDatabaseUseCaseProvider;
    this.soundUseCaseProvider = soundUseCaseProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public ResultSearchViewModel get() {
    // There is no caching: every call builds a new view model and asks each provider again, so the
    // providers decide whether dependencies are shared.
    return newInstance(songAlbumDatabaseUseCaseProvider.get(), soundUseCaseProvider.get(), localStorageProvider.get());
  }

  public static ResultSearchViewModel_Factory create(
      Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      Provider<SoundUseCase> soundUseCaseProvider, Provider<LocalStorage> localStorageProvider) {
    return new ResultSearchViewModel_Factory(songAlbumDatabaseUseCaseProvider, soundUseCaseProvider, localStorageProvider);
  }

  public static ResultSearchViewModel newInstance(
      SongAlbumDatabaseUseCase songAlbumDatabaseUseCase, SoundUseCase soundUseCase,
      LocalStorage localStorage) {
    // newInstance can also be called directly with ready-made dependencies, without going through
    // the providers.
    return new ResultSearchViewModel(songAlbumDatabaseUseCase, soundUseCase, localStorage);
  }
}
