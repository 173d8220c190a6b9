/*
 * Reads the SoundCloud top chart in two steps: clientId scrapes the home page for script URLs and
 * scans the downloaded scripts for a client_id value, and chartMusics needs that id to query the
 * charts API. download returns null on a non-success status. Both public methods catch every
 * Throwable, log it, and return null or an empty list.
 */
package co.garrebex.mlsearchkit.soundcloud

import android.util.Log
import co.garrebex.mlsearchkit.soundcloud.models.SoundCloudMusic
import co.garrebex.mlsearchkit.utils.MLSearchHosts
import co.garrebex.mlsearchkit.utils.getSpecificJsonByPath
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup

/**
 * SoundCloud charts. These are blocking calls; a failure gives null or an empty list.
 */
object MLSoundCloud {
    private const val tag = "MLSoundCloud"
    private val client = OkHttpClient()

    private fun download(url: String): String? {
        val response = client.newCall(Request.Builder().url(url).build()).execute()
        return response.use { if (it.isSuccessful) it.body?.string() else null }
    }

    /**
     * The client id the web player sends to the API, found in one of the scripts of its page.
     */
    fun clientId(): String? {
        try {
            val page = download(MLSearchHosts.base("soundcloud.com")) ?: return null
            // Only script tags with a src attribute are kept, and their src values are used as
            // written. A relative src makes the request builder throw, which ends the search in
            // the catch below.
            val scripts = Jsoup.parse(page).getElementsByTag("script")
                .filter { it.hasAttr("src") }.map { it.attr("src") }
            // Scripts are tried in page order and the first match wins. A script that fails to
            // download is skipped.
            for (script in scripts) {
                val code = download(script) ?: continue
                // Captures the word characters between the quotes after client_id:, so code
                // containing client_id:"abc123" gives abc123.
                val id = """client_id:"(\w+)"""".toRegex().find(code)?.groupValues?.get(1)
                if (id != null) return id
            }
        } catch (e: Throwable) {
            Log.e(tag, "clientId()", e)
        }
        // Reached when no script matched or after an exception was logged.
        return null
    }

    /**
     * The top tracks of all music.
     */
    fun chartMusics(clientId: String): List<SoundCloudMusic> {
        try {
            val body = download(
                "${MLSearchHosts.base("api-v2.soundcloud.com")}/charts?kind=top" +
                    "&genre=soundcloud%3Agenres%3Aall-music&limit=50&client_id=$clientId"
            ) ?: return emptyList()
            // Uses the default strict Json. A missing collection gives an empty list.
            val collection = Json.decodeFromString<JsonElement>(body)
                .getSpecificJsonByPath(listOf("collection"))?.jsonArray ?: return emptyList()
            // Entries without a track object are dropped. text gives null for a missing key or a
            // JSON null, because contentOrNull maps JsonNull to null, and missing strings become
            // "". The uploader's avatar is used when artwork_url is absent or null.
            return collection.mapNotNull { it.getSpecificJsonByPath(listOf("track"))?.jsonObject }.map { track ->
                fun text(vararg path: String) = track.getSpecificJsonByPath(path.toList())?.jsonPrimitive?.contentOrNull
                SoundCloudMusic(
                    url = text("permalink_url") ?: "",
                    title = text("title") ?: "",
                    thumbnail = text("artwork_url") ?: text("user", "avatar_url") ?: "",
                    artist = text("user", "username") ?: "",
                    duration = track["duration"]?.jsonPrimitive?.longOrNull
                )
            }
        } catch (e: Throwable) {
            Log.e(tag, "chartMusics()", e)
            return emptyList()
        }
    }
}
