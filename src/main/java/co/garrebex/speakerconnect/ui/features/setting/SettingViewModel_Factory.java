/*
 * Builds SettingViewModel instances on demand from one StorekitManager provider: get() resolves
 * that provider and passes the result to the static newInstance, which calls the view model's
 * constructor directly.
 */
package co.garrebex.speakerconnect.ui.features.setting;

import co.garrebex.speakerconnect.data.global.StorekitManager;

import javax.inject.Provider;

public final class SettingViewModel_Factory implements Provider<SettingViewModel> {
  private final Provider<StorekitManager> storekitManagerProvider;

  public SettingViewModel_Factory(Provider<StorekitManager> storekitManagerProvider) {
    this.storekitManagerProvider = storekitManagerProvider;
  }

  @Override
  public SettingViewModel get() {
    // Each call resolves the provider again and constructs a new view model; this factory caches
    // nothing.
    return newInstance(storekitManagerProvider.get());
  }

  public static SettingViewModel_Factory create(
      Provider<StorekitManager> storekitManagerProvider) {
    return new SettingViewModel_Factory(storekitManagerProvider);
  }

  public static SettingViewModel newInstance(StorekitManager storekitManager) {
    return new SettingViewModel(storekitManager);
  }
}
