/*
 * Supplies a LocalSearchDatabaseUseCase by constructing it around a BoxStore from the injected
 * provider. The static newInstance does only the constructor call, for callers that already hold a
 * BoxStore.
 */
package co.garrebex.speakerconnect.domain.usecase;

import io.objectbox.BoxStore;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalSearchDatabaseUseCase_Factory implements Provider {
  private final Provider<BoxStore> boxStoreProvider;

  public LocalSearchDatabaseUseCase_Factory(Provider<BoxStore> boxStoreProvider) {
    this.boxStoreProvider = boxStoreProvider;
  }

  @Override
  public LocalSearchDatabaseUseCase get() {
    // No null check follows because a constructor cannot return null; every call yields a new use
    // case.
    return newInstance(boxStoreProvider.get());
  }

  public static LocalSearchDatabaseUseCase_Factory create(
      Provider<BoxStore> boxStoreProvider) {
    return new LocalSearchDatabaseUseCase_Factory(boxStoreProvider);
  }

  public static LocalSearchDatabaseUseCase newInstance(BoxStore boxStore) {
    return new LocalSearchDatabaseUseCase(boxStore);
  }
}
