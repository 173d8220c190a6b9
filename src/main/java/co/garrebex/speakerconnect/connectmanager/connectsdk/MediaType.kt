/*
 * Maps each cast category to the fixed MIME type sent with it.
 */
package co.garrebex.speakerconnect.connectmanager.connectsdk

enum class MediaType(val type: String) {
    VIDE0("video/mp4"),
    IMAGE("image/jpeg"),
    AUDIO("audio/mp3"),
}
