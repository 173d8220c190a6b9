/*
 * Subscribes to the upstream on a scheduler thread. The observer first receives the wrapper
 * disposable, then the real subscription runs as a task scheduled directly on the scheduler.
 * SubscribeOnObserver forwards every signal unchanged and holds two disposables: the scheduled
 * task in itself and the upstream's own in a separate reference. Disposing therefore cancels both,
 * whether or not the subscription has started.
 */
package app.rx;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.schedulers.IoScheduler;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnObservable<T> extends UpstreamOperator<T, T> {
    public final Scheduler scheduler;

    /**
     * Only an IoScheduler is accepted, though it is stored as a plain Scheduler.
     */
    public SubscribeOnObservable(final ObservableSource source, final IoScheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(final Observer<? super T> observer) {
        final SubscribeOnObserver<T> parent = new SubscribeOnObserver<T>(observer);
        // onSubscribe happens on the caller's thread before scheduling, so the observer can
        // dispose before the upstream subscription runs.
        observer.onSubscribe(parent);
        // setOnce disposes the returned task at once if the observer has already disposed, so the
        // subscription never runs.
        DisposableHelper.setOnce(parent, scheduler.scheduleDirect(new SubscribeTask(parent)));
    }

    /**
     * A non-static inner class, so run can read the outer instance's source.
     */
    public final class SubscribeTask implements Runnable {
        public final SubscribeOnObserver<T> observer;

        public SubscribeTask(SubscribeOnObserver<T> observer) {
            this.observer = observer;
        }

        @Override
        public final void run() {
            ((Observable) source).subscribe(observer);
        }
    }

    public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {

        private static final long serialVersionUID = 8094547886072529208L;

        public final Observer<? super T> downstream;
        public final AtomicReference<Disposable> upstream;

        public SubscribeOnObserver(final Observer<? super T> downstream) {
            this.downstream = downstream;
            this.upstream = new AtomicReference<Disposable>();
        }

        @Override
        public final void onSubscribe(final Disposable d) {
            // setOnce accepts only the first upstream disposable; a second one is disposed and
            // reported as a protocol violation.
            DisposableHelper.setOnce(upstream, d);
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }

        @Override
        public final void onNext(final T t) {
            downstream.onNext(t);
        }

        @Override
        public final void onError(final Throwable t) {
            downstream.onError(t);
        }

        @Override
        public final boolean isDisposed() {
            // Disposed state is read from the task slot only; dispose marks both slots.
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(upstream);
            DisposableHelper.dispose(this);
        }
    }
}
