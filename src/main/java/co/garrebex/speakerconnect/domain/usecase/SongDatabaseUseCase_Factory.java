/*
 * Supplies a SongDatabaseUseCase by constructing it around a BoxStore from the injected provider.
 * Its output is one of the three inputs of the song-album use case factory.
 */
package co.garrebex.speakerconnect.domain.usecase;

import io.objectbox.BoxStore;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SongDatabaseUseCase_Factory implements Provider {
  private final Provider<BoxStore> boxStoreProvider;

  public SongDatabaseUseCase_Factory(Provider<BoxStore> boxStoreProvider) {
    this.boxStoreProvider = boxStoreProvider;
  }

  @Override
  public SongDatabaseUseCase get() {
    // A new SongDatabaseUseCase is made on each call.
    return newInstance(boxStoreProvider.get());
  }

  public static SongDatabaseUseCase_Factory create(Provider<BoxStore> boxStoreProvider) {
    return new SongDatabaseUseCase_Factory(boxStoreProvider);
  }

  public static SongDatabaseUseCase newInstance(BoxStore boxStore) {
    return new SongDatabaseUseCase(boxStore);
  }
}
