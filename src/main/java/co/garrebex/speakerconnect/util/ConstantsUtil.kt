/*
 * Holds one OAuth authorization URL as an instance property, so reading it needs an instance.
 */
package co.garrebex.speakerconnect.util

class ConstantsUtil {
    val sonosUrl =
        "https://api.sonos.com/login/v3/oauth?client_id=YOUR_SONOS_CLIENT_ID&response_type=code&scope=playback-control-all&redirect_uri=https%3A%2F%2Fpitangui.amazon.com%2Fapi%2Fskill%2Flink%2FYOUR_SKILL_LINK_ID&state=YOUR_OAUTH_STATE"

}
