/*
 * Creates MainSongViewModel, which takes no dependencies, through Dagger's Factory interface.
 * create returns the shared INSTANCE from InstanceHolder, while get and newInstance each build a
 * new view model per call.
 */
package co.garrebex.speakerconnect.ui.features.mainsong;

import dagger.internal.Factory;

public final class MainSongViewModel_Factory implements Factory<MainSongViewModel> {
  @Override
  public MainSongViewModel get() {
    return newInstance();
  }

  public static MainSongViewModel_Factory create() {
    return InstanceHolder.instance();
  }

  public static MainSongViewModel newInstance() {
    return new MainSongViewModel();
  }

  public static final class InstanceHolder {
    private static final MainSongViewModel_Factory INSTANCE = new MainSongViewModel_Factory();

    public static MainSongViewModel_Factory instance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
