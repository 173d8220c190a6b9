package app.rx;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

/**
 * Completes at once after subscribe, and one shared instance serves all subscribers.
 */
public final class EmptyObservable extends Observable<Object> {

    public static final EmptyObservable INSTANCE = new EmptyObservable();

    @Override
    public final void subscribeActual(Observer<? super Object> observer) {
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onComplete();
    }
}
