/*
 * Supplies an AlbumDatabaseUseCase by calling its constructor with a BoxStore from the injected
 * provider. Unlike the AppModule factories, no module method or null check is involved.
 */
package co.garrebex.speakerconnect.domain.usecase;

import io.objectbox.BoxStore;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AlbumDatabaseUseCase_Factory implements Provider {
  private final Provider<BoxStore> boxStoreProvider;

  public AlbumDatabaseUseCase_Factory(Provider<BoxStore> boxStoreProvider) {
    this.boxStoreProvider = boxStoreProvider;
  }

  @Override
  public AlbumDatabaseUseCase get() {
    // A new AlbumDatabaseUseCase is constructed on every call; only the BoxStore may be shared,
    // depending on its provider.
    return newInstance(boxStoreProvider.get());
  }

  public static AlbumDatabaseUseCase_Factory create(Provider<BoxStore> boxStoreProvider) {
    return new AlbumDatabaseUseCase_Factory(boxStoreProvider);
  }

  public static AlbumDatabaseUseCase newInstance(BoxStore boxStore) {
    return new AlbumDatabaseUseCase(boxStore);
  }
}
