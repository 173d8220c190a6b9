/*
 * The one ad network, AdMob, with the name it is reported under.
 */
package co.garrebex.mladkit_core.model

enum class AdSource(val source: String) {
    Admob("admob")
}
