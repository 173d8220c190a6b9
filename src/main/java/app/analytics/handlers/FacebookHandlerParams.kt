/*
 * Whether FacebookAppEventHandler logs ad revenue; its other tracking ignores this flag.
 */
package app.analytics.handlers

data class FacebookHandlerParams(val enableAdTracking: Boolean): HandlerParams()
