// Stand-in web server for the services the search kits and youtube-dl reach (none can be had here):
// search pages and the search API of YouTube (mobile), SoundCloud's search page, web player and
// charts API, YouTube Music's start page and API (charts, artist pages, player), the Apple podcast
// chart, the iTunes directory and the podcasts' RSS feeds, the yt5s converter, and youtube-dl.
// Every stream link it hands out serves a short tone made here (a WAV file).
// Each service is served under the name of its real host as the first part of the path
// (`http://127.0.0.1:PORT/m.youtube.com/results?...`), so one setting on the client side
// (`mlsearchkit.server`, `youtubedl.server`) points the kits here. Answers are computed from the
// request and the small Catalogue; keys, client ids and tokens are made for each server run and
// checked. The same port answers https too, as the real hosts do: a connection that opens with a
// TLS handshake gets the certificate for 127.0.0.1 made (by keytool) as the server starts, which
// the client side trusts ([StandInWebServer.certificate]). Run `main` to serve on a port (default
// 8765) of 127.0.0.1.
package standin.web

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.KeyStore
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.concurrent.thread
import kotlin.math.PI
import kotlin.math.sin

/**
 * Each connection on the front socket is piped, by its first byte, either to a plain HTTP server
 * or to an HTTPS server that is built at the first TLS handshake from the keytool certificate.
 * Both servers hand every request to handle, which splits the path into the imitated host name and
 * the rest. It wraps these in a Call and sends that to the host's method, which builds a Reply
 * from the Catalogue and the request. The keys, client id and secret are made once per instance
 * and checked by the matching API paths, so a call passes only with the value taken from the page
 * or script that embeds it. The conversions set is shared by all requests and never shrinks; close
 * stops the front socket and each server that was started.
 */
class StandInWebServer private constructor(private val http: HttpServer, private val front: ServerSocket) : AutoCloseable {
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    private val youtubeKey = newKey()
    private val musicKey = newKey()
    private val soundCloudClientId = newKey()
    private val converterKey = newKey()
    private val secret = newKey()
    private val conversions = ConcurrentHashMap.newKeySet<String>()
    /**
     * Two results per page, far fewer than a YouTube search page carries, so any search matching
     * three or more videos already gets a continuation: with three matches, offset 0 gives two
     * videos and a token for offset 2.
     */
    private val pageSize = 2
    private val password = newKey()
    private val keys = newKeyStore(password)

    /** The certificate (for 127.0.0.1) this server's https answers with, made as it started. */
    val certificate = keys.getCertificate("standin") as X509Certificate

    /**
     * The https side, started at the first TLS connection with the TLS of the security providers in
     * place then: under Robolectric that is Conscrypt (as on Android; the run's clients use it too),
     * beside which the JDK's own TLS cannot run.
     */
    private val https: Lazy<HttpsServer> = lazy {
        val tls = SSLContext.getInstance("TLS").apply {
            init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password.toCharArray()) }.keyManagers, null, null)
        }
        HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            httpsConfigurator = HttpsConfigurator(tls)
            createContext("/") { handle(it) }
            start()
        }
    }

    /** This server's address, e.g. http://127.0.0.1:8765 (https://127.0.0.1:8765 answers too). */
    val base: String get() = "http://127.0.0.1:${front.localPort}"

    override fun close() {
        front.close()
        http.stop(0)
        if (https.isInitialized()) https.value.stop(0)
    }

    /** A key and certificate for 127.0.0.1, made by the JDK's keytool. */
    private fun newKeyStore(password: String): KeyStore {
        val file = File.createTempFile("standin-web", ".p12").apply { delete() }
        try {
            val keytool = ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair",
                "-alias", "standin", "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "7",
                "-storetype", "PKCS12", "-keystore", file.path, "-storepass", password).redirectErrorStream(true).start()
            val output = keytool.inputStream.readBytes().decodeToString()
            check(keytool.waitFor() == 0) { "keytool: $output" }
            return KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, password.toCharArray()) } }
        } finally {
            file.delete()
        }
    }

    private fun accept() {
        while (true) {
            val client = try { front.accept() } catch (_: IOException) { return }
            thread(isDaemon = true) { relay(client) }
        }
    }

    /** Passes a connection on to the https side when it opens with a TLS handshake record (0x16), else to the http one. */
    private fun relay(client: Socket) {
        val inner = try {
            val first = client.getInputStream().read()
            Socket(InetAddress.getLoopbackAddress(), (if (first == 0x16) https.value else http).address.port).apply {
                if (first >= 0) getOutputStream().write(first)
            }
        } catch (_: IOException) {
            return client.close()
        }
        thread(isDaemon = true) {
            try {
                inner.getInputStream().copyTo(client.getOutputStream())
            } catch (_: IOException) {
            } finally {
                client.close()
                inner.close()
            }
        }
        try {
            client.getInputStream().copyTo(inner.getOutputStream())
            inner.shutdownOutput()
        } catch (_: IOException) {
            inner.close()
        }
    }

    private class Call(val exchange: HttpExchange, val self: String, val path: String) {
        val query: Map<String, String> = parseForm(exchange.requestURI.rawQuery)
        val body: String by lazy { exchange.requestBody.readBytes().decodeToString() }
        val form: Map<String, String> by lazy { parseForm(body) }
        val method: String get() = exchange.requestMethod
    }

    private class Reply(val status: Int, val type: String, val body: String, val bytes: ByteArray = body.toByteArray())

    private fun json(value: Any?, status: Int = 200) = Reply(status, "application/json", gson.toJson(value))
    private fun text(body: String, type: String = "text/html; charset=utf-8", status: Int = 200) = Reply(status, type, body)
    private val notFound = Reply(404, "text/plain", "Not Found")

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val parts = exchange.requestURI.rawPath.trimStart('/').split("/", limit = 2)
            val self = exchange.requestHeaders.getFirst("Host")?.let { "http://$it" } ?: base
            val call = Call(exchange, self, "/" + parts.getOrElse(1) { "" })
            when (parts[0]) {
                "m.youtube.com" -> youtube(call)
                "soundcloud.com" -> soundCloud(call)
                "a-v2.sndcdn.com" -> soundCloudScript(call)
                "api-v2.soundcloud.com" -> soundCloudApi(call)
                "music.youtube.com" -> music(call)
                "rss.applemarketingtools.com" -> podcastChart(call)
                "itunes.apple.com" -> directory(call)
                "feeds.example.com" -> feed(call)
                "yt5s.io" -> converterPage(call)
                "yt5s.com" -> converterSearch(call)
                "cv.yt5s.com" -> converterResult(call)
                "youtube-dl" -> youtubeDl(call)
                "media", "dl.yt5s.com" -> audio
                else -> notFound
            }
        } catch (e: Exception) {
            Reply(500, "text/plain", e.toString())
        }
        val bytes = reply.bytes
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    // region YouTube search

    private fun runs(text: String) = mapOf("runs" to listOf(mapOf("text" to text)))

    private fun youtubeSections(query: String, offset: Int): List<Any> {
        val found = Catalogue.search(query)
        val page = found.drop(offset).take(pageSize)
        val sections = mutableListOf<Any>(mapOf("itemSectionRenderer" to mapOf("contents" to page.map { video ->
            mapOf("videoWithContextRenderer" to mapOf(
                "videoId" to video.id,
                "headline" to runs(video.title),
                "shortBylineText" to runs(video.artist),
                "lengthText" to runs(clock(video.seconds)),
                "thumbnail" to mapOf("thumbnails" to listOf(
                    mapOf("url" to "https://i.ytimg.com/vi/${video.id}/default.jpg"),
                    mapOf("url" to "https://i.ytimg.com/vi/${video.id}/hqdefault.jpg")
                ))
            ))
        })))
        if (offset + pageSize < found.size) {
            // The token is the query and the next offset, joined by a newline, in URL-safe Base64,
            // and the search API decodes it back into both; YouTube's own continuation tokens are
            // not in this form.
            val token = Base64.getUrlEncoder().encodeToString("$query\n${offset + pageSize}".toByteArray())
            sections.add(mapOf("continuationItemRenderer" to mapOf("continuationEndpoint" to
                mapOf("continuationCommand" to mapOf("token" to token)))))
        }
        return sections
    }

    private fun youtube(call: Call): Reply = when (call.path) {
        "/results" -> {
            val query = call.query["search_query"] ?: ""
            val data = mapOf("contents" to mapOf("sectionListRenderer" to mapOf("contents" to youtubeSections(query, 0))))
            // Gson's HTML-safe escaping keeps "</script>" out of the embedded JSON.
            text(
                "<!DOCTYPE html><html><head><title>${escape(query)} - YouTube</title></head><body>" +
                    "<script>var ytcfg = {\"INNERTUBE_API_KEY\":\"$youtubeKey\"," +
                    "\"INNERTUBE_CLIENT_VERSION\":\"2.20240101.00.00\"};</script>" +
                    "<script>var ytInitialData = ${Gson().toJson(data)};</script></body></html>"
            )
        }
        "/youtubei/v1/search" -> when {
            call.method != "POST" -> notFound
            call.query["key"] != youtubeKey -> json(mapOf("error" to mapOf("code" to 403, "message" to "API key not valid")), 403)
            else -> {
                val token = (gson.fromJson(call.body, Map::class.java)?.get("continuation") as? String)
                    ?.let { runCatching { String(Base64.getUrlDecoder().decode(it)) }.getOrNull() }
                    ?.split("\n")?.takeIf { it.size == 2 }
                if (token == null) {
                    json(mapOf("error" to mapOf("code" to 400, "message" to "Request contains an invalid argument.")), 400)
                } else {
                    json(mapOf("onResponseReceivedCommands" to listOf(mapOf("appendContinuationItemsAction" to
                        mapOf("continuationItems" to youtubeSections(token[0], token[1].toInt()))))))
                }
            }
        }
        else -> notFound
    }

    // endregion

    // region SoundCloud

    private fun trackUrl(call: Call, track: Track) = "${call.self}/soundcloud.com${track.path}"
    private fun artwork(track: Track) = "https://i1.sndcdn.com/artworks-${track.path.substringAfterLast('/')}-large.jpg"

    private fun soundCloud(call: Call): Reply = when (call.path) {
        "/search/sounds" -> {
            val query = call.query["q"] ?: ""
            val items = Catalogue.tracks.filter { Catalogue.matches(query, it.title, it.artist) }.joinToString("") { track ->
                "<li class=\"sound\"><article><h2><a href=\"${track.path}\">${escape(track.title)}</a></h2>" +
                    "<a class=\"artist\" href=\"/${track.path.split('/')[1]}\">${escape(track.artist)}</a>" +
                    "<img src=\"${artwork(track)}\"><time>${clock(track.seconds)}</time></article></li>"
            }
            text("<!DOCTYPE html><html><body><noscript><ul>$items</ul></noscript></body></html>")
        }
        "/", "" -> text(
            "<!DOCTYPE html><html><body><script crossorigin src=\"${call.self}/a-v2.sndcdn.com/assets/0-standin.js\">" +
                "</script><script crossorigin src=\"${call.self}/a-v2.sndcdn.com/assets/49-standin.js\"></script></body></html>"
        )
        else -> notFound
    }

    private fun soundCloudScript(call: Call): Reply = when (call.path) {
        "/assets/0-standin.js" -> text("(self.webpackChunk=self.webpackChunk||[]).push([[0],{}]);", "application/javascript")
        "/assets/49-standin.js" -> text(
            "(self.webpackChunk=self.webpackChunk||[]).push([[49],{api:{client_id:\"$soundCloudClientId\",env:\"production\"}}]);",
            "application/javascript"
        )
        else -> notFound
    }

    private fun soundCloudApi(call: Call): Reply = when {
        call.path != "/charts" -> notFound
        call.query["client_id"] != soundCloudClientId -> json(mapOf("error" to "Unauthorized"), 401)
        else -> {
            val limit = call.query["limit"]?.toIntOrNull() ?: 20
            // Genre and kind are only echoed back, and every chart answers with the same tracks in
            // the same order, whereas SoundCloud's charts differ by genre and kind.
            json(mapOf("genre" to call.query["genre"], "kind" to call.query["kind"], "collection" to
                Catalogue.chartTracks(limit).map { track ->
                    mapOf("score" to track.plays, "track" to mapOf(
                        "permalink_url" to trackUrl(call, track),
                        "title" to track.title,
                        "artwork_url" to artwork(track),
                        "duration" to track.seconds * 1000L,
                        "user" to mapOf("username" to track.artist)
                    ))
                }))
        }
    }

    // endregion

    // region YouTube Music

    private fun thumbnails(url: String) =
        mapOf("musicThumbnailRenderer" to mapOf("thumbnail" to mapOf("thumbnails" to listOf(mapOf("url" to url)))))

    private fun flexColumn(vararg runs: Map<String, Any>) =
        mapOf("musicResponsiveListItemFlexColumnRenderer" to mapOf("text" to mapOf("runs" to runs.toList())))

    private fun songItem(video: Video) = mapOf("musicResponsiveListItemRenderer" to mapOf(
        "thumbnail" to thumbnails("https://i.ytimg.com/vi/${video.id}/hqdefault.jpg"),
        "flexColumns" to listOf(
            flexColumn(mapOf("text" to video.title)),
            flexColumn(mapOf("text" to video.artist, "navigationEndpoint" to
                mapOf("browseEndpoint" to mapOf("browseId" to video.channelId))))
        ),
        "fixedColumns" to listOf(mapOf("musicResponsiveListItemFixedColumnRenderer" to
            mapOf("text" to runs(clock(video.seconds))))),
        "playlistItemData" to mapOf("videoId" to video.id)
    ))

    private fun artistItem(name: String, channelId: String) = mapOf("musicResponsiveListItemRenderer" to mapOf(
        "thumbnail" to thumbnails("https://yt3.googleusercontent.com/$channelId=w544-h544"),
        "flexColumns" to listOf(flexColumn(mapOf("text" to name))),
        "navigationEndpoint" to mapOf("browseEndpoint" to mapOf("browseId" to channelId))
    ))

    private fun shelf(title: String, items: List<Any>) = mapOf("musicCarouselShelfRenderer" to
        mapOf("header" to runs(title), "contents" to items))

    private fun music(call: Call): Reply {
        if (call.path == "/" || call.path == "") {
            return text("<!DOCTYPE html><html><body><script>ytcfg.set({\"INNERTUBE_API_KEY\":\"$musicKey\"," +
                "\"INNERTUBE_CLIENT_NAME\":\"WEB_REMIX\"});</script></body></html>")
        }
        if (call.method != "POST") return notFound
        val request = gson.fromJson(call.body, Map::class.java) ?: emptyMap<String, Any>()
        return when (call.path) {
            "/youtubei/v1/browse" -> {
                val browseId = request["browseId"] as? String
                if (browseId == "FEmusic_charts") {
                    val region = ((request["formData"] as? Map<*, *>)?.get("selectedValues") as? List<*>)?.firstOrNull() ?: "ZZ"
                    val songs = Catalogue.videos.sortedByDescending { it.plays }
                    val artists = Catalogue.videos.groupBy { it.channelId }.values
                        .sortedByDescending { videos -> videos.sumOf { it.plays } }
                        .map { artistItem(it.first().artist, it.first().channelId) }
                    json(mapOf("contents" to mapOf("sectionListRenderer" to mapOf("contents" to listOf(
                        shelf("Top songs · $region", songs.map { songItem(it) }),
                        shelf("Top artists · $region", artists)
                    )))))
                } else {
                    val songs = Catalogue.videos.filter { it.channelId == browseId }.sortedByDescending { it.plays }
                    if (songs.isEmpty()) json(mapOf("error" to mapOf("code" to 404, "message" to "Requested entity was not found.")), 404)
                    else json(mapOf("header" to mapOf("title" to runs(songs.first().artist)), "contents" to
                        mapOf("sectionListRenderer" to mapOf("contents" to listOf(mapOf("musicShelfRenderer" to
                            mapOf("title" to runs("Songs"), "contents" to songs.map { songItem(it) })))))))
                }
            }
            "/youtubei/v1/player" -> {
                if (call.query["key"] != musicKey) {
                    json(mapOf("error" to mapOf("code" to 403, "message" to "API key not valid")), 403)
                } else {
                    val video = Catalogue.video(request["videoId"] as? String)
                    if (video == null) json(mapOf("playabilityStatus" to mapOf("status" to "ERROR", "reason" to "Video unavailable")))
                    else json(mapOf("playabilityStatus" to mapOf("status" to "OK"), "videoDetails" to mapOf(
                        "videoId" to video.id, "title" to video.title, "author" to video.artist,
                        "channelId" to video.channelId, "lengthSeconds" to video.seconds.toString(),
                        "thumbnail" to mapOf("thumbnails" to listOf(
                            mapOf("url" to "https://i.ytimg.com/vi/${video.id}/default.jpg"),
                            mapOf("url" to "https://i.ytimg.com/vi/${video.id}/hqdefault.jpg")
                        ))
                    )))
                }
            }
            else -> notFound
        }
    }

    // endregion

    // region Podcasts

    private fun directoryEntry(call: Call, podcast: Podcast) = mapOf(
        "wrapperType" to "track", "kind" to "podcast",
        "collectionId" to podcast.id, "collectionName" to podcast.name, "artistName" to podcast.author,
        "feedUrl" to "${call.self}/feeds.example.com/${podcast.id}.rss",
        "artworkUrl100" to "https://is1-ssl.mzstatic.com/image/${podcast.id}/100x100bb.jpg",
        "artworkUrl600" to "https://is1-ssl.mzstatic.com/image/${podcast.id}/600x600bb.jpg"
    )

    private fun podcastChart(call: Call): Reply {
        val match = Regex("/api/v2/(\\w+)/podcasts/top/(\\d+)/podcasts.json").matchEntire(call.path) ?: return notFound
        val limit = match.groupValues[2].toInt()
        // The country in the path is only echoed as the feed's country, and every country gets the
        // same shows, unlike Apple's charts, which differ from country to country.
        return json(mapOf("feed" to mapOf("title" to "Top Shows", "country" to match.groupValues[1], "results" to
            (1..limit).mapNotNull { Catalogue.podcast(1_000_000L + it) }.map { mapOf("id" to it.id.toString(), "name" to it.name, "artistName" to it.author, "kind" to "podcasts") })))
    }

    private fun directory(call: Call): Reply {
        val found = when (call.path) {
            "/search" -> Catalogue.podcasts.filter { Catalogue.matches(call.query["term"] ?: "", it.name, it.author) }
                .take(call.query["limit"]?.toIntOrNull() ?: 50)
            "/lookup" -> (call.query["id"] ?: "").split(",").mapNotNull { id -> id.toLongOrNull()?.let { Catalogue.podcast(it) } }
            else -> return notFound
        }
        return json(mapOf("resultCount" to found.size, "results" to found.map { directoryEntry(call, it) }))
    }

    private fun feed(call: Call): Reply {
        if (call.path.startsWith("/media/")) return audio
        val podcast = Regex("/(\\d+)\\.rss").matchEntire(call.path)?.let { Catalogue.podcast(it.groupValues[1].toLong()) } ?: return notFound
        val items = podcast.episodes.joinToString("") { episode ->
            "<item><title>${escape(episode.title)}</title><guid isPermaLink=\"false\">${episode.guid}</guid>" +
                "<enclosure url=\"${call.self}/feeds.example.com/media/${episode.guid}.mp3\" type=\"audio/mpeg\" length=\"${episode.seconds * 16_000L}\"/>" +
                "<itunes:duration>${episode.seconds}</itunes:duration></item>"
        }
        return text(
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\" xmlns:itunes=\"http://www.itunes.com/dtds/podcast-1.0.dtd\">" +
                "<channel><title>${escape(podcast.name)}</title><itunes:author>${escape(podcast.author)}</itunes:author>$items</channel></rss>",
            "application/rss+xml"
        )
    }

    // endregion

    // region yt5s converter

    private fun token(vid: String, expires: String) =
        MessageDigest.getInstance("SHA-256").digest("$vid:$expires:$secret".toByteArray()).joinToString("") { "%02x".format(it) }.take(32)

    private fun converterPage(call: Call): Reply = when (call.path) {
        "/", "" -> text("<!DOCTYPE html><html><head><script>var k_url_convert=\"${call.self}/yt5s.io/api/convert\";</script>" +
            "<script src=\"/js/lang.js\"></script><script src=\"/js/app.js\"></script></head><body></body></html>")
        "/js/lang.js" -> text("var k_lang = \"en\";", "application/javascript")
        "/js/app.js" -> text("\$.ajax({url: k_url_convert, headers: {\"X-Requested-Key\":\"$converterKey\"}});", "application/javascript")
        "/api/convert" -> when {
            call.method != "POST" -> notFound
            call.exchange.requestHeaders.getFirst("X-Requested-Key") != converterKey -> text("Forbidden", "text/plain", 403)
            call.form["token"] != token(call.form["v_id"] ?: "", call.form["timeExpire"] ?: "") ->
                json(mapOf("statusCode" to 400, "mess" to "Invalid token"), 400)
            else -> json(mapOf("statusCode" to 200, "c_status" to "CONVERTING", "c_server" to "${call.self}/cv.yt5s.com"))
        }
        else -> notFound
    }

    private fun converterSearch(call: Call): Reply {
        if (call.path != "/api/ajaxSearch" || call.method != "POST") return notFound
        val id = Regex("[?&]v=([\\w-]+)").find(call.form["q"] ?: "")?.groupValues?.get(1)
        val video = Catalogue.video(id) ?: return json(mapOf("status" to "fail", "mess" to "Please enter a valid video link."))
        val expires = (System.currentTimeMillis() / 1000 + 3600).toString()
        return json(mapOf("status" to "ok", "vid" to video.id, "fn" to "${video.artist} - ${video.title}",
            "token" to token(video.id, expires), "timeExpires" to expires))
    }

    private fun converterResult(call: Call): Reply {
        if (call.path != "/api/json/convert" || call.method != "POST") return notFound
        val form = call.form
        val vid = form["v_id"] ?: ""
        if (form["token"] != token(vid, form["timeExpire"] ?: "")) return json(mapOf("statusCode" to 400, "result" to "Invalid token"))
        // The first poll of a file finds it still converting; the next one finds it done.
        val job = "$vid/${form["ftype"]}/${form["fquality"]}"
        return if (conversions.add(job)) json(mapOf("statusCode" to 300, "result" to "Converting"))
        else json(mapOf("statusCode" to 200, "result" to "${call.self}/dl.yt5s.com/$vid.${form["ftype"]}?quality=${form["fquality"]}"))
    }

    // endregion

    // region youtube-dl

    private fun videoInfo(call: Call, video: Video) = mapOf(
        "id" to video.id, "title" to video.title, "uploader" to video.artist, "duration" to video.seconds,
        "thumbnail" to "https://i.ytimg.com/vi/${video.id}/hqdefault.jpg",
        "thumbnails" to listOf(mapOf("url" to "https://i.ytimg.com/vi/${video.id}/default.jpg")),
        "webpage_url" to "https://www.youtube.com/watch?v=${video.id}",
        "url" to "${call.self}/media/${video.id}.m4a"
    )

    private fun youtubeDl(call: Call): Reply {
        // The arguments arrive as a JSON array in the body, and only --flat-playlist is looked at,
        // with just the last argument taken as the URL; youtube-dl itself honours its other
        // options and handles every URL it is given.
        val args = gson.fromJson(call.body, Array<String>::class.java)?.toList() ?: emptyList()
        val url = args.lastOrNull() ?: return text("ERROR: no URL given", "text/plain", 400)
        if ("--flat-playlist" in args) {
            val list = Regex("[?&]list=([\\w-]+)").find(url)?.groupValues?.get(1)
            val ids = Catalogue.playlist(list) ?: return text("ERROR: [youtube:tab] $list: The playlist does not exist.", "text/plain", 500)
            // Each entry is written as one JSON line even when -j or -J is not among the
            // arguments, whereas youtube-dl prints JSON only with one of those options.
            return text(ids.mapNotNull { Catalogue.video(it) }.joinToString("\n") { video ->
                gson.toJson(mapOf("_type" to "url", "ie_key" to "Youtube", "id" to video.id, "title" to video.title,
                    "uploader" to video.artist, "duration" to video.seconds,
                    "url" to "https://music.youtube.com/watch?v=${video.id}",
                    "thumbnails" to listOf(mapOf("url" to "https://i.ytimg.com/vi/${video.id}/hqdefault.jpg"))))
            } + "\n", "text/plain")
        }
        val id = Regex("[?&]v=([\\w-]{11})").find(url)?.groupValues?.get(1) ?: url.takeIf { Regex("[\\w-]{11}").matches(it) }
        Catalogue.video(id)?.let { return text(gson.toJson(videoInfo(call, it)), "text/plain") }
        Catalogue.track(url.substringAfter("soundcloud.com", "-"))?.let { track ->
            return text(gson.toJson(mapOf(
                "id" to track.path.substringAfterLast('/'), "title" to track.title, "uploader" to track.artist,
                "duration" to track.seconds, "thumbnail" to artwork(track), "webpage_url" to trackUrl(call, track),
                "url" to "${call.self}/media/soundcloud${track.path}.mp3"
            )), "text/plain")
        }
        return text("ERROR: Unsupported URL: $url", "text/plain", 500)
    }

    // endregion

    companion object {
        /** What every stream link serves: one second of a 440 Hz tone, as 16-bit mono PCM WAV at 8 kHz. */
        private val audio: Reply by lazy {
            val rate = 8_000
            val samples = ByteBuffer.allocate(rate * 2).order(ByteOrder.LITTLE_ENDIAN)
            repeat(rate) { samples.putShort((sin(2 * PI * 440 * it / rate) * 8_000).toInt().toShort()) }
            val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + rate * 2)
                .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2)
                .putShort(2).putShort(16).put("data".toByteArray()).putInt(rate * 2)
            // The same one-second WAV answers every media link, whatever extension the link names
            // (.m4a, .mp3), where a real host serves the format its link asks for.
            Reply(200, "audio/wav", "", header.array() + samples.array())
        }

        private fun newKey() = UUID.randomUUID().toString().replace("-", "")

        private fun clock(seconds: Int) =
            if (seconds >= 3600) "%d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
            else "%d:%02d".format(seconds / 60, seconds % 60)

        private fun escape(text: String) =
            text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

        private fun parseForm(text: String?): Map<String, String> =
            text?.split("&")?.filter { it.contains("=") }?.associate {
                val (key, value) = it.split("=", limit = 2)
                URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
            } ?: emptyMap()

        /**
         * Serves on [port] of 127.0.0.1 (0: a free port), until closed.
         */
        @JvmStatic
        fun start(port: Int = 0): StandInWebServer {
            // The http and https sides listen on ports of their own; the front port passes each connection on.
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val front = ServerSocket(port, 50, InetAddress.getLoopbackAddress())
            return StandInWebServer(http, front).also { standIn ->
                http.createContext("/") { standIn.handle(it) }
                http.start()
                thread(isDaemon = true, name = "stand-in web front") { standIn.accept() }
            }
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 8765)
            println("Stand-in web services at ${server.base}: run with -Dmlsearchkit.server=${server.base} -Dyoutubedl.server=${server.base}")
        }
    }
}
