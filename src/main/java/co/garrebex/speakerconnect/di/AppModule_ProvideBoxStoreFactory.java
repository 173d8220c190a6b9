/*
 * Gives the injection graph the ObjectBox BoxStore: each get asks the Context provider for a
 * context and returns what AppModule.INSTANCE.provideBoxStore yields for it, throwing a
 * NullPointerException if that is null.
 */
package co.garrebex.speakerconnect.di;

import android.content.Context;

import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class AppModule_ProvideBoxStoreFactory implements Provider<BoxStore> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideBoxStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BoxStore get() {
    return provideBoxStore(contextProvider.get());
  }

  /**
   * Static entry point that only wraps the given provider.
   */
  public static AppModule_ProvideBoxStoreFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideBoxStoreFactory(contextProvider);
  }

  public static BoxStore provideBoxStore(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBoxStore(context));
  }
}
