package co.garrebex.speakerconnect.ui.global.limit_usage;

/**
 * The key under which the Hilt component's view-model map holds LimitUsageViewModel.
 */
public final class LimitUsageViewModel_HiltModules_KeyModule_ProvideFactory {
  private LimitUsageViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  public static String provide() {
    // The key equals LimitUsageViewModel's fully qualified name; keep this string in step if the
    // class is moved or renamed.
    return "co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel";
  }
}
