/*
 * User-agent strings a request can send; NORMAL presents mobile Chrome on Android.
 */
package co.garrebex.mlsearchkit.mlsearch.models

enum class MLCustomUserAgent(val userAgent: String) {
    NORMAL("Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0 Mobile Safari/537.36")
}
