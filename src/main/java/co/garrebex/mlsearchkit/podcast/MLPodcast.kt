/*
 * Fetches podcast listings and feeds over HTTP. charts reads the chart JSON for podcast ids and
 * asks the directory for all of them in one lookup call, whose answer directoryItems turns into
 * SearchItems; search goes straight to the directory search; loadFeed parses the RSS XML with
 * Jsoup. All three share download, the single OkHttpClient and the lenient Json parser. Each
 * catches every Throwable, logs it under tag and returns an empty list or null, so no exception
 * reaches the caller.
 */
package co.garrebex.mlsearchkit.podcast

import android.util.Log
import co.garrebex.mlsearchkit.podcast.models.Episode
import co.garrebex.mlsearchkit.podcast.models.Feed
import co.garrebex.mlsearchkit.podcast.models.SearchItem
import co.garrebex.mlsearchkit.utils.MLSearchHosts
import co.garrebex.mlsearchkit.utils.getSpecificJsonByPath
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup
import org.jsoup.parser.Parser
import java.net.URLEncoder

/**
 * Podcasts: the Apple top chart and the iTunes directory search, and the episodes of an RSS feed.
 * These are blocking calls; a failure gives an empty list or null.
 */
object MLPodcast {
    private const val tag = "MLPodcast"
    /**
     * One client serves every call, so its connection pool is shared between them.
     */
    private val client = OkHttpClient()
    /**
     * isLenient accepts looser JSON, such as unquoted strings.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    /**
     * Returns the body text only for a successful status; any other status gives null. Network
     * errors throw out of execute into the callers' catch blocks, and use closes the response on
     * both paths.
     */
    private fun download(url: String): String? {
        val response = client.newCall(Request.Builder().url(url).build()).execute()
        return response.use { if (it.isSuccessful) it.body?.string() else null }
    }

    /**
     * A missing key gives null, but a JSON null gives the string "null", because JsonNull's
     * content is that text. An object or array value makes jsonPrimitive throw, which the callers'
     * try blocks catch.
     */
    private fun JsonObject.text(key: String): String? = this[key]?.jsonPrimitive?.content

    /**
     * Directory results ("results" of the iTunes search and lookup answers) as podcasts.
     */
    private fun directoryItems(body: String?): List<SearchItem> {
        // A null body or a missing "results" key gives an empty list. A "results" value that is
        // not an array makes jsonArray throw to the caller's catch.
        val results = body?.let { json.decodeFromString<JsonElement>(it) }
            ?.getSpecificJsonByPath(listOf("results"))?.jsonArray ?: return emptyList()
        // Every result must be an object, or jsonObject throws. A missing artistName becomes ""
        // because SearchItem.artistName is non-null.
        return results.map { it.jsonObject }.map {
            SearchItem(
                feedUrl = it.text("feedUrl"),
                collectionName = it.text("collectionName"),
                artworkUrl = it.text("artworkUrl600") ?: it.text("artworkUrl100"),
                artistName = it.text("artistName") ?: ""
            )
        }
    }

    /**
     * The [limit] top podcasts of the chart, in chart order, with their feeds from the directory.
     */
    fun charts(limit: Int): List<SearchItem> {
        try {
            // limit goes into the path as given, so limit 10 asks for .../top/10/podcasts.json.
            val chart = download(
                "${MLSearchHosts.base("rss.applemarketingtools.com")}/api/v2/us/podcasts/top/$limit/podcasts.json"
            ) ?: return emptyList()
            // Chart entries without an id are skipped, and a missing feed.results gives no ids.
            val ids = json.decodeFromString<JsonElement>(chart)
                .getSpecificJsonByPath(listOf("feed", "results"))?.jsonArray
                ?.mapNotNull { it.jsonObject.text("id") } ?: emptyList()
            // With no ids, the lookup call would carry an empty id list, so it is not made.
            if (ids.isEmpty()) return emptyList()
            // A single lookup call takes the comma-joined ids, so ids [1, 2] give
            // lookup?id=1,2&entity=podcast. The list follows the order of the lookup answer.
            return directoryItems(
                download("${MLSearchHosts.base("itunes.apple.com")}/lookup?id=${ids.joinToString(",")}&entity=podcast")
            )
        } catch (e: Throwable) {
            Log.e(tag, "charts()", e)
            return emptyList()
        }
    }

    /**
     * Podcasts of the directory matching [query], at most [maxResults].
     */
    fun search(query: String, maxResults: Int): List<SearchItem> {
        try {
            // Form-encodes the query, so "true crime" becomes true+crime.
            val term = URLEncoder.encode(query, "UTF-8")
            return directoryItems(
                download("${MLSearchHosts.base("itunes.apple.com")}/search?media=podcast&term=$term&limit=$maxResults")
            )
        } catch (e: Throwable) {
            Log.e(tag, "search()", e)
            return emptyList()
        }
    }

    /**
     * The episodes of the RSS feed at [url]; an episode's author falls back to the channel's.
     */
    fun loadFeed(url: String): Feed? {
        try {
            val body = download(url) ?: return null
            // The feed url is the base URI for resolving relative links. The XML parser keeps
            // prefixed tag names such as itunes:author as written.
            val document = Jsoup.parse(body, url, Parser.xmlParser())
            // A document without a channel element gives null, not an empty Feed.
            val channel = document.selectFirst("channel") ?: return null
            // "> " restricts the match to direct children of channel, so an author inside an item
            // is not taken as the channel's. In Jsoup selectors, | stands for the namespace colon.
            val channelAuthor = channel.selectFirst("> itunes|author")?.text()
            // Only direct item children are read, in document order. An item without an enclosure
            // gets a null contentUrl.
            val episodes = channel.select("> item").map { item ->
                Episode(
                    guid = item.selectFirst("guid")?.text(),
                    title = item.selectFirst("title")?.text(),
                    contentUrl = item.selectFirst("enclosure")?.attr("url"),
                    author = item.selectFirst("itunes|author")?.text() ?: channelAuthor,
                    duration = item.selectFirst("itunes|duration")?.text()
                )
            }
            return Feed(episodes)
        } catch (e: Throwable) {
            Log.e(tag, "loadFeed()", e)
            return null
        }
    }
}
