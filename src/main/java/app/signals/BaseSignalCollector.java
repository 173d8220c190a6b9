/*
 * Base for signal collectors, providing a Runnable that reports the gathered signals to a callback
 * once collection ends.
 */
package app.signals;

import org.json.JSONObject;

public abstract class BaseSignalCollector implements SignalCollector {

    public final class SignalsNotifier implements Runnable {

        public final SignalsCallback complete;
        public final SignalData signals;

        public SignalsNotifier(SignalsCallback complete,
                SignalData signals
        ) {
            this.complete = complete;
            this.signals = signals;
        }

        @Override
        public final void run() {
            // Any collected signal wins over an error, and the signals are sent as a JSON object
            // string. With no signals and no error the callback gets an empty string; otherwise it
            // gets the error text.
            if (signals.signals.size() > 0)
                complete.onSignalsCollected(
                        new JSONObject(signals.signals).toString());
            else if (signals.error == null)
                complete.onSignalsCollected("");
            else
                complete.onSignalsCollectionFailed(signals.error);
        }
    }
}
