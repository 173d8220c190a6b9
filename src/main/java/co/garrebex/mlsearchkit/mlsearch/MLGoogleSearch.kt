/*
 * Runs web searches by downloading a results page over HTTP, passing its text to a JavaScript
 * parser that each search type supplies, and turning the JSON it returns into result objects plus
 * an optional request for the next page. search is the entry point: a query flows through
 * loadHTML, performDownload and parse, while a continuation is sent through performDownload and
 * then parse. searchYoutubeWithContinuation is a separate path that posts a continuation and reads
 * the JSON reply by fixed paths, with no JavaScript involved. Every outcome goes to a completed
 * callback as results, message, next request and a success flag, never as a return value or thrown
 * exception. One OkHttpClient and one lenient Json instance are shared by all calls.
 */
package co.garrebex.mlsearchkit.mlsearch

import android.util.Log
import co.garrebex.mlsearchkit.mlsearch.models.MLCustomUserAgent
import co.garrebex.mlsearchkit.mlsearch.models.MLGoogleSearchContinuationRequest
import co.garrebex.mlsearchkit.mlsearch.models.MLGoogleSearchResult
import co.garrebex.mlsearchkit.mlsearch.models.MLGoogleSearchType
import co.garrebex.mlsearchkit.utils.getSpecificJsonByPath
import co.garrebex.mlsearchkit.utils.toJsonElement
import com.quickjs.JSArray
import com.quickjs.QuickJS
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object MLGoogleSearch {
    /**
     * Used only by parse; unknown keys and loose syntax in the parser's output are tolerated.
     * performDownload and searchYoutubeWithContinuation use the default strict Json instead.
     */
    val json = Json {
        isLenient = true
        explicitNulls = false
        ignoreUnknownKeys = true
    }

    private const val tag = "MLGoogleSearch"
    /**
     * One client serves every request, and calls go through execute(), so each download blocks the
     * calling thread until the reply arrives.
     */
    private val client = OkHttpClient()

    /**
     * Load html for the keyword
     * @param keyword (String) keyword will search
     * @param type (MLGoogleSearchType) type of the request
     * @param userAgent (String?) User-Agent will set to header
     * @param completed (Function2<String?, String?, Unit>) content html and error message
     */
    private fun loadHTML(
        keyword: String,
        type: MLGoogleSearchType,
        userAgent: String?,
        completed: (html: String?, message: String?) -> Unit
    ) {
        // Trimming makes a whitespace-only keyword count as empty: "  " becomes "" and
        // completed(null, "") is called without any request being made.
        val inputHTML = keyword.trim()
        if (inputHTML.isEmpty()) {
            return completed(null, "")
        }

        // The URL is built from the trimmed keyword. No params are passed, so the download is a
        // GET.
        val uri = type.buildQuery(inputHTML)
        // If no user agent is supplied, the NORMAL preset is sent.
        performDownload(
            uri,
            userAgent ?: MLCustomUserAgent.NORMAL.userAgent,
            completed = completed
        )
    }

    /**
     * Run the type's JavaScript parser on the content and build the results
     * @param inputHTML (String) Content String
     * @param type (MLGoogleSearchType) Type of the request
     * @param completed (Function4<List<MLGoogleSearchResult>, String?, MLGoogleSearchContinuationRequest?, Boolean, Unit>) List<MLGoogleSearchResult>, message: String?
     */
    internal fun parse(
        inputHTML: String,
        type: MLGoogleSearchType,
        completed: (
            results: List<MLGoogleSearchResult>,
            message: String?,
            continuationRequest: MLGoogleSearchContinuationRequest?,
            success: Boolean
        ) -> Unit
    ) {
        // This type is refused before any work, with the same message search uses.
        if (type == MLGoogleSearchType.LINKS_YOUTUBE) {
            return completed(emptyList(), "Don't support", null, false)
        }

        val dataHTML = inputHTML.trim()
        if (dataHTML.isEmpty()) {
            return completed(emptyList(), "", null, false)
        }

        try {
            val funcName = type.funcName
            val funcCode = type.funcCode
            // funcName is called in a fresh JS runtime with two string arguments: the trimmed page
            // text and the type's ordinal as text (ordinal 0 becomes "0"). The function must
            // return a JSON object as a string.
            val result = performJavaScript(
                funcName,
                funcCode,
                listOf(dataHTML, type.ordinal)
            )
            // A reply that is not a JSON object throws here and is reported by the catch below as
            // a failure.
            val resultDecode = json.decodeFromString<JsonObject>(result)
            val results = mutableListOf<MLGoogleSearchResult>()
            // If "data" is absent, results stay empty but success is still true. If "data" is
            // present but is not an array of objects, the decode below throws and the whole parse
            // fails.
            if (resultDecode["data"] != null) {
                val data = resultDecode["data"]
                // The data is round-tripped through text so it can be decoded as an array of
                // JsonObject. Any element that is not an object throws.
                val jsonString = json.encodeToString(data)
                val stringSerializer = JsonObject.serializer()
                val dataList =
                    json.decodeFromString(ArraySerializer(stringSerializer), jsonString)

                for (item in dataList) {
                    // Only a missing key becomes "". A JSON null gives the text "null", because
                    // JsonNull's content is "null", and a nested object or array throws and fails
                    // the parse.
                    val id = item["id"]?.jsonPrimitive?.content ?: ""
                    val thumbnail = item["thumbnail"]?.jsonPrimitive?.content ?: ""
                    val realImage = item["url"]?.jsonPrimitive?.content ?: ""
                    val resolution = item["resolution"]?.jsonPrimitive?.content ?: ""
                    val resolutionThumbnail = item["resolutionThumb"]?.jsonPrimitive?.content ?: ""
                    val site = item["site"]?.jsonPrimitive?.content ?: ""
                    val title = item["title"]?.jsonPrimitive?.content ?: ""
                    val channel = item["channel"]?.jsonPrimitive?.content ?: ""
                    val duration = item["duration"]?.jsonPrimitive?.content ?: ""
                    // String?.toBoolean() is true only for "true" in any letter case. So "TRUE"
                    // gives true, while "1" or a missing key gives false.
                    val isLiveVideo = item["isLive"]?.jsonPrimitive?.content.toBoolean()
                    results.add(
                        MLGoogleSearchResult(
                            id,
                            thumbnail,
                            realImage,
                            resolution,
                            resolutionThumbnail,
                            site,
                            title,
                            channel,
                            duration,
                            isLiveVideo
                        )
                    )
                }
            }
            // A JSON null stored under "continuation" is not Kotlin null, so it enters this
            // branch, fails to decode as an object, and fails the whole parse.
            val continuationRequest = if (resultDecode["continuation"] != null) {
                val continuationRequestJsonObject = json.decodeFromJsonElement(
                    JsonObject.serializer(),
                    resultDecode["continuation"]!!
                )
                val requestURL =
                    continuationRequestJsonObject["requestURL"]?.jsonPrimitive?.content ?: ""
                // joinParams must be a primitive or absent here. A JSON object or array at this
                // key throws, and the whole parse fails. The request body comes from jsonParams.
                val joinParams =
                    continuationRequestJsonObject["joinParams"]?.jsonPrimitive?.content ?: ""

                val jsonParams =
                    parseJsonElementToHashMap(continuationRequestJsonObject["jsonParams"])
                // A missing token becomes "", never null.
                val token = continuationRequestJsonObject["token"]?.jsonPrimitive?.content ?: ""
                MLGoogleSearchContinuationRequest(
                    type,
                    requestURL,
                    joinParams,
                    jsonParams,
                    token
                )
            } else {
                null
            }
            // A successful parse always reports an empty message.
            completed(results, "", continuationRequest, true)
        } catch (e: Throwable) {
            Log.e(tag, "parse()", e)
            // A throw from the script, the decoding or a field's shape gives empty results, no
            // continuation and the exception's message, which may itself be null.
            completed(emptyList(), e.message, null, false)
        }
    }

    /**
     * Run a function of the given JS code
     * @param funcName (String) Function name that will be called in JS
     * @param jsCode (String) JS code that defines the function
     * @param args (List<Any>) Arguments that will be passed when calling the function
     * @return (String) JSON String
     */
    private fun performJavaScript(funcName: String, jsCode: String, args: List<Any>): String {
        // Each call builds its own runtime and context, so nothing carries over between parses.
        // use closes the runtime when the call returns or throws.
        val quickJS = QuickJS.createRuntime()
        val context = quickJS.createContext()
        // jsCode must define funcName at global scope before executeFunction can find it.
        context.executeVoidScript(jsCode, null)
        quickJS.use {
            val jsArrayArgs = JSArray(context)
            args.forEach {
                // Each argument is pushed as its toString(), so the script only ever receives
                // strings.
                jsArrayArgs.push(it.toString())
            }
            // If the function returns a non-string, the cast throws. In parse this becomes a
            // failed result.
            return context.executeFunction(funcName, jsArrayArgs) as String
        }
    }

    /**
     * Download content in a downloader
     * @param url (String) URL will download content
     * @param userAgent (String) User-Agent will set to header
     * @param params (Map<String, Any>) Params will send to server
     * @param completed (Function2<String?, String?, Unit>) Has a string response and error description to call back
     */
    private fun performDownload(
        url: String,
        userAgent: String,
        params: Map<String, Any> = emptyMap(),
        completed: (response: String?, errorDescription: String?) -> Unit
    ) {
        try {
            // Empty params give a GET carrying only the User-Agent header. Non-empty params give a
            // POST whose body is the params encoded as JSON. No Content-Type is set on that body.
            val request = if (params.isEmpty()) {
                Request.Builder().url(url)
                    .let {
                        it.addHeader(
                            "User-Agent",
                            userAgent
                        )
                        it.build()
                    }
            } else {
                Request.Builder().url(url)
                    .post(
                        Json.encodeToString(
                            params.toJsonElement()
                        ).toRequestBody()
                    )
                    .let {
                        it.addHeader(
                            "User-Agent",
                            userAgent
                        )
                        it.build()
                    }
            }
            // The body is read whatever the HTTP status code, so any response that has a body is
            // passed on as content.
            val response = client.newCall(request).execute()
            // string() reads the whole body and closes it.
            val html = response.body?.string()
            if (html != null) {
                completed.invoke(html, null)
            } else {
                completed.invoke(null, "Content html is empty!")
            }
        } catch (e: Throwable) {
            Log.e(tag, "performDownload()", e)
            // Failures while building or running the request, such as a malformed URL rejected by
            // url(), report null content and the exception message, or "" if it has none.
            completed.invoke(null, e.message ?: "")
        }
    }

    /**
     * Search by key, or load the next page of an earlier search
     * @param query (String?) Search key
     * @param continuation (MLGoogleSearchContinuationRequest?) Continuation Request
     * @param type (MLGoogleSearchType) Type of the request
     * @param userAgent (String?) User-Agent will set to header
     * @param completed (Function4<List<MLGoogleSearchResult>, String?, MLGoogleSearchContinuationRequest?, Boolean, Unit>) List<MLGoogleSearchResult>, message: String?
     */
    suspend fun search(
        query: String? = null,
        continuation: MLGoogleSearchContinuationRequest? = null,
        type: MLGoogleSearchType = MLGoogleSearchType.IMAGE,
        userAgent: String? = null,
        completed: (
            results: List<MLGoogleSearchResult>,
            message: String?,
            continuationRequest: MLGoogleSearchContinuationRequest?,
            success: Boolean
        ) -> Unit
    ) {
        // Exactly one of query and continuation must be given. With both or neither, nothing is done
        // and completed is never invoked.
        if (query != null && continuation == null) {
            // A new query of this type is refused before any download.
            if (type == MLGoogleSearchType.LINKS_YOUTUBE) {
                return completed(emptyList(), "Don't support", null, false)
            }
            // The whole chain runs on the caller's thread: download, then JavaScript parse, then
            // callback.
            this.loadHTML(query, type, userAgent = userAgent) { html, message ->
                if (html != null) {
                    this.parse(html, type, completed)
                } else {
                    completed(emptyList(), message, null, false)
                }
            }
        } else if (query == null && continuation != null) {
            // For continuations, these two types are refused up front, while YOUTUBE goes through.
            if (continuation.type == MLGoogleSearchType.YOUTUBE_TRENDING ||
                continuation.type == MLGoogleSearchType.SOUND_CLOUD
            ) {
                return completed(emptyList(), "Don't support", null, false)
            }

            // joinParams is appended to requestURL as plain text, so "a" plus "b" gives "ab".
            // Non-empty jsonParams make the request a POST; otherwise it is a GET.
            performDownload(
                continuation.requestURL + (continuation.joinParams),
                userAgent ?: MLCustomUserAgent.NORMAL.userAgent,
                params = continuation.jsonParams ?: emptyMap()
            ) { response, errorDescription ->
                if (response != null) {
                    // The reply is parsed with the continuation's own type. The type argument
                    // plays no part on this path.
                    this.parse(response, continuation.type) { results, message, continuationRequest1, success ->
                        var nextRequest = continuationRequest1
                        // The new request keeps the incoming joinParams and replaces whatever
                        // parse read, so every later page is fetched with the same appended
                        // suffix.
                        nextRequest?.joinParams = continuation.joinParams
                        // Because parse fills a missing token with "", this check passes whenever
                        // nextRequest is not null.
                        if (nextRequest?.token != null) {
                            when (continuation.type) {
                                // For these types a copy of the incoming continuation is returned
                                // carrying the new page's token. That token is written into its
                                // jsonParams map under "continuation", which changes that map in
                                // place.
                                MLGoogleSearchType.YOUTUBE, MLGoogleSearchType.YOUTUBE_TRENDING -> {
                                    val token = continuationRequest1?.token
                                    // copy keeps the incoming requestURL, joinParams and
                                    // jsonParams; only the token changes.
                                    nextRequest = continuation.copy(token = token)
                                    if (token != null) {
                                        nextRequest.jsonParams?.put(
                                            "continuation", token.toJsonElement()
                                        )
                                    }
                                }
                                else -> {}
                            }
                        }
                        // An empty page drops the next request even if parse found one, which
                        // tells the caller there are no more pages. For example, zero results give
                        // null.
                        completed(results, message, if (results.isNotEmpty()) nextRequest else null, success)
                    }
                } else {
                    completed(emptyList(), errorDescription, null, false)
                }
            }
        }
    }


    /**
     * Load the next page of YouTube videos
     * @param continuation (MLGoogleSearchContinuationRequest) Continuation Request
     * @param completed (Function4<List<MLGoogleSearchResult>, String?, MLGoogleSearchContinuationRequest?, Boolean, Unit>) List<MLGoogleSearchResult>, message: String?
     */
    fun searchYoutubeWithContinuation(
        continuation: MLGoogleSearchContinuationRequest,
        completed: (
            results: List<MLGoogleSearchResult>,
            message: String?,
            continuationRequest: MLGoogleSearchContinuationRequest?,
            success: Boolean
        ) -> Unit
    ) {
        // This function is not suspend. The request blocks whatever thread calls it.
        try {
            // joinParams are not appended and no User-Agent header is set. Only requestURL and the
            // JSON body built from jsonParams, with this request's token as "continuation", are sent.
            val url = continuation.requestURL
            val request = Request.Builder().url(url)
                .post(
                    Json.encodeToString(
                        (continuation.jsonParams.orEmpty() + ("continuation" to continuation.token.toJsonElement())).toJsonElement()
                    ).toRequestBody()
                )
                .build()
            val response = client.newCall(request).execute()
            // Only 2xx responses are read; every other status goes to the else branch.
            if (response.isSuccessful) {
                val contentHTML = response.body?.string()
                if (contentHTML != null) {
                    // Strict default Json is used here, so a body that is not valid JSON throws
                    // and is handled by the outer catch.
                    val weather = Json.decodeFromString<JsonElement>(contentHTML)
                    // If the path yields nothing, the page has no videos. A value that is not an
                    // array throws and fails the whole call.
                    val videos = weather.getSpecificJsonByPath(
                        listOf(
                            "onResponseReceivedCommands",
                            "appendContinuationItemsAction",
                            "continuationItems",
                            "itemSectionRenderer",
                            "contents"
                        )
                    )?.jsonArray ?: emptyList()

                    val videosList = mutableListOf<MLGoogleSearchResult>()
                    videos.forEach {
                        // Each item has its own try, so a malformed item is logged and skipped
                        // without losing the others.
                        try {
                            // The first "videoId" anywhere in the item's serialized text is taken,
                            // matching lazily up to the next quote. For example,
                            // {"a":{"videoId":"abc"}} gives "abc".
                            val regexID = Regex("\"videoId\":\"(.*?)\"")
                            val inputStrVideoID = Json.encodeToString(it)
                            val videoID = regexID.find(inputStrVideoID, 0)?.groupValues?.get(1)

                            val videowithContextRenderer =
                                it.getSpecificJsonByPath(listOf("videoWithContextRenderer"))
                            // Items without this renderer key or without a video ID are skipped
                            // silently.
                            if (videowithContextRenderer != null && videoID != null) {
                                val realImage =
                                    "https://i.ytimg.com/vi/${videoID}/hqdefault.jpg"
                                val id =
                                    "https://www.youtube.com/watch?v=${videoID}"
                                val url =
                                    "https://www.youtube.com/watch?v=${videoID}"
                                // A missing title path gives "". A non-primitive value throws and
                                // drops only this item.
                                val title = videowithContextRenderer.jsonObject.getSpecificJsonByPath(
                                    listOf(
                                        "headline",
                                        "runs",
                                        "text"
                                    )
                                )?.jsonPrimitive?.content ?: ""

                                val duration =
                                    videowithContextRenderer.jsonObject.getSpecificJsonByPath(
                                        listOf(
                                            "lengthText",
                                            "runs",
                                            "text"
                                        )
                                    )?.jsonPrimitive?.content ?: ""

                                // Arguments follow the same positional order as in parse. The
                                // video ID is the id, the built image address is the thumbnail,
                                // and the watch address fills both the url and site slots.
                                // Resolutions and channel are empty, and the item is never marked
                                // live.
                                videosList.add(
                                    MLGoogleSearchResult(
                                        videoID,
                                        realImage,
                                        id,
                                        "",
                                        "",
                                        url,
                                        title,
                                        "",
                                        duration,
                                        false
                                    )
                                )
                            }
                        } catch (e: Throwable) {
                            Log.e(tag, "searchMusicWithContinuation() ${e.message}", e)
                        }
                    }

                    // Failing to find the next token does not fail the call; only a throw here
                    // makes nextRequest null.
                    val nextRequest =
                        try {
                            val token = weather.getSpecificJsonByPath(
                                listOf(
                                    "onResponseReceivedCommands",
                                    "appendContinuationItemsAction",
                                    "continuationItems",
                                    "continuationItemRenderer",
                                    "continuationEndpoint",
                                    "continuationCommand",
                                    "token"
                                )
                            )?.jsonPrimitive?.content
                            // A missing path gives a copy with a null token rather than a null
                            // request.
                            continuation.copy(token = token)
                        } catch (e: Throwable) {
                            Log.e(tag, "searchMusicWithContinuation() ${e.message}", e)
                            null
                        }

                    // Reported as a success even when no videos were found.
                    completed(videosList, "", nextRequest, true)

                } else {
                    // A 2xx status whose body is null is reported as a failure.
                    Log.e(tag, "searchMusicWithContinuation() ${response.message}")
                    completed(
                        emptyList(),
                        "Response success without body",
                        null,
                        false
                    )
                }

            } else {
                Log.e(tag, "searchMusicWithContinuation() ${response.message}")
                response.close()
                // The response is closed before its status message is passed on as the error.
                completed(emptyList(), response.message, null, false)
            }

        } catch (e: Throwable) {
            Log.e(tag, "searchMusicWithContinuation() ${e.message}", e)
            // Network errors, invalid JSON and wrong array shapes all end here as a failure
            // carrying the exception message.
            completed(emptyList(), e.message, null, false)
        }
    }
}
