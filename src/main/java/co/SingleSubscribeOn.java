/*
 * Subscribes to a source Single on a Scheduler thread instead of the caller's. subscribeActual
 * gives the downstream observer a SubscribeOnObserver and then schedules it. The observer's run
 * subscribes upstream, and results pass straight through on whatever thread the source emits them.
 * Two disposables are kept, the upstream one in the observer's own reference and the scheduled
 * task in task, and dispose cancels both.
 */
package co;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;
import io.reactivex.rxjava3.internal.schedulers.IoScheduler;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleSubscribeOn<T> extends Single<T> {
   public final Scheduler scheduler;
   public final Single source;

   public SingleSubscribeOn(Single source, IoScheduler scheduler) {
      this.source = source;
      this.scheduler = scheduler;
   }

   @Override
   public final void subscribeActual(SingleObserver<? super T> observer) {
      SingleSubscribeOn.SubscribeOnObserver parent = new SingleSubscribeOn.SubscribeOnObserver<>(this.source, observer);
      // Downstream gets its Disposable before scheduling, so it can cancel before the upstream
      // subscription even starts.
      observer.onSubscribe(parent);
      Disposable scheduled = this.scheduler.scheduleDirect(parent);
      SequentialDisposable task = parent.task;
      // getClass serves only as a null check on task.
      task.getClass();
      // If dispose already ran, task holds DISPOSED and replace cancels the scheduled work at
      // once.
      DisposableHelper.replace(task, scheduled);
   }

   public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable, Runnable {
      private static final long serialVersionUID = 7000911171163930287L;
      public final SingleObserver<? super T> downstream;
      public final Single source;
      public final SequentialDisposable task;

      public SubscribeOnObserver(Single source, SingleObserver downstream) {
         this.downstream = downstream;
         this.source = source;
         this.task = new SequentialDisposable();
      }

      @Override
      public final boolean isDisposed() {
         return DisposableHelper.isDisposed(this.get());
      }

      @Override
      public final void dispose() {
         DisposableHelper.dispose(this);
         SequentialDisposable task = this.task;
         task.getClass();
         DisposableHelper.dispose(task);
      }

      @Override
      public final void onError(Throwable error) {
         this.downstream.onError(error);
      }

      @Override
      public final void onSubscribe(Disposable disposable) {
         // If this observer was disposed before run, setOnce disposes the incoming upstream
         // Disposable straight away.
         DisposableHelper.setOnce(this, disposable);
      }

      @Override
      public final void onSuccess(T value) {
         this.downstream.onSuccess(value);
      }

      @Override
      public final void run() {
         // Runs on the scheduler thread. This observer, not downstream, subscribes, so upstream's
         // Disposable lands in this reference where dispose can reach it.
         this.source.subscribe(this);
      }
   }
}
