/*
 * Builds CreateLibViewModel objects from two providers, one for the album database use case and
 * one for local storage. The constructor or create() stores the providers. Each get() takes one
 * value from each provider and passes both to newInstance(), which calls the CreateLibViewModel
 * constructor. Nothing is cached, so each get() returns a new view model.
 */
package co.garrebex.speakerconnect.ui.features.library.createlib;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CreateLibViewModel_Factory implements Factory<CreateLibViewModel> {
  private final Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public CreateLibViewModel_Factory(Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      Provider<LocalStorage> localStorageProvider) {
    this.albumDatabaseUseCaseProvider = albumDatabaseUseCaseProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public CreateLibViewModel get() {
    // Resolves the album use case before local storage, which matches the constructor's parameter
    // order; swapping the order here would not compile, because the two types differ.
    return newInstance(albumDatabaseUseCaseProvider.get(), localStorageProvider.get());
  }

  public static CreateLibViewModel_Factory create(
      Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      Provider<LocalStorage> localStorageProvider) {
    return new CreateLibViewModel_Factory(albumDatabaseUseCaseProvider, localStorageProvider);
  }

  /**
   * Accepts dependencies that are already built and bypasses the providers completely.
   */
  public static CreateLibViewModel newInstance(AlbumDatabaseUseCase albumDatabaseUseCase,
      LocalStorage localStorage) {
    return new CreateLibViewModel(albumDatabaseUseCase, localStorage);
  }
}
