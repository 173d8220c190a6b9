package co.garrebex.mladkit_core.model

/**
 * What became of a request to show a full-screen ad.
 */
enum class AdDisplayStatus {
    Opened,
    Closed,
    Failed
}
