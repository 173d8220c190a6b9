package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import reactive.Scheduler;

public final class SubscribeOnObservable<T> extends UpstreamOperator<T, T> {
    public final Scheduler scheduler;

    public SubscribeOnObservable(final reactive.ObservableSource source, final schedulers.DefaultScheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(final reactive.Observer<? super T> observer) {
        final SubscribeOnObserver<T> parent = new SubscribeOnObserver<T>(observer);
        // The downstream gets the parent before scheduling, so it can dispose even before the task
        // runs.
        observer.onSubscribe(parent);
        // The scheduled task's disposable is stored in the parent itself, so disposing the parent
        // also cancels the pending task.
        disposing.DisposableHelper.setOnce(parent, scheduler.scheduleDirect(new SubscribeTask(parent)));
    }

    public final class SubscribeTask implements Runnable {
        public final SubscribeOnObserver<T> observer;

        public SubscribeTask(SubscribeOnObserver<T> observer) {
            this.observer = observer;
        }

        /**
         * The subscription to source happens on the scheduler's thread.
         */
        @Override
        public final void run() {
            ((reactive.Observable) source).subscribe(observer);
        }
    }

    public static final class SubscribeOnObserver<T> extends AtomicReference<disposables.Disposable> implements reactive.Observer<T>, disposables.Disposable {

        private static final long serialVersionUID = 8094547886072529208L;

        public final reactive.Observer<? super T> downstream;
        public final AtomicReference<disposables.Disposable> upstream;

        public SubscribeOnObserver(final reactive.Observer<? super T> downstream) {
            this.downstream = downstream;
            this.upstream = new AtomicReference<disposables.Disposable>();
        }

        @Override
        public final void onSubscribe(final disposables.Disposable d) {
            disposing.DisposableHelper.setOnce(upstream, d);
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
        public final void dispose() {
            disposing.DisposableHelper.dispose(upstream);
            // Disposes both the upstream subscription and the scheduled task.
            disposing.DisposableHelper.dispose(this);
        }
    }
}
