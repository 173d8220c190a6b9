/*
 * Turns a callback-style SingleOnSubscribe into a Single. Each subscription gets a fresh Emitter,
 * which is handed to the observer as its Disposable first and then passed to the source. The
 * Emitter is an AtomicReference whose DISPOSED marker also serves as the terminal flag, so
 * whichever of onSuccess, onError, tryOnError or dispose swaps it in first wins. A resource
 * registered through setDisposable or setCancellable lives in the same reference and is disposed
 * right after the terminal signal is delivered.
 */
package co;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.internal.disposables.CancellableDisposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleCreate<T> extends Single<T> {
   public final SingleOnSubscribe<T> source;

   public SingleCreate(SingleOnSubscribe<T> source) {
      this.source = source;
   }

   @Override
   public final void subscribeActual(SingleObserver<? super T> observer) {
      SingleCreate.Emitter emitter = new SingleCreate.Emitter<>(observer);
      // onSubscribe runs before the source, so the observer can dispose the emitter even while
      // source.subscribe is still running.
      observer.onSubscribe(emitter);

      try {
         this.source.subscribe(emitter);
      } catch (Throwable error) {
         // Fatal errors such as VirtualMachineError are rethrown. Others go to the emitter, which
         // passes them to RxJavaPlugins if a result was already delivered.
         Exceptions.throwIfFatal(error);
         emitter.onError(error);
      }

   }

   public static final class Emitter<T> extends AtomicReference<Disposable> implements SingleEmitter<T>, Disposable {
      private static final long serialVersionUID = -2467358622224974244L;
      public final SingleObserver<? super T> downstream;

      public Emitter(SingleObserver<? super T> downstream) {
         this.downstream = downstream;
      }

      // Reports whether this emitter has been disposed.
      public final boolean isDisposed() {
         return (Disposable)this.get() == DisposableHelper.DISPOSED;
      }

      // Delivers the error once; otherwise hands it to the global error handler.
      public final void onError(Throwable error) {
         // The plain get() is only a cheap early check. The getAndSet below claims the terminal
         // slot, so two racing calls cannot both reach downstream.
         if (this.get() != DisposableHelper.DISPOSED) {
            Disposable previous = (Disposable)this.getAndSet(DisposableHelper.DISPOSED);
            if (previous != DisposableHelper.DISPOSED) {
               try {
                  this.downstream.onError(error);
               } finally {
                  // previous is null when no resource was registered. Otherwise the registered
                  // resource is released here, even if downstream.onError throws.
                  if (previous != null) {
                     previous.dispose();
                  }

               }

               return;
            }
         }

         // Reached when the emitter is already disposed or another terminal call won the race, so
         // the error is reported globally instead of being lost.
         RxJavaPlugins.onError(error);
      }

      // Delivers the value once; a null value is turned into an error.
      public final void onSuccess(T value) {
         if (this.get() != DisposableHelper.DISPOSED) {
            // Same once-only claim as in onError, so only one of onError and onSuccess ever reaches
            // the observer.
            Disposable previous = (Disposable)this.getAndSet(DisposableHelper.DISPOSED);
            if (previous != DisposableHelper.DISPOSED) {
               SingleObserver<? super T> observer = this.downstream;

               try {
                  // Example: source calls onSuccess(null); the observer receives a
                  // NullPointerException with "onSuccess called with a null value." and never sees
                  // onSuccess.
                  if (value == null) {
                     observer.onError(ExceptionHelper.createNullPointerException("onSuccess called with a null value."));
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
      public final boolean tryOnError(Throwable error) {
         // Claims the slot exactly as onError does, but reports the outcome instead of sending a
         // lost error to RxJavaPlugins: true when delivered, false when disposed or already
         // terminated.
         if (this.get() != DisposableHelper.DISPOSED) {
            Disposable previous = (Disposable)this.getAndSet(DisposableHelper.DISPOSED);
            if (previous != DisposableHelper.DISPOSED) {
               try {
                  this.downstream.onError(error);
               } finally {
                  if (previous != null) {
                     previous.dispose();
                  }

               }

               return true;
            }
         }

         return false;
      }

      @Override
      public final void setDisposable(Disposable disposable) {
         // DisposableHelper.set disposes the resource it replaces. If the emitter is already
         // disposed, the new resource is disposed at once.
         DisposableHelper.set(this, disposable);
      }

      @Override
      public final void setCancellable(Cancellable cancellable) {
         // Wrapping the Cancellable lets it be cancelled through the same path as any other stored
         // Disposable.
         this.setDisposable(new CancellableDisposable(cancellable));
      }

      @Override
      public final String toString() {
         return String.format("%s{%s}", SingleCreate.Emitter.class.getSimpleName(), super.toString());
      }

      @Override
      public final void dispose() {
         // After this, onSuccess is ignored, tryOnError returns false and onError goes to
         // RxJavaPlugins.
         DisposableHelper.dispose(this);
      }
   }
}
