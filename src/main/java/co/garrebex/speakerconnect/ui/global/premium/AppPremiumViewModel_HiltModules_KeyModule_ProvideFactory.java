package co.garrebex.speakerconnect.ui.global.premium;

/**
 * The key under which the Hilt component's view-model map holds AppPremiumViewModel.
 */
public final class AppPremiumViewModel_HiltModules_KeyModule_ProvideFactory {
  private AppPremiumViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  public static String provide() {
    // The key equals AppPremiumViewModel's fully qualified name; keep this string in step if the
    // class is moved or renamed.
    return "co.garrebex.speakerconnect.ui.global.premium.AppPremiumViewModel";
  }
}
