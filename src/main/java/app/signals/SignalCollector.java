/*
 * Contract for gathering signals into a shared SignalData, for a given ad format or by default,
 * with a DispatchGroup tracking pending work.
 */
package app.signals;

import android.content.Context;

import ads.AdRequest;

import sync.DispatchGroup;

public interface SignalCollector {

    void collect(Context context, String adFormat, AdRequest adRequest,
            DispatchGroup recorder, SignalData collected);

    void collectDefault(Context context, AdRequest adRequest,
            DispatchGroup recorder, SignalData collected);
}
