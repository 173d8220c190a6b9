/*
 * Supplies SoundRepositoryImp objects to the injection graph: each get asks the stored provider
 * for a SoundServiceApi and passes it to newInstance. Nothing is cached, so every call yields a
 * new repository.
 */
package co.garrebex.speakerconnect.data.repository;

import co.garrebex.speakerconnect.soundmanager.SoundServiceApi;

import javax.inject.Provider;

public final class SoundRepositoryImp_Factory implements Provider<SoundRepositoryImp> {
  /**
   * A provider rather than a resolved service is held, so the service lookup waits until get runs.
   */
  private final Provider<SoundServiceApi> soundServiceApiProvider;

  public SoundRepositoryImp_Factory(Provider<SoundServiceApi> soundServiceApiProvider) {
    this.soundServiceApiProvider = soundServiceApiProvider;
  }

  @Override
  public SoundRepositoryImp get() {
    return newInstance(soundServiceApiProvider.get());
  }

  public static SoundRepositoryImp_Factory create(
      Provider<SoundServiceApi> soundServiceApiProvider) {
    return new SoundRepositoryImp_Factory(soundServiceApiProvider);
  }

  public static SoundRepositoryImp newInstance(SoundServiceApi soundServiceApi) {
    return new SoundRepositoryImp(soundServiceApi);
  }
}
