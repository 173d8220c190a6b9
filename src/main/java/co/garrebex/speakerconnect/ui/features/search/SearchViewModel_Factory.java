/*
 * Builds SearchViewModel instances for dependency injection: get pulls a
 * LocalSearchDatabaseUseCase from the stored provider and hands it to newInstance, which calls the
 * view model constructor directly.
 */
package co.garrebex.speakerconnect.ui.features.search;

import co.garrebex.speakerconnect.domain.usecase.LocalSearchDatabaseUseCase;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Provider<SearchViewModel> {
  private final Provider<LocalSearchDatabaseUseCase> localSearchDatabaseUseCaseProvider;

  public SearchViewModel_Factory(Provider<LocalSearchDatabaseUseCase> localSearchDatabaseUseCaseProvider) {
    this.localSearchDatabaseUseCaseProvider = localSearchDatabaseUseCaseProvider;
  }

  @Override
  public SearchViewModel get() {
    // A new view model is built on every call and nothing is cached here, so any reuse depends on
    // the provider and the caller.
    return newInstance(localSearchDatabaseUseCaseProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<LocalSearchDatabaseUseCase> localSearchDatabaseUseCaseProvider) {
    return new SearchViewModel_Factory(localSearchDatabaseUseCaseProvider);
  }

  public static SearchViewModel newInstance(
      LocalSearchDatabaseUseCase localSearchDatabaseUseCase) {
    return new SearchViewModel(localSearchDatabaseUseCase);
  }
}
