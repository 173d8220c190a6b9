package co.garrebex.speakerconnect.ui.features.search;

import co.garrebex.speakerconnect.domain.usecase.LocalSearchDatabaseUseCase;

import jo.a_2;

/**
 * Stores the provider without calling it; the dependency is only requested when get() runs.
 */
public final class SearchViewModel_Factory implements a_2<SearchViewModel> {
  private final a_2<LocalSearchDatabaseUseCase> localSearchDatabaseUseCaseProvider;

  public SearchViewModel_Factory(a_2<LocalSearchDatabaseUseCase> localSearchDatabaseUseCaseProvider) {
    this.localSearchDatabaseUseCaseProvider = localSearchDatabaseUseCaseProvider;
  }

  @Override
  public SearchViewModel get() {
    // Each call asks the provider again and builds a new view model.
    return newInstance(localSearchDatabaseUseCaseProvider.get());
  }

  public static SearchViewModel_Factory create(
      a_2<LocalSearchDatabaseUseCase> localSearchDatabaseUseCaseProvider) {
    return new SearchViewModel_Factory(localSearchDatabaseUseCaseProvider);
  }

  public static SearchViewModel newInstance(
      LocalSearchDatabaseUseCase localSearchDatabaseUseCase) {
    return new SearchViewModel(localSearchDatabaseUseCase);
  }
}
