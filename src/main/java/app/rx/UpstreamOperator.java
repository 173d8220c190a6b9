package app.rx;

/**
 * Base for operators that wrap exactly one upstream source of T and emit U.
 */
public abstract class UpstreamOperator<T, U> extends reactive.Observable<U> {
    public final reactive.ObservableSource<T> source;

    public UpstreamOperator(reactive.ObservableSource<T> source) {
        this.source = source;
    }
}
