/*
 * Callback that receives either one success value or one error.
 */
package app.async;

public interface SingleObserver<T> {
    void onError(ApiError error);

    void onSuccess(T value);
}
