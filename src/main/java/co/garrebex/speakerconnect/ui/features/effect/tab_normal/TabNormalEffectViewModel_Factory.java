/*
 * Creates TabNormalEffectViewModel from storage, preset database and connect use case providers.
 * create wraps them, get resolves them, and newInstance builds the view model from values the
 * caller already has.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_normal;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase;
import co.garrebex.speakerconnect.domain.usecase.PresetDatabaseUseCase;

import javax.inject.Provider;

public final class TabNormalEffectViewModel_Factory implements Provider<TabNormalEffectViewModel> {
  private final Provider<LocalStorage> storageProvider;

  private final Provider<PresetDatabaseUseCase> presetDatabaseUseCaseProvider;

  private final Provider<ConnectSDKUseCase> connectSDKUseCaseProvider;

  public TabNormalEffectViewModel_Factory(Provider<LocalStorage> storageProvider,
      Provider<PresetDatabaseUseCase> presetDatabaseUseCaseProvider,
      Provider<ConnectSDKUseCase> connectSDKUseCaseProvider) {
    // The providers are kept unresolved, so no dependency is built until get() is called.
    this.storageProvider = storageProvider;
    this.presetDatabaseUseCaseProvider = presetDatabaseUseCaseProvider;
    this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
  }

  @Override
  public TabNormalEffectViewModel get() {
    // Each call pulls a fresh value from every provider and constructs a new view model. The
    // argument order storage, preset use case, connect use case must match the constructor.
    return newInstance(storageProvider.get(), presetDatabaseUseCaseProvider.get(), connectSDKUseCaseProvider.get());
  }

  public static TabNormalEffectViewModel_Factory create(Provider<LocalStorage> storageProvider,
      Provider<PresetDatabaseUseCase> presetDatabaseUseCaseProvider,
      Provider<ConnectSDKUseCase> connectSDKUseCaseProvider) {
    return new TabNormalEffectViewModel_Factory(storageProvider, presetDatabaseUseCaseProvider, connectSDKUseCaseProvider);
  }

  public static TabNormalEffectViewModel newInstance(LocalStorage storage,
      PresetDatabaseUseCase presetDatabaseUseCase, ConnectSDKUseCase connectSDKUseCase) {
    return new TabNormalEffectViewModel(storage, presetDatabaseUseCase, connectSDKUseCase);
  }
}
