/*
 * On each subscription, gives the observer a no-op Disposable and then emits the stored value
 * immediately, on the subscribing thread.
 */
package co;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

public final class SingleJust<T> extends Single<T> {
   public final T value;

   public SingleJust(Boolean value) {
      this.value = (T)value;
   }

   @Override
   public final void subscribeActual(SingleObserver<? super T> observer) {
      observer.onSubscribe(EmptyDisposable.INSTANCE);
      observer.onSuccess(this.value);
   }
}
