package co;

import g7.e_2;

import java.util.concurrent.atomic.AtomicReference;

import tn.h_2;
import tn.i_2;
import tn.j_2;
import tn.k_2;

/**
 * Subscribes by running the wrapped source once per observer, through an emitter that delivers at
 * most one result.
 */
public final class SingleCreate<T> extends h_2<T> {
   public final k_2<T> source;

   public SingleCreate(k_2<T> source) {
      this.source = source;
   }

   @Override
   public final void b(j_2<? super T> observer) {
      SingleCreate.Emitter emitter = new SingleCreate.Emitter<>(observer);
      // The observer gets the emitter before the source runs, so it can dispose before any result
      // arrives.
      observer.a(emitter);

      try {
         this.source.b(emitter);
      } catch (Throwable error) {
         // A throw from the source goes through the emitter's error path, so it reaches the
         // observer only if nothing was delivered yet.
         e_2.d(error);
         emitter.b(error);
      }

   }

   /**
    * Holds the DISPOSED marker once a result has gone out or disposal happened; a handle held
    * before that is disposed after delivery.
    */
   public static final class Emitter<T> extends AtomicReference<un.b_2> implements i_2<T>, un.b_2 {
      private static final long serialVersionUID = -2467358622224974244L;
      public final j_2<? super T> downstream;

      public Emitter(j_2<? super T> downstream) {
         this.downstream = downstream;
      }

      // Reports whether this emitter has been disposed.
      public final boolean a() {
         return (un.b_2)this.get() == xn.a_2.DISPOSED;
      }

      // Delivers the error once; otherwise hands it to the global error handler.
      public final void b(Throwable error) {
         if (this.get() != xn.a_2.DISPOSED) {
            // getAndSet lets exactly one of several racing calls see a value other than DISPOSED
            // and deliver.
            un.b_2 previous = (un.b_2)this.getAndSet(xn.a_2.DISPOSED);
            if (previous != xn.a_2.DISPOSED) {
               try {
                  this.downstream.onError(error);
               } finally {
                  if (previous != null) {
                     previous.dispose();
                  }

               }

               return;
            }
         }

         // Reached when already disposed or when another call delivered first.
         ho.a_2.a(error);
      }

      // Delivers the value once; a null value is turned into an error.
      public final void c(T value) {
         if (this.get() != xn.a_2.DISPOSED) {
            // Same once-only claim as in b, so only one of b and c ever reaches the observer.
            un.b_2 previous = (un.b_2)this.getAndSet(xn.a_2.DISPOSED);
            if (previous != xn.a_2.DISPOSED) {
               j_2<? super T> observer = this.downstream;

               try {
                  if (value == null) {
                     observer.onError(fo.a_2.a("onSuccess called with a null value."));
                  } else {
                     observer.onSuccess(value);
                  }
               } finally {
                  if (previous != null) {
                     previous.dispose();
                  }

               }

            }
         }
      }

      @Override
      public final String toString() {
         return String.format("%s{%s}", SingleCreate.Emitter.class.getSimpleName(), super.toString());
      }

      @Override
      public final void dispose() {
         xn.a_2.b(this);
      }
   }
}
