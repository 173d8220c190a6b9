/*
 * Builds LibraryViewModel objects from a single AlbumDatabaseUseCase provider. Each get() fetches
 * a use case from the stored provider and passes it to newInstance(), which calls the constructor,
 * so every get() returns a new view model.
 */
package co.garrebex.speakerconnect.ui.features.library;

import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LibraryViewModel_Factory implements Factory<LibraryViewModel> {
  /**
   * Resolved on each get(), not when the factory is constructed.
   */
  private final Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider;

  public LibraryViewModel_Factory(Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider) {
    this.albumDatabaseUseCaseProvider = albumDatabaseUseCaseProvider;
  }

  @Override
  public LibraryViewModel get() {
    return newInstance(albumDatabaseUseCaseProvider.get());
  }

  public static LibraryViewModel_Factory create(
      Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider) {
    return new LibraryViewModel_Factory(albumDatabaseUseCaseProvider);
  }

  public static LibraryViewModel newInstance(AlbumDatabaseUseCase albumDatabaseUseCase) {
    return new LibraryViewModel(albumDatabaseUseCase);
  }
}
