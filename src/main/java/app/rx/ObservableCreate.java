/*
 * Adapts an ObservableOnSubscribe callback into an Observable. Each subscription gets its own
 * CreateEmitter, which is handed first to the observer as its disposable and then to the callback,
 * which pushes signals through it. The emitter keeps its state in its atomic reference: once that
 * holds the disposed marker, no further item or terminal signal reaches the observer. A callback
 * that throws while subscribing is routed to the emitter's onError.
 */
package app.rx;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.internal.disposables.CancellableDisposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class ObservableCreate<T> extends Observable<T> {
    public final ObservableOnSubscribe<T> source;

    public ObservableCreate(final ObservableOnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(final Observer<? super T> observer) {
        final CreateEmitter<T> emitter = new CreateEmitter<T>(observer);
        // onSubscribe comes first so the observer can dispose before the callback starts emitting.
        observer.onSubscribe(emitter);
        try {
            source.subscribe(emitter);
        } catch (final Throwable ex) {
            Exceptions.throwIfFatal(ex);
            emitter.onError(ex);
        }
    }

    /**
     * The reference holds the resource set through setDisposable or setCancellable; disposing
     * swaps in the DISPOSED marker and disposes that resource.
     */
    public static final class CreateEmitter<T> extends AtomicReference<Disposable> implements ObservableEmitter<T>, Disposable {

        private static final long serialVersionUID = -3434801548987643227L;
        public final Observer<? super T> observer;

        public CreateEmitter(final Observer<? super T> observer) {
            this.observer = observer;
        }

        public final boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        /**
         * Terminal signals dispose the emitter in finally, so even if the observer throws, later
         * signals are dropped.
         */
        public final synchronized void onComplete() {
            if (!isDisposed()) {
                try {
                    observer.onComplete();
                } finally {
                    DisposableHelper.dispose(this);
                }
            }
        }

        public final synchronized void onError(final Throwable t) {
            // A null error is replaced by a NullPointerException for the observer. If the emitter
            // is already disposed, the argument goes to RxJavaPlugins instead.
            final Throwable ex = t == null ? ExceptionHelper.createNullPointerException("onError called with a null Throwable.") : t;
            if (!isDisposed()) {
                try {
                    observer.onError(ex);
                } finally {
                    DisposableHelper.dispose(this);
                }
                return;
            }
            RxJavaPlugins.onError(t);
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        public final synchronized void onNext(final T value) {
            // A null item does not reach the observer; it ends the stream with a
            // NullPointerException.
            if (value == null) {
                onError(ExceptionHelper.createNullPointerException("onNext called with a null value."));
                return;
            }

            // Items sent after disposal are silently dropped.
            if (!isDisposed()) {
                observer.onNext(value);
            }
        }

        @Override
        public final boolean tryOnError(final Throwable t) {
            // Unlike onError, this reports whether the error was delivered. On a disposed emitter
            // it returns false and nothing goes to the global handler.
            if (isDisposed()) {
                return false;
            }
            onError(t);
            return true;
        }

        @Override
        public final void setDisposable(final Disposable d) {
            // Replacing the resource disposes the previous one; on an already disposed emitter the
            // new one is disposed at once.
            DisposableHelper.set(this, d);
        }

        @Override
        public final void setCancellable(final Cancellable c) {
            setDisposable(new CancellableDisposable(c));
        }

        /**
         * Returns this emitter itself: onNext, onError and onComplete hold its lock, so signals from
         * several threads reach the observer one at a time.
         */
        @Override
        public final ObservableEmitter<T> serialize() {
            return this;
        }

        @Override
        public final String toString() {
            // Example output: CreateEmitter followed, in braces, by the currently held disposable
            // as printed by the atomic reference.
            return String.format("%s{%s}", CreateEmitter.class.getSimpleName(), super.toString());
        }
    }
}
