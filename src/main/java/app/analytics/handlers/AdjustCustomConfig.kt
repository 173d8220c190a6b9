package app.analytics.handlers

import androidx.work.v_2

class AdjustCustomConfig(
    val adjustToken: String,
    val sessionParams: Map<String, Any> = emptyMap()
): v_2() {
    /**
     * Fixed at false, so AdjustHandler always picks the production environment.
     */
    val sandbox = false
}
