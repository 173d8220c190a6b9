package app.rx;

/**
 * Only onErrorAction does anything here; the other three hooks are the shared no-op consumer and
 * action.
 */
public final class DoOnEachObservable<T> extends UpstreamOperator<T, T> {
    public final functions.Consumer<? super T> onNextAction;
    public final functions.Consumer<? super Throwable> onErrorAction;
    public final functions.Action onCompleteAction;
    public final functions.Action onAfterTerminate;

    public DoOnEachObservable(final ObserveOnObservable source,
                              final functions.Consumer onErrorAction) {
        super(source);
        onNextAction = defaults.NoOps.EMPTY_CONSUMER;
        this.onErrorAction = onErrorAction;
        onCompleteAction = defaults.NoOps.EMPTY_ACTION;
        onAfterTerminate = onCompleteAction;
    }

    @Override
    public final void subscribeActual(final reactive.Observer<? super T> observer) {
        ((reactive.Observable) source).subscribe(new DoOnEachObserver<T>(
                observer,
                onNextAction,
                onErrorAction,
                onCompleteAction,
                onAfterTerminate));
    }

    public static final class DoOnEachObserver<T> implements reactive.Observer<T>, disposables.Disposable {

        public final reactive.Observer<? super T> downstream;
        public final functions.Consumer<? super T> onNextAction;
        public final functions.Consumer<? super Throwable> onErrorAction;
        public final functions.Action onCompleteAction;
        public final functions.Action onAfterTerminate;
        public disposables.Disposable upstream;
        public boolean done;

        public DoOnEachObserver(
                final reactive.Observer<? super T> downstream,
                final functions.Consumer<? super T> onNextAction,
                final functions.Consumer<? super Throwable> onErrorAction,
                final functions.Action onCompleteAction,
                final functions.Action onAfterTerminate) {
            this.downstream = downstream;
            this.onNextAction = onNextAction;
            this.onErrorAction = onErrorAction;
            this.onCompleteAction = onCompleteAction;
            this.onAfterTerminate = onAfterTerminate;
        }

        @Override
        public final void onSubscribe(final disposables.Disposable d) {
            // Accepts exactly one upstream: a null one or a second one is reported to the global
            // handler, and a second one is disposed.
            final disposables.Disposable upstream = this.upstream;
            boolean valid = false;
            if (d == null) {
                plugins.GlobalErrorHandler.onError(new NullPointerException("next is null"));
            } else if (upstream != null) {
                d.dispose();
                plugins.GlobalErrorHandler.onError(new exceptions.ProtocolViolationException());
            } else {
                valid = true;
            }
            if (valid) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        /**
         * Valid only after onSubscribe has stored upstream.
         */
        @Override
        public final void dispose() {
            upstream.dispose();
        }

        @Override
        public final void onComplete() {
            if (done) {
                return;
            }
            // If the completion hook throws, the stream ends through onError instead, since done
            // is still false at that point.
            try {
                onCompleteAction.run();
            } catch (final Throwable e) {
                fatal.FatalErrors.throwIfFatal(e);
                onError(e);
                return;
            }
            // done is set before downstream.onComplete, so re-entrant signals coming from it are
            // ignored.
            done = true;
            downstream.onComplete();
            try {
                // The downstream has already terminated, so a failing after-terminate hook can
                // only go to the global handler.
                onAfterTerminate.run();
            } catch (final Throwable e) {
                fatal.FatalErrors.throwIfFatal(e);
                plugins.GlobalErrorHandler.onError(e);
            }
        }

        @Override
        public final void onError(final Throwable t) {
            if (done) {
                plugins.GlobalErrorHandler.onError(t);
                return;
            }
            done = true;
            Throwable ex = t;
            try {
                onErrorAction.accept(t);
            } catch (final Throwable e) {
                fatal.FatalErrors.throwIfFatal(e);
                // When the error hook itself throws, the downstream gets both errors in one
                // CompositeException.
                ex = new exceptions.CompositeException(t, e);
            }

            downstream.onError(ex);
            try {
                onAfterTerminate.run();
            } catch (final Throwable e) {
                fatal.FatalErrors.throwIfFatal(e);
                plugins.GlobalErrorHandler.onError(e);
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
                fatal.FatalErrors.throwIfFatal(e);
                // A failing onNext hook cancels upstream first, then ends the stream with that
                // error.
                upstream.dispose();
                onError(e);
                return;
            }

            downstream.onNext(t);
        }
    }
}
