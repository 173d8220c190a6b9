/*
 * Creates SingerViewModel objects from three providers, one each for SoundUseCase,
 * SongAlbumDatabaseUseCase and LocalStorage. get() resolves all three and forwards them in
 * constructor order to the static newInstance, which calls the constructor, while create() only
 * wraps the public constructor. The class implements Dagger's Factory type rather than a bare
 * Provider, but its get() works the same way.
 */
package co.garrebex.speakerconnect.ui.features.singer;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SingerViewModel_Factory implements Factory<SingerViewModel> {
  private final Provider<SoundUseCase> soundUseCaseProvider;

  private final Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public SingerViewModel_Factory(Provider<SoundUseCase> soundUseCaseProvider,
      Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      Provider<LocalStorage> localStorageProvider) {
    this.soundUseCaseProvider = soundUseCaseProvider;
    this.songAlbumDatabaseUseCaseProvider = songAlbumDatabaseUseCaseProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public SingerViewModel get() {
    // Arguments are resolved left to right on every call; because the three types differ, passing
    // them in a different order would not compile.
    return newInstance(soundUseCaseProvider.get(), songAlbumDatabaseUseCaseProvider.get(), localStorageProvider.get());
  }

  public static SingerViewModel_Factory create(Provider<SoundUseCase> soundUseCaseProvider,
      Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      Provider<LocalStorage> localStorageProvider) {
    return new SingerViewModel_Factory(soundUseCaseProvider, songAlbumDatabaseUseCaseProvider, localStorageProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build a view model without any
   * provider.
   */
  public static SingerViewModel newInstance(SoundUseCase soundUseCase,
      SongAlbumDatabaseUseCase songAlbumDatabaseUseCase, LocalStorage localStorage) {
    return new SingerViewModel(soundUseCase, songAlbumDatabaseUseCase, localStorage);
  }
}
