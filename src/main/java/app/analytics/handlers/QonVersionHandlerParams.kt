/*
 * Settings for QonVersionHandler: the Qonversion API key used at startup.
 */
package app.analytics.handlers

data class QonVersionHandlerParams(
    val apiKey: String
) : HandlerParams()
