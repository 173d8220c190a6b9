package co;

import java.util.concurrent.atomic.AtomicReference;

import tn.g_2;
import tn.h_2;
import tn.j_2;

/**
 * Delivers the source's result on the given scheduler instead of the thread that produced it.
 */
public final class SingleObserveOn<T> extends h_2<T> {
   public final g_2 scheduler;
   public final h_2 source;

   public SingleObserveOn(h_2 source, g_2 scheduler) {
      this.source = source;
      this.scheduler = scheduler;
   }

   @Override
   public final void b(j_2<? super T> observer) {
      this.source.a(new SingleObserveOn.ObserveOnObserver<>(observer, this.scheduler));
   }

   public static final class ObserveOnObserver<T> extends AtomicReference<un.b_2> implements j_2<T>, un.b_2, Runnable {
      private static final long serialVersionUID = 3528003840217436037L;
      public final j_2<? super T> downstream;
      public Throwable error;
      public final g_2 scheduler;
      public T value;

      public ObserveOnObserver(j_2<? super T> downstream, g_2 scheduler) {
         this.downstream = downstream;
         this.scheduler = scheduler;
      }

      @Override
      public final void dispose() {
         xn.a_2.b(this);
      }

      @Override
      public final void onError(Throwable error) {
         // Stored before scheduling, because run reads it on the scheduler's thread.
         this.error = error;
         xn.a_2.e(this, this.scheduler.b(this));
      }

      @Override
      public final void a(un.b_2 disposable) {
         // Forwards itself downstream only when xn.a_2.g returns true.
         if (xn.a_2.g(this, disposable)) {
            this.downstream.a(this);
         }

      }

      @Override
      public final void onSuccess(T value) {
         this.value = value;
         // The value is stored first, then this object schedules itself to run.
         xn.a_2.e(this, this.scheduler.b(this));
      }

      @Override
      public final void run() {
         Throwable error = this.error;
         j_2<? super T> observer = this.downstream;
         // A stored error wins; otherwise the value is delivered, even if null.
         if (error != null) {
            observer.onError(error);
         } else {
            observer.onSuccess(this.value);
         }

      }
   }
}
