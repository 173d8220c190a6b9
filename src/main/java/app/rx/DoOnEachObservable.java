/*
 * Operator that runs side-effect callbacks around each signal of an upstream observable before
 * passing the signal downstream. The constructor fixes the onNext, onComplete and after-terminate
 * callbacks to no-ops, so only the caller's error consumer does real work. subscribeActual wraps
 * the observer in DoOnEachObserver. That observer rejects a null or repeated onSubscribe, ignores
 * signals after the first terminal one through its done flag, and turns callback failures into
 * downstream errors.
 */
package app.rx;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.exceptions.ProtocolViolationException;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class DoOnEachObservable<T> extends UpstreamOperator<T, T> {
    public final Consumer<? super T> onNextAction;
    public final Consumer<? super Throwable> onErrorAction;
    public final Action onCompleteAction;
    public final Action onAfterTerminate;

    /**
     * The source must be an ObserveOnObservable; the error consumer is passed in raw and stored as
     * the only non-empty callback.
     */
    public DoOnEachObservable(final ObserveOnObservable source,
                              final Consumer onErrorAction) {
        super(source);
        onNextAction = Functions.emptyConsumer();
        this.onErrorAction = onErrorAction;
        onCompleteAction = Functions.EMPTY_ACTION;
        // onAfterTerminate shares the same empty action as onCompleteAction.
        onAfterTerminate = onCompleteAction;
    }

    @Override
    public final void subscribeActual(final Observer<? super T> observer) {
        ((Observable) source).subscribe(new DoOnEachObserver<T>(
                observer,
                onNextAction,
                onErrorAction,
                onCompleteAction,
                onAfterTerminate));
    }

    /**
     * Observer and disposable in one: downstream receives this object, and dispose and isDisposed
     * delegate to the stored upstream.
     */
    public static final class DoOnEachObserver<T> implements Observer<T>, Disposable {

        public final Observer<? super T> downstream;
        public final Consumer<? super T> onNextAction;
        public final Consumer<? super Throwable> onErrorAction;
        public final Action onCompleteAction;
        public final Action onAfterTerminate;
        /**
         * Set only by a valid onSubscribe; dispose and isDisposed need it to be set first, or they
         * throw NullPointerException.
         */
        public Disposable upstream;
        /**
         * Set by the first terminal signal. After that, onNext and onComplete are dropped and
         * onError goes to the global plugin handler.
         */
        public boolean done;

        public DoOnEachObserver(
                final Observer<? super T> downstream,
                final Consumer<? super T> onNextAction,
                final Consumer<? super Throwable> onErrorAction,
                final Action onCompleteAction,
                final Action onAfterTerminate) {
            this.downstream = downstream;
            this.onNextAction = onNextAction;
            this.onErrorAction = onErrorAction;
            this.onCompleteAction = onCompleteAction;
            this.onAfterTerminate = onAfterTerminate;
        }

        @Override
        public final void onSubscribe(final Disposable d) {
            final Disposable upstream = this.upstream;
            boolean valid = false;
            // A null or second disposable is reported to RxJavaPlugins rather than thrown; a
            // second one is disposed at once so its source stops.
            if (d == null) {
                RxJavaPlugins.onError(new NullPointerException("next is null"));
            } else if (upstream != null) {
                d.dispose();
                RxJavaPlugins.onError(new ProtocolViolationException("Disposable already set!"));
            } else {
                valid = true;
            }
            if (valid) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void dispose() {
            upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public final void onComplete() {
            if (done) {
                return;
            }
            // If the complete action throws, the stream ends with that error instead. done is
            // still false here, so onError is allowed to run.
            try {
                onCompleteAction.run();
            } catch (final Throwable e) {
                Exceptions.throwIfFatal(e);
                onError(e);
                return;
            }
            // done is set before signalling downstream, so a re-entrant terminal call from
            // downstream is ignored.
            done = true;
            downstream.onComplete();
            // Downstream has already terminated, so a failure of the after-terminate action can
            // only go to the global handler.
            try {
                onAfterTerminate.run();
            } catch (final Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public final void onError(final Throwable t) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            // done is set before the consumer runs, so this error path runs once even if the
            // consumer calls back in.
            done = true;
            Throwable ex = t;
            try {
                onErrorAction.accept(t);
            } catch (final Throwable e) {
                Exceptions.throwIfFatal(e);
                // Example: the consumer throws IllegalStateException while handling an
                // IOException; downstream then receives a CompositeException holding both, the
                // IOException first.
                ex = new CompositeException(t, e);
            }

            downstream.onError(ex);
            try {
                onAfterTerminate.run();
            } catch (final Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public final void onNext(final T t) {
            if (done) {
                return;
            }
            try {
                onNextAction.accept(t);
            } catch (final Throwable e) {
                // A failing onNext callback first cancels upstream so no more items arrive, then
                // ends the stream with that error; the item itself is not forwarded.
                Exceptions.throwIfFatal(e);
                upstream.dispose();
                onError(e);
                return;
            }

            downstream.onNext(t);
        }
    }
}
