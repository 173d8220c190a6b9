package app.rx;

import java.util.concurrent.atomic.AtomicReference;

public final class ObservableCreate<T> extends reactive.Observable<T> {
    public final reactive.OnSubscribe<T> source;

    public ObservableCreate(final reactive.OnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(final reactive.Observer<? super T> observer) {
        final CreateEmitter<T> emitter = new CreateEmitter<T>(observer);
        // The observer gets the emitter before the source runs, so it can dispose before anything
        // is emitted.
        observer.onSubscribe(emitter);
        try {
            source.subscribe(emitter);
        } catch (final Throwable ex) {
            fatal.FatalErrors.throwIfFatal(ex);
            emitter.error(ex);
        }
    }

    /**
     * The emitter's own reference holds the DISPOSED marker once terminated; after that, next and
     * complete are dropped.
     */
    public static final class CreateEmitter<T> extends AtomicReference<disposables.Disposable> implements reactive.Emitter<T>, disposables.Disposable {

        private static final long serialVersionUID = -3434801548987643227L;
        public final reactive.Observer<? super T> observer;

        public CreateEmitter(final reactive.Observer<? super T> observer) {
            this.observer = observer;
        }

        public final boolean isDisposed() {
            return get() == disposing.DisposableHelper.DISPOSED;
        }

        public final void complete() {
            if (!isDisposed()) {
                try {
                    observer.onComplete();
                } finally {
                    disposing.DisposableHelper.dispose(this);
                }
            }
        }

        public final void error(final Throwable t) {
            // A null error is replaced by a NullPointerException; after disposal the error goes to
            // the global handler instead.
            final Throwable ex = t == null ? helpers.ExceptionHelper.createNullPointerException("onError called with a null Throwable.") : t;
            if (!isDisposed()) {
                try {
                    observer.onError(ex);
                } finally {
                    disposing.DisposableHelper.dispose(this);
                }
                return;
            }
            plugins.GlobalErrorHandler.onError(t);
        }

        @Override
        public final void dispose() {
            disposing.DisposableHelper.dispose(this);
        }

        public final void next(final T value) {
            // A null value becomes an error and is not passed downstream.
            if (value == null) {
                error(helpers.ExceptionHelper.createNullPointerException("onNext called with a null value."));
                return;
            }

            if (!isDisposed()) {
                observer.onNext(value);
            }
        }

        @Override
        public final String toString() {
            return String.format("%s{%s}", CreateEmitter.class.getSimpleName(), super.toString());
        }
    }
}
