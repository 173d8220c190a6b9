/*
 * Two binding holders for SingerViewModel: BindsModule's abstract binds() maps it to the ViewModel
 * type, and KeyModule.provide() returns its fully qualified class name.
 */
package co.garrebex.speakerconnect.ui.features.singer;

import androidx.lifecycle.ViewModel;

public final class SingerViewModel_HiltModules {
  private SingerViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SingerViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "co.garrebex.speakerconnect.ui.features.singer.SingerViewModel";
    }
  }
}
