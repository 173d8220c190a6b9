/*
 * Supplies a SoundUseCase by passing a SoundRepository from its provider to the SoundUseCase
 * constructor. The create method builds the factory, while the static newInstance skips providers
 * for callers that already hold a repository.
 */
package co.garrebex.speakerconnect.domain.usecase;

import co.garrebex.speakerconnect.domain.repository.SoundRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SoundUseCase_Factory implements Provider {
  private final Provider<SoundRepository> soundRepositoryProvider;

  public SoundUseCase_Factory(Provider<SoundRepository> soundRepositoryProvider) {
    this.soundRepositoryProvider = soundRepositoryProvider;
  }

  @Override
  public SoundUseCase get() {
    // Each call reads the repository provider again and returns a newly constructed SoundUseCase.
    return newInstance(soundRepositoryProvider.get());
  }

  public static SoundUseCase_Factory create(Provider<SoundRepository> soundRepositoryProvider) {
    return new SoundUseCase_Factory(soundRepositoryProvider);
  }

  public static SoundUseCase newInstance(SoundRepository soundRepository) {
    return new SoundUseCase(soundRepository);
  }
}
