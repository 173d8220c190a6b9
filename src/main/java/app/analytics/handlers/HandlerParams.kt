package app.analytics.handlers

/**
 * The settings a provider's handler is built with; each handler casts it to its own params class.
 */
abstract class HandlerParams
