/*
 * Supplies the CategoryResultViewModel key as a Provider<String>; both get and provide delegate to
 * KeyModule.provide and run the result through Preconditions.checkNotNullFromProvides, so a null
 * key fails instead of being returned.
 */
package co.garrebex.speakerconnect.ui.features.search.category;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CategoryResultViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CategoryResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = CategoryResultViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * The factory is stateless, so a single instance built on first use of InstanceHolder serves
     * all create calls.
     */
    private static final CategoryResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CategoryResultViewModel_HiltModules_KeyModule_ProvideFactory();

    public static CategoryResultViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
