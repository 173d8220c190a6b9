package app.rx;

/**
 * Completes at once after subscribe, and one shared instance serves all subscribers.
 */
public final class EmptyObservable extends reactive.Observable<Object> {

    public static final EmptyObservable INSTANCE = new EmptyObservable();

    @Override
    public final void subscribeActual(reactive.Observer<? super Object> observer) {
        observer.onSubscribe(disposing.EmptyDisposable.INSTANCE);
        observer.onComplete();
    }
}
