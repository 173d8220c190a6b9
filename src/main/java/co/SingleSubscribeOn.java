package co;

import java.util.concurrent.atomic.AtomicReference;

import tn.g_2;
import tn.h_2;
import tn.j_2;

/**
 * Subscribes to the source from the scheduler, so upstream work starts on its thread.
 */
public final class SingleSubscribeOn<T> extends h_2<T> {
   public final g_2 scheduler;
   public final h_2 source;

   public SingleSubscribeOn(h_2 source, eo.c_2 scheduler) {
      this.source = source;
      this.scheduler = scheduler;
   }

   @Override
   public final void b(j_2<? super T> observer) {
      SingleSubscribeOn.SubscribeOnObserver parent = new SingleSubscribeOn.SubscribeOnObserver<>(this.source, observer);
      // The observer gets the parent before scheduling, so disposing it can cancel the pending
      // subscription.
      observer.a(parent);
      un.b_2 scheduled = this.scheduler.b(parent);
      // The scheduled handle lives in task, apart from the upstream handle this observer itself
      // holds.
      xn.d_2 task = parent.task;
      task.getClass();
      xn.a_2.e(task, scheduled);
   }

   public static final class SubscribeOnObserver<T> extends AtomicReference<un.b_2> implements j_2<T>, un.b_2, Runnable {
      private static final long serialVersionUID = 7000911171163930287L;
      public final j_2<? super T> downstream;
      public final h_2 source;
      public final xn.d_2 task;

      public SubscribeOnObserver(h_2 source, j_2 downstream) {
         this.downstream = downstream;
         this.source = source;
         this.task = new xn.d_2();
      }

      @Override
      public final void dispose() {
         // Disposal releases both the upstream handle and the scheduled task.
         xn.a_2.b(this);
         xn.d_2 task = this.task;
         task.getClass();
         xn.a_2.b(task);
      }

      @Override
      public final void onError(Throwable error) {
         this.downstream.onError(error);
      }

      @Override
      public final void a(un.b_2 disposable) {
         xn.a_2.g(this, disposable);
      }

      @Override
      public final void onSuccess(T value) {
         // Results are forwarded on whatever thread the source emits on.
         this.downstream.onSuccess(value);
      }

      @Override
      public final void run() {
         this.source.a(this);
      }
   }
}
