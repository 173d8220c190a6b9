package app.analytics.handlers

/**
 * The Adjust app token and the event tokens, as AdjustHandler reads them.
 */
typealias AdjustHandlerParams = AdjustCustomConfig
