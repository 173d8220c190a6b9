/*
 * Reaches YouTube Music's internal API by posting JSON to the youtubei v1 endpoints as the
 * WEB_REMIX client, then digs values out of the reply tree. findAll finds list rows at any depth,
 * so chart pages and artist pages share one song parser. getMusicInfo needs the key that the key
 * property scrapes from the start page, so key must be read first.
 */
package co.garrebex.mlsearchkit.mlyoutubemusic

import android.util.Log
import co.garrebex.mlsearchkit.mlyoutubemusic.models.Music
import co.garrebex.mlsearchkit.mlyoutubemusic.models.MusicArtist
import co.garrebex.mlsearchkit.utils.MLSearchHosts
import co.garrebex.mlsearchkit.utils.getSpecificJsonByPath
import co.garrebex.mlsearchkit.utils.toJsonElement
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * YouTube Music through its web client's API: charts, an artist's songs and a song's details.
 * These are blocking calls; a failure gives an empty list or null.
 */
object MLYoutubeMusic {
    private const val tag = "MLYoutubeMusic"
    /**
     * This is sent as clientVersion in every request's context object.
     */
    private const val clientVersion = "1.20240101.01.00"
    /**
     * All calls use this one client, so they share its connection pool.
     */
    private val client = OkHttpClient()

    /**
     * Adds a context naming the client, its version and region (as gl) to body, posts it to
     * /youtubei/v1/endpoint and parses the reply. An HTTP error status or a missing body gives
     * null. Network and JSON errors are thrown to the public caller's catch.
     */
    private fun post(endpoint: String, body: Map<String, Any>, region: String = "ZZ"): JsonElement? {
        val context = mapOf("client" to mapOf("clientName" to "WEB_REMIX", "clientVersion" to clientVersion, "gl" to region))
        // A context key already in body is replaced, because map plus a pair keeps the pair's
        // value.
        val request = Request.Builder()
            .url("${MLSearchHosts.base("music.youtube.com")}/youtubei/v1/$endpoint")
            .post(Json.encodeToString(JsonElement.serializer(), (body + ("context" to context)).toJsonElement()).toRequestBody())
            .build()
        return client.newCall(request).execute().use { response ->
            if (response.isSuccessful) response.body?.string()?.let { Json.decodeFromString<JsonElement>(it) } else null
        }
    }

    /**
     * Every value under [key] anywhere in this element.
     */
    private fun JsonElement.findAll(key: String): List<JsonElement> = when (this) {
        is JsonObject -> entries.flatMap { (name, value) -> if (name == key) listOf(value) else value.findAll(key) }
        is JsonArray -> flatMap { it.findAll(key) }
        else -> emptyList()
    }

    /**
     * Gives the string content at path, or null when getSpecificJsonByPath finds nothing. A
     * non-primitive there makes jsonPrimitive throw, which ends the whole public call in its
     * catch.
     */
    private fun JsonElement.text(vararg path: String): String? =
        getSpecificJsonByPath(path.toList())?.jsonPrimitive?.content

    /**
     * Gives the url of the last thumbnail listed for the item, or null when the list is empty or
     * absent.
     */
    private fun JsonElement.lastThumbnail(): String? =
        getSpecificJsonByPath(listOf("thumbnail", "musicThumbnailRenderer", "thumbnail", "thumbnails"))
            ?.jsonArray?.lastOrNull()?.text("url")

    /**
     * The list items of a page that hold a song (a video id) as songs.
     */
    private fun songs(page: JsonElement?): List<Music> =
        page?.findAll("musicResponsiveListItemRenderer")?.mapNotNull { item ->
            val videoId = item.text("playlistItemData", "videoId") ?: return@mapNotNull null
            // Rows without flexColumns are skipped. Column 0 is read as the title and column 1 as
            // the artist.
            val columns = item.getSpecificJsonByPath(listOf("flexColumns"))?.jsonArray ?: return@mapNotNull null
            // getOrNull makes a missing column null, so a one-column row still yields a song, with
            // a null artist id and name.
            fun column(index: Int) = columns.getOrNull(index)
                ?.getSpecificJsonByPath(listOf("musicResponsiveListItemFlexColumnRenderer", "text", "runs"))
            val artistRun = column(1)
            // Only thumbnail falls back to an empty string; name, the artist fields and duration
            // may be null.
            Music(
                id = videoId,
                name = column(0)?.text("text"),
                thumbnail = item.lastThumbnail() ?: "",
                artist = MusicArtist(
                    id = artistRun?.text("navigationEndpoint", "browseEndpoint", "browseId"),
                    name = artistRun?.text("text"),
                    thumbnail = null
                ),
                duration = item.text("fixedColumns", "musicResponsiveListItemFixedColumnRenderer", "text", "runs", "text")
            )
        } ?: emptyList()

    /**
     * region goes both into the chart's selected values and into the client's gl.
     */
    private fun charts(region: String): JsonElement? = post(
        "browse",
        mapOf("browseId" to "FEmusic_charts", "formData" to mapOf("selectedValues" to listOf(region))),
        region
    )

    /**
     * The top songs of the region's chart.
     */
    fun chartsMusic(region: String): List<Music> = try {
        songs(charts(region))
    } catch (e: Throwable) {
        Log.e(tag, "chartsMusic()", e)
        emptyList()
    }

    /**
     * The top artists of the region's chart (the global chart by default).
     */
    fun chartsMusicArtist(region: String = "ZZ"): List<MusicArtist> = try {
        // Reads the same chart rows but keeps the other kind: a row with a video id is a song and
        // is dropped.
        charts(region)?.findAll("musicResponsiveListItemRenderer")?.mapNotNull { item ->
            if (item.text("playlistItemData", "videoId") != null) return@mapNotNull null
            // The row's own browse link gives the artist id; a row without one is skipped.
            val browseId = item.text("navigationEndpoint", "browseEndpoint", "browseId") ?: return@mapNotNull null
            MusicArtist(
                id = browseId,
                name = item.text("flexColumns", "musicResponsiveListItemFlexColumnRenderer", "text", "runs", "text"),
                thumbnail = item.lastThumbnail()
            )
        } ?: emptyList()
    } catch (e: Throwable) {
        Log.e(tag, "chartsMusicArtist()", e)
        emptyList()
    }

    /**
     * The songs on the page of the artist whose browse id is [artist].
     */
    fun chartsMusicByArtist(artist: String): List<Music> = try {
        // No region is given, so post's default of ZZ is sent.
        songs(post("browse", mapOf("browseId" to artist)))
    } catch (e: Throwable) {
        Log.e(tag, "chartsMusicByArtist()", e)
        emptyList()
    }

    /**
     * The API key of the web client, read from its start page.
     */
    val key: String?
        get() = try {
            // Each read fetches the start page again; nothing is cached.
            val request = Request.Builder().url(MLSearchHosts.base("music.youtube.com")).build()
            // The body is searched whatever the status code, and use closes the response.
            val page = client.newCall(request).execute().use { it.body?.string() }
            // The lazy match stops at the next quote, which gives the first key value. No match
            // gives null.
            page?.let { """"INNERTUBE_API_KEY":"(.*?)"""".toRegex().find(it)?.groupValues?.get(1) }
        } catch (e: Throwable) {
            Log.e(tag, "key", e)
            null
        }

    /**
     * The details of the song with video id [id], asked with the web client's [key].
     */
    fun getMusicInfo(id: String, key: String): Music? = try {
        // The key travels in the endpoint string, so the URL ends in player?key=.... A reply
        // without videoDetails gives null.
        post("player?key=$key", mapOf("videoId" to id))?.getSpecificJsonByPath(listOf("videoDetails"))?.let { details ->
            val seconds = details.text("lengthSeconds")?.toLongOrNull()
            // lengthSeconds is shown as m:ss with no hours: 245 gives 4:05 and 3725 gives 62:05. A
            // missing or non-numeric length leaves duration null.
            Music(
                id = details.text("videoId"),
                name = details.text("title"),
                thumbnail = details.getSpecificJsonByPath(listOf("thumbnail", "thumbnails"))
                    ?.jsonArray?.lastOrNull()?.text("url") ?: "",
                artist = MusicArtist(details.text("channelId"), details.text("author"), null),
                duration = seconds?.let { "%d:%02d".format(it / 60, it % 60) }
            )
        }
    } catch (e: Throwable) {
        Log.e(tag, "getMusicInfo()", e)
        null
    }
}
