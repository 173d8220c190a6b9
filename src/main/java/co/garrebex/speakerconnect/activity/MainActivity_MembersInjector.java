/*
 * Fills MainActivity's ConnectSDKUseCase field. injectMembers takes a value from the provider on
 * each call and writes it through the static helper, which can also be called directly with an
 * instance that is already built.
 */
package co.garrebex.speakerconnect.activity;

import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
   private final Provider<ConnectSDKUseCase> connectSDKUseCaseProvider;

   public MainActivity_MembersInjector(Provider<ConnectSDKUseCase> connectSDKUseCaseProvider) {
      this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
   }

   public static MembersInjector<MainActivity> create(Provider<ConnectSDKUseCase> connectSDKUseCaseProvider) {
      return new MainActivity_MembersInjector(connectSDKUseCaseProvider);
   }

   public static void injectConnectSDKUseCase(MainActivity activity, ConnectSDKUseCase connectSDKUseCase) {
      // Assigns the field directly, so the field must be accessible from this package rather than
      // private.
      activity.connectSDKUseCase = connectSDKUseCase;
   }

   public void injectMembers(MainActivity activity) {
      injectConnectSDKUseCase(activity, this.connectSDKUseCaseProvider.get());
   }
}
