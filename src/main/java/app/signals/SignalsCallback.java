/*
 * Receiver for the outcome of signal collection: text of the signals on success, an error message
 * on failure.
 */
package app.signals;

public interface SignalsCallback {

    void onSignalsCollected(String signalsCollected);

    void onSignalsCollectionFailed(String errorMessage);
}
