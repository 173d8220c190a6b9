/*
 * Mutable result holder shared by collectors: signals by key, plus an error message that stays
 * null unless set.
 */
package app.signals;

import java.util.HashMap;

public final class SignalData {

    public final HashMap<String, Object> signals = new HashMap<>();
    public String error = null;
}
