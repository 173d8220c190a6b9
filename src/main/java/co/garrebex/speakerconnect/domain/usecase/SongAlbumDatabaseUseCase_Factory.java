/*
 * Supplies a SongAlbumDatabaseUseCase, the only use case here that is built from other use cases.
 * It takes a BoxStore plus an AlbumDatabaseUseCase and a SongDatabaseUseCase, each read from its
 * own provider. Those two use cases come from their own bindings, which must be satisfiable before
 * get runs. The finished object is itself an input to the sound service factory.
 */
package co.garrebex.speakerconnect.domain.usecase;

import io.objectbox.BoxStore;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SongAlbumDatabaseUseCase_Factory implements Provider {
  private final Provider<BoxStore> boxStoreProvider;

  // Any Provider<AlbumDatabaseUseCase> fits here; the AlbumDatabaseUseCase factory is one such
  // type.
  private final Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider;

  private final Provider<SongDatabaseUseCase> songDatabaseUseCaseProvider;

  public SongAlbumDatabaseUseCase_Factory(Provider<BoxStore> boxStoreProvider,
      Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      Provider<SongDatabaseUseCase> songDatabaseUseCaseProvider) {
    this.boxStoreProvider = boxStoreProvider;
    this.albumDatabaseUseCaseProvider = albumDatabaseUseCaseProvider;
    this.songDatabaseUseCaseProvider = songDatabaseUseCaseProvider;
  }

  @Override
  public SongAlbumDatabaseUseCase get() {
    // Providers are read in constructor order: the BoxStore first, then the album use case, then
    // the song use case. A new SongAlbumDatabaseUseCase is built on each call.
    return newInstance(boxStoreProvider.get(), albumDatabaseUseCaseProvider.get(), songDatabaseUseCaseProvider.get());
  }

  public static SongAlbumDatabaseUseCase_Factory create(Provider<BoxStore> boxStoreProvider,
      Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      Provider<SongDatabaseUseCase> songDatabaseUseCaseProvider) {
    return new SongAlbumDatabaseUseCase_Factory(boxStoreProvider, albumDatabaseUseCaseProvider, songDatabaseUseCaseProvider);
  }

  public static SongAlbumDatabaseUseCase newInstance(BoxStore boxStore,
      AlbumDatabaseUseCase albumDatabaseUseCase, SongDatabaseUseCase songDatabaseUseCase) {
    // The BoxStore passed here may be the same instance the nested use cases received, depending
    // on how the BoxStore provider is scoped.
    return new SongAlbumDatabaseUseCase(boxStore, albumDatabaseUseCase, songDatabaseUseCase);
  }
}
