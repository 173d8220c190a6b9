/*
 * Moves delivery of a source Single's result onto a given Scheduler. ObserveOnObserver subscribes
 * upstream, stores the value or error in fields and schedules itself as a Runnable. run then reads
 * those fields on the scheduler thread and signals downstream. The AtomicReference it extends
 * holds first the upstream Disposable and later the scheduled task, so dispose cancels whichever
 * is current.
 */
package co;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleObserveOn<T> extends Single<T> {
   public final Scheduler scheduler;
   public final Single source;

   public SingleObserveOn(Single source, Scheduler scheduler) {
      this.source = source;
      this.scheduler = scheduler;
   }

   @Override
   public final void subscribeActual(SingleObserver<? super T> observer) {
      this.source.subscribe(new SingleObserveOn.ObserveOnObserver<>(observer, this.scheduler));
   }

   public static final class ObserveOnObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable, Runnable {
      private static final long serialVersionUID = 3528003840217436037L;
      public final SingleObserver<? super T> downstream;
      /**
       * Written before scheduling and read in run. A non-null value selects the error path there.
       */
      public Throwable error;
      public final Scheduler scheduler;
      public T value;

      public ObserveOnObserver(SingleObserver<? super T> downstream, Scheduler scheduler) {
         this.downstream = downstream;
         this.scheduler = scheduler;
      }

      @Override
      public final boolean isDisposed() {
         return DisposableHelper.isDisposed(this.get());
      }

      @Override
      public final void dispose() {
         DisposableHelper.dispose(this);
      }

      @Override
      public final void onError(Throwable error) {
         this.error = error;
         // replace stores the scheduled task without disposing the upstream Disposable, since
         // upstream has already terminated. If dispose ran first, the new task is cancelled
         // instead.
         DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
      }

      @Override
      public final void onSubscribe(Disposable disposable) {
         // Forwards itself downstream only when DisposableHelper.setOnce returns true.
         if (DisposableHelper.setOnce(this, disposable)) {
            this.downstream.onSubscribe(this);
         }

      }

      @Override
      public final void onSuccess(T value) {
         this.value = value;
         DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
      }

      @Override
      public final void run() {
         Throwable error = this.error;
         SingleObserver<? super T> observer = this.downstream;
         // The stored error is checked first, so after onError the value field is never delivered.
         if (error != null) {
            observer.onError(error);
         } else {
            observer.onSuccess(this.value);
         }

      }
   }
}
