package events

/**
 * An event the app hands to MLAnalysis.track.
 */
class AnalyticsEvent(val event: String, val params: Map<String, Any?>? = null)
