/*
 * Supplies a YoutubeDL object produced from the Android Context by
 * AppModule.INSTANCE.provideYoutubeDL, through get on a factory instance or through the static
 * provideYoutubeDL.
 */
package co.garrebex.speakerconnect.di;

import android.content.Context;

import dagger.internal.Preconditions;

import com.yausername.youtubedl_android.YoutubeDL;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideYoutubeDLFactory implements Provider {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideYoutubeDLFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public YoutubeDL get() {
    // Each call reads the Context provider again and calls the module method again.
    return provideYoutubeDL(contextProvider.get());
  }

  public static AppModule_ProvideYoutubeDLFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideYoutubeDLFactory(contextProvider);
  }

  public static YoutubeDL provideYoutubeDL(Context context) {
    YoutubeDL youtubeDL = AppModule.INSTANCE.provideYoutubeDL(context);
    // Throws NullPointerException when the module method returns null.
    Preconditions.checkNotNullFromProvides(youtubeDL);
    return youtubeDL;
  }
}
