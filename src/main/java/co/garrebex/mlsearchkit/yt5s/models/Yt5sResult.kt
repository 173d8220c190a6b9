package co.garrebex.mlsearchkit.yt5s.models

/**
 * A converter answer: the link to the converted file when [success], else a [message].
 */
class Yt5sResult(val success: Boolean, downloadUrl: String? = null, val message: String? = null) {
    val url: String? = downloadUrl
}
