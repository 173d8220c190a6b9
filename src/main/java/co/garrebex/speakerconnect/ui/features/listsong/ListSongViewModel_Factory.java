package co.garrebex.speakerconnect.ui.features.listsong;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase;

import inject.InstanceProvider;

/**
 * Holds only providers for the three ListSongViewModel dependencies; none is resolved at
 * construction.
 */
public final class ListSongViewModel_Factory implements InstanceProvider {
  private final InstanceProvider<SoundUseCase> soundUseCaseProvider;

  private final InstanceProvider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider;

  private final InstanceProvider<LocalStorage> localStorageProvider;

  public ListSongViewModel_Factory(InstanceProvider<SoundUseCase> soundUseCaseProvider,
      InstanceProvider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      InstanceProvider<LocalStorage> localStorageProvider) {
    this.soundUseCaseProvider = soundUseCaseProvider;
    this.songAlbumDatabaseUseCaseProvider = songAlbumDatabaseUseCaseProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public ListSongViewModel get() {
    // Every call returns a new ListSongViewModel, asking the three providers again in constructor
    // order.
    return newInstance(soundUseCaseProvider.get(), songAlbumDatabaseUseCaseProvider.get(), localStorageProvider.get());
  }

  public static ListSongViewModel_Factory create(InstanceProvider<SoundUseCase> soundUseCaseProvider,
      InstanceProvider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      InstanceProvider<LocalStorage> localStorageProvider) {
    return new ListSongViewModel_Factory(soundUseCaseProvider, songAlbumDatabaseUseCaseProvider, localStorageProvider);
  }

  /**
   * Skips the providers. Arguments must follow the ListSongViewModel constructor's order.
   */
  public static ListSongViewModel newInstance(SoundUseCase soundUseCase,
      SongAlbumDatabaseUseCase songAlbumDatabaseUseCase, LocalStorage localStorage) {
    return new ListSongViewModel(soundUseCase, songAlbumDatabaseUseCase, localStorage);
  }
}
