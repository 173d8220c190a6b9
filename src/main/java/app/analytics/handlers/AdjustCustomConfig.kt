/*
 * Settings for AdjustHandler: app token, event-name token map, sandbox fixed false.
 */
package app.analytics.handlers

class AdjustCustomConfig(
    val adjustToken: String,
    val sessionParams: Map<String, Any> = emptyMap()
): HandlerParams() {
    val sandbox = false
}
