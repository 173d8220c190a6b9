/*
 * Declares a nested listener interface whose single method receives a Result<T>.
 */
package callback;

public interface Callback<T> {
    interface Listener<T> {
        void onResult(Result<T> result);
    }
}
