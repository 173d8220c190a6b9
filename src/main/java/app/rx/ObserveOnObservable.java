/*
 * Moves delivery of an upstream's signals onto a scheduler worker. Upstream signals land in a
 * queue, either its own or the upstream's when fused, and bump the atomic work counter inherited
 * from BasicIntQueueDisposable. The call that raises the counter from zero schedules run on the
 * worker, and the drain subtracts what it handled, so at most one drain runs at a time and no
 * signal is missed. delayError is fixed to false, so a pending error cuts off queued items. With a
 * trampoline scheduler the observer is subscribed directly.
 */
package app.rx;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.exceptions.ProtocolViolationException;
import io.reactivex.rxjava3.internal.observers.BasicIntQueueDisposable;
import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;
import io.reactivex.rxjava3.operators.QueueDisposable;
import io.reactivex.rxjava3.operators.SimpleQueue;
import io.reactivex.rxjava3.operators.SpscLinkedArrayQueue;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class ObserveOnObservable<T> extends UpstreamOperator<T, T> {
    public final Scheduler scheduler;
    public final boolean delayError;
    public final int bufferSize;

    /**
     * bufferSize becomes the chunk-size hint for the queue created when the upstream does not
     * fuse.
     */
    public ObserveOnObservable(final ObservableSource source, final Scheduler scheduler, final int bufferSize) {
        super(source);
        this.scheduler = scheduler;
        this.delayError = false;
        this.bufferSize = bufferSize;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        // The trampoline scheduler runs work on the current thread, so no worker or queue is
        // created.
        if (scheduler instanceof TrampolineScheduler) {
            ((Observable) source).subscribe(observer);
        } else {
            // One worker per subscription keeps every drain for that subscriber in order on one
            // worker.
            final Scheduler.Worker worker = scheduler.createWorker();
            ((Observable) source).subscribe(new ObserveOnObserver<>(observer, worker, delayError, bufferSize));
        }
    }

    public static final class ObserveOnObserver<T> extends BasicIntQueueDisposable<T> implements Observer<T>, Runnable {
        private static final long serialVersionUID = 6576896619930983584L;

        public final Observer<? super T> downstream;
        public final Scheduler.Worker worker;
        public final boolean delayError;
        public final int prefetch;
        /**
         * Either the own queue or the fused upstream itself; set in onSubscribe before downstream
         * sees this object.
         */
        public SimpleQueue<T> queue;
        public Disposable upstream;
        /**
         * Written before the volatile done, so a drain that reads done as true also sees this
         * error.
         */
        public Throwable error;
        public volatile boolean done;
        public volatile boolean cancelled;

        /**
         * 0 without fusion, 1 for synchronous and 2 for asynchronous fusion, as granted by the
         * upstream's requestFusion.
         */
        public int sourceMode;
        /**
         * True once downstream accepted asynchronous fusion; run then only signals downstream
         * instead of delivering items.
         */
        public boolean outputFused;

        public ObserveOnObserver(final Observer<? super T> downstream,
                          final Scheduler.Worker worker, final boolean delayError, final int bufferSize) {
            this.downstream = downstream;
            this.worker = worker;
            this.delayError = delayError;
            this.prefetch = bufferSize;
        }

        @Override
        public final void onSubscribe(final Disposable d) {
            final Disposable upstream = this.upstream;
            boolean valid = false;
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
                if (d instanceof QueueDisposable) {
                    final QueueDisposable qd = (QueueDisposable) d;

                    // Asks for any fusion mode. BOUNDARY tells upstream that poll may run on
                    // another thread, so upstream can refuse a mode whose work must stay on its
                    // own thread.
                    final int m = qd.requestFusion(QueueDisposable.ANY | QueueDisposable.BOUNDARY);
                    // Synchronous fusion: upstream's poll already holds every item and null means
                    // the end. The stream is therefore marked done and one drain is scheduled
                    // right away; the onNext family is not used.
                    if (m == 1) {
                        sourceMode = m;
                        queue = qd;
                        done = true;

                        downstream.onSubscribe(this);

                        if (getAndIncrement() == 0) {
                            worker.schedule(this);
                        }
                        return;
                    }

                    // Asynchronous fusion: upstream calls onNext only as a wake-up, and items are
                    // pulled through poll.
                    if (m == 2) {
                        sourceMode = m;
                        queue = qd;

                        downstream.onSubscribe(this);

                        return;
                    }
                }

                // No fusion: an unbounded single-producer queue that grows in chunks of prefetch.
                queue = new SpscLinkedArrayQueue<T>(prefetch);

                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(final T t) {
            if (done) {
                return;
            }

            // In asynchronous fusion the item already sits in the upstream's queue, so only the
            // wake-up is needed.
            if (sourceMode != 2) {
                queue.offer(t);
            }
            if (getAndIncrement() == 0) {
                worker.schedule(this);
            }
        }

        @Override
        public final void onError(final Throwable t) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }

            error = t;
            done = true;

            if (getAndIncrement() == 0) {
                worker.schedule(this);
            }
        }

        @Override
        public final void onComplete() {
            if (done) {
                return;
            }

            done = true;

            if (getAndIncrement() == 0) {
                worker.schedule(this);
            }
        }

        /**
         * Cancels upstream and the worker. If no drain is running, the counter increment keeps any
         * drain from starting and the queue is cleared here. If a drain is running, it sees
         * cancelled and clears the queue itself. With fused output, downstream owns the queue.
         */
        @Override
        public final void dispose() {
            if (!cancelled) {
                cancelled = true;

                upstream.dispose();
                worker.dispose();

                if (!outputFused) {
                    if (getAndIncrement() == 0) {
                        queue.clear();
                    }
                }
            }
        }

        @Override
        public final boolean isDisposed() {
            return cancelled;
        }

        @Override
        public final int requestFusion(final int mode) {
            // Accepts mode 2 only when the downstream asks for it, so run only signals the
            // downstream, which then pulls items through poll.
            if ((mode & QueueDisposable.ASYNC) != 0) {
                outputFused = true;
                return QueueDisposable.ASYNC;
            }
            return QueueDisposable.NONE;
        }

        @Override
        public final T poll() throws Throwable {
            // In fused output mode downstream calls this, on the worker thread, after the wake-up
            // from runBackfused.
            return queue.poll();
        }

        @Override
        public final boolean isEmpty() {
            return queue.isEmpty();
        }

        @Override
        public final void clear() {
            queue.clear();
        }

        // Runs on the worker: in fused mode the downstream polls itself, otherwise the queue is drained here.
        @Override
        public final void run() {
            if (outputFused) {
                runBackfused();
            } else {
                runSync();
            }
        }

        /**
         * Drain used with fused output: items stay in the queue for downstream's poll, so each
         * pass only sends onNext(null) as a data-available signal. Example: two wake-ups before
         * the drain starts leave the counter at 2. The first pass subtracts 1, leaving 1, so a
         * second pass runs and brings it to 0.
         */
        void runBackfused() {
            int missed = 1;

            for (; ; ) {
                if (cancelled) {
                    return;
                }

                final boolean d = done;
                Throwable ex = error;

                // An error ends the stream at once, even with items still unpolled.
                if (!delayError && d && ex != null) {
                    cancelled = true;
                    downstream.onError(error);
                    worker.dispose();
                    return;
                }

                downstream.onNext(null);

                // Completion is sent after the final wake-up, so downstream can poll what remains
                // first.
                if (d) {
                    cancelled = true;
                    ex = error;
                    if (ex != null) {
                        downstream.onError(ex);
                    } else {
                        downstream.onComplete();
                    }
                    worker.dispose();
                    return;
                }

                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        /**
         * Normal drain: polls and delivers items on the worker until the queue is empty, checking
         * before each item whether the stream must end.
         */
        void runSync() {
            final SimpleQueue<T> q = queue;
            final Observer<? super T> a = downstream;

            int missed = 1;

            for (; ; ) {

                // The first check handles cancellation, or a termination that arrived with nothing
                // left to deliver, before any polling.
                if (checkTerminated(done, q.isEmpty(), a)) {
                    return;
                }

                for (; ; ) {
                    // done is read before poll. If it was true and poll then finds nothing, no
                    // further item can arrive, so ending the stream is safe.
                    final boolean d = done;
                    boolean empty;
                    T v;

                    try {
                        v = q.poll();
                        empty = v == null;
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        cancelled = true;
                        upstream.dispose();
                        q.clear();
                        a.onError(ex);
                        worker.dispose();
                        return;
                    }

                    if (checkTerminated(d, empty, a)) {
                        return;
                    }

                    if (empty) {
                        // Example: the counter is 3 when the queue empties. Subtracting missed 1
                        // leaves 2, so the outer loop runs again with missed 2 instead of exiting.
                        missed = addAndGet(-missed);
                        if (missed == 0) {
                            return;
                        }
                        break;
                    }

                    a.onNext(v);
                }
            }
        }

        /**
         * Decides whether the drain must stop. Cancelled clears the queue. With delayError, items
         * are delivered before the terminal signal. Without it, an error clears the queue and is
         * sent at once, while completion waits for an empty queue. Setting cancelled makes later
         * drains and dispose do no more work.
         */
        public final boolean checkTerminated(final boolean d, final boolean empty, final Observer<? super T> a) {
            if (cancelled) {
                queue.clear();
                return true;
            }
            if (d) {
                Throwable e = error;
                if (delayError) {
                    if (empty) {
                        cancelled = true;
                        if (e != null) {
                            a.onError(e);
                        } else {
                            a.onComplete();
                        }
                        worker.dispose();
                        return true;
                    }
                } else {
                    if (e != null) {
                        cancelled = true;
                        queue.clear();
                        a.onError(e);
                        worker.dispose();
                        return true;
                    } else if (empty) {
                        cancelled = true;
                        a.onComplete();
                        worker.dispose();
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
