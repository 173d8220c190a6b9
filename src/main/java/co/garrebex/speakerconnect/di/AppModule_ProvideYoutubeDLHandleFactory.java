/*
 * Supplies a YoutubeDLHandler by wrapping a YoutubeDL via
 * AppModule.INSTANCE.provideYoutubeDLHandle. Its only input is a YoutubeDL, so this binding comes
 * one step after the YoutubeDL binding. The resulting handler is in turn one of the inputs of the
 * sound service factory.
 */
package co.garrebex.speakerconnect.di;

import dagger.internal.Preconditions;

import co.garrebex.speakerconnect.util.youtubedll.YoutubeDLHandler;

import com.yausername.youtubedl_android.YoutubeDL;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideYoutubeDLHandleFactory implements Provider {
  // Any Provider<YoutubeDL> fits here, such as an instance of the YoutubeDL factory in this
  // package.
  private final Provider<YoutubeDL> youtubeDLProvider;

  public AppModule_ProvideYoutubeDLHandleFactory(Provider<YoutubeDL> youtubeDLProvider) {
    this.youtubeDLProvider = youtubeDLProvider;
  }

  @Override
  public YoutubeDLHandler get() {
    return provideYoutubeDLHandle(youtubeDLProvider.get());
  }

  public static AppModule_ProvideYoutubeDLHandleFactory create(
      Provider<YoutubeDL> youtubeDLProvider) {
    return new AppModule_ProvideYoutubeDLHandleFactory(youtubeDLProvider);
  }

  public static YoutubeDLHandler provideYoutubeDLHandle(YoutubeDL youtubeDL) {
    YoutubeDLHandler handler = AppModule.INSTANCE.provideYoutubeDLHandle(youtubeDL);
    // A null handler throws NullPointerException here.
    Preconditions.checkNotNullFromProvides(handler);
    return handler;
  }
}
