package app.analytics.handlers

import androidx.work.v_2

/**
 * enableAdTracking decides whether FacebookAppEventHandler.trackAdRevenue sends anything.
 */
data class FacebookHandlerParams(val enableAdTracking: Boolean): v_2()
