/*
 * Builds a SoundServiceApi by pulling seven dependencies from their providers and passing them to
 * AppModule.INSTANCE.provideSoundServiceApi. The container can keep a factory made by create and
 * call get whenever it needs the value. A caller that already holds the objects can instead call
 * the static provideSoundServiceApi directly. Both paths end in the same null check, so a null
 * from the module method fails here at construction rather than later in a caller.
 */
package co.garrebex.speakerconnect.di;

import android.content.Context;

import dagger.internal.Preconditions;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase;
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase;
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase;
import co.garrebex.speakerconnect.soundmanager.SoundServiceApi;
import co.garrebex.speakerconnect.util.youtubedll.YoutubeDLHandler;

import javax.inject.Provider;

/**
 * The class implements the raw Provider type and get narrows the return type, so the suppression
 * keeps the raw-type and unchecked warnings this causes out of the build.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideSoundServiceApiFactory implements Provider {
  // Each field holds a provider, not the dependency itself, so no dependency is resolved until get
  // runs.
  private final Provider<Context> contextProvider;

  private final Provider<ConnectSDKUseCase> connectSDKUseCaseProvider;

  private final Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider;

  private final Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider;

  private final Provider<BluetoothUseCase> bluetoothUseCaseProvider;

  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<YoutubeDLHandler> youtubeDLHandlerProvider;

  public AppModule_ProvideSoundServiceApiFactory(Provider<Context> contextProvider,
      Provider<ConnectSDKUseCase> connectSDKUseCaseProvider,
      Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      Provider<BluetoothUseCase> bluetoothUseCaseProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<YoutubeDLHandler> youtubeDLHandlerProvider) {
    this.contextProvider = contextProvider;
    this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
    this.songAlbumDatabaseUseCaseProvider = songAlbumDatabaseUseCaseProvider;
    this.albumDatabaseUseCaseProvider = albumDatabaseUseCaseProvider;
    this.bluetoothUseCaseProvider = bluetoothUseCaseProvider;
    this.localStorageProvider = localStorageProvider;
    this.youtubeDLHandlerProvider = youtubeDLHandlerProvider;
  }

  @Override
  public SoundServiceApi get() {
    // Every call asks all seven providers again, left to right in parameter order. Whether that
    // yields fresh or shared objects depends on how each provider is scoped, not on this method.
    return provideSoundServiceApi(contextProvider.get(), connectSDKUseCaseProvider.get(), songAlbumDatabaseUseCaseProvider.get(), albumDatabaseUseCaseProvider.get(), bluetoothUseCaseProvider.get(), localStorageProvider.get(), youtubeDLHandlerProvider.get());
  }

  public static AppModule_ProvideSoundServiceApiFactory create(
      Provider<Context> contextProvider, Provider<ConnectSDKUseCase> connectSDKUseCaseProvider,
      Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider,
      Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider,
      Provider<BluetoothUseCase> bluetoothUseCaseProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<YoutubeDLHandler> youtubeDLHandlerProvider) {
    return new AppModule_ProvideSoundServiceApiFactory(contextProvider, connectSDKUseCaseProvider, songAlbumDatabaseUseCaseProvider, albumDatabaseUseCaseProvider, bluetoothUseCaseProvider, localStorageProvider, youtubeDLHandlerProvider);
  }

  // Static, so a caller that already holds all seven dependencies can skip creating the factory
  // object.
  public static SoundServiceApi provideSoundServiceApi(Context context,
      ConnectSDKUseCase connectSDKUseCase,
      SongAlbumDatabaseUseCase songAlbumDatabaseUseCase,
      AlbumDatabaseUseCase albumDatabaseUseCase, BluetoothUseCase bluetoothUseCase,
      LocalStorage localStorage, YoutubeDLHandler youtubeDLHandler) {
    SoundServiceApi api = AppModule.INSTANCE.provideSoundServiceApi(context, connectSDKUseCase, songAlbumDatabaseUseCase, albumDatabaseUseCase, bluetoothUseCase, localStorage, youtubeDLHandler);
    // Dagger's check throws NullPointerException if the module returned null, because this binding
    // is not marked nullable.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
