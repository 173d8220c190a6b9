/*
 * Resolves a YouTube video to a direct download link through the yt5s web service in three HTTP
 * steps. The info getter first reads the service's home page for a convert endpoint and a request
 * key. getLink posts the video to the search API for its id, file name, token and expiry. convert
 * then sends these with the key to learn a conversion server, and getResult polls that server
 * until a link is ready. All calls share one OkHttpClient and block on execute, and every failure
 * is logged and returned as an unsuccessful Yt5sResult rather than thrown.
 */
package co.garrebex.mlsearchkit.yt5s

import android.util.Log
import co.garrebex.mlsearchkit.utils.MLSearchHosts
import co.garrebex.mlsearchkit.yt5s.models.Yt5sInfo
import co.garrebex.mlsearchkit.yt5s.models.Yt5sResult
import kotlinx.coroutines.delay
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup

object MLYt5s {
    private val tag = javaClass.simpleName
    private val searchUrl get() = "${MLSearchHosts.base("yt5s.com")}/api/ajaxSearch"
    private val client = OkHttpClient()

    /**
     * Each status 300 reply waits 2 seconds and recurses with limit lowered by one. With the
     * default 5 that allows six requests (limits 5 down to 0) before the call at -1 returns the
     * time-out result. Status 200 yields the link from result, and any other code returns result
     * as the message.
     */
    private suspend fun getResult(
        url: String, id: String, name: String,
        type: String, quality: String, token: String,
        expiredTime: String,
        limit: Int = 5
    ): Yt5sResult {
        if (limit < 0) return Yt5sResult(false, message = "Time out!!")
        try {
            val data = mapOf(
                "v_id" to id,
                "ftype" to type,
                "fquality" to quality,
                "token" to token,
                "fname" to name,
                "timeExpire" to expiredTime
            )
            val urlRequest = "$url/api/json/convert"
            val request = Request.Builder().url(urlRequest)
                .post(data.toFormBody())
                .build()
            val response = client.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                return Yt5sResult(
                    false,
                    message = response.message
                )
            }
            val ja = Json.decodeFromString<JsonElement>(response.body!!.string()).jsonObject
            // A missing statusCode or a non-numeric value throws, so the call ends in the catch
            // below with a failed result.
            val statusCode = ja["statusCode"]!!.jsonPrimitive.content.toInt()
            return if (statusCode == 200) {
                Yt5sResult(true, downloadUrl = ja["result"]?.jsonPrimitive?.content)
            } else if (statusCode == 300) {
                // Not ready yet: poll again after a pause until the limit runs out
                delay(2000)
                getResult(url, id, name, type, quality, token, expiredTime, limit - 1)
            } else {
                Yt5sResult(false, message = ja["result"]?.jsonPrimitive?.content)
            }
        } catch (ex: Throwable) {
            Log.e(tag, "getResult()", ex)
            return Yt5sResult(false, message = ex.message)
        }
    }

    private suspend fun convert(
        url: String, key: String, id: String, name: String,
        type: String, quality: String, token: String,
        expiredTime: String
    ): Yt5sResult {
        try {
            val data = mapOf(
                "v_id" to id,
                "ftype" to type,
                "fquality" to quality,
                "token" to token,
                "client" to "yt5s.com",
                "timeExpire" to expiredTime
            )

            // The key found by info goes in this header. The request goes to the convert endpoint
            // from info, and the reply's c_server names the host that getResult polls.
            val request = Request.Builder().addHeader("X-Requested-Key", key)
            request.addHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.15; rv:109.0) Gecko/20100101 Firefox/115.0")
            val response = client.newCall(request.url(url)
                .post(data.toFormBody())
                .build()).execute()
            if (!response.isSuccessful) {
                response.close()
                return Yt5sResult(false, message = response.message)
            }
            val ja = Json.decodeFromString<JsonElement>(response.body!!.string()).jsonObject
            val urlResult = ja["c_server"]!!.jsonPrimitive.content
            return getResult(
                urlResult,
                id, name, type, quality, token, expiredTime
            )
        } catch (ex: Throwable) {
            Log.e(tag, "convert()", ex)
            return Yt5sResult(false, message = ex.message)
        }
    }

    /**
     * Entries are added in map iteration order, and mapOf keeps insertion order, so fields are
     * sent as listed.
     */
    private fun Map<String, String>.toFormBody(): FormBody {
        val formBodyBuilder = FormBody.Builder()
        for ((key, value) in this) {
            formBodyBuilder.add(key, value)
        }
        return formBodyBuilder.build()
    }

    /**
     * Computed on every access, so each read repeats the page and script downloads; callers keep
     * the returned Yt5sInfo to pass to getLink. Returns null if the page, the convert URL or the
     * key can't be found.
     */
    val info: Yt5sInfo? get() {
        try {
            val url = MLSearchHosts.base("yt5s.io")
            val request = Request.Builder().url(url).build()
            val body = client.newCall(request).execute().body?.string()
            if(body != null) {
                val urlConvert = """var k_url_convert="(.*?)"""".toRegex().find(body)?.groupValues?.get(1)
                if(urlConvert != null) {
                    // The request key is defined in one of the page's external scripts
                    val scripts = Jsoup.parse(body).getElementsByTag("script").toMutableList()
                        .filter { it.hasAttr("src") }.map { it.attr("src") }

                    // Scripts are fetched in page order and the first one containing the key wins.
                    // A script with no body throws on the !! and ends the lookup with null through
                    // the catch.
                    for (script in scripts) {
                        val res = client.newCall(Request.Builder().url("$url$script").build()).execute()
                        val scriptResult = res.body?.string()
                        val key = """"X-Requested-Key":"(.*?)"""".toRegex().find(scriptResult!!)?.groupValues?.get(1)
                        if(key != null) return Yt5sInfo(urlConvert, key)
                    }
                }
            }
        } catch (ex: Throwable) {
            Log.e(tag, "info", ex)
        }
        return null
    }

    /**
     * url is a video id, not a full address, since it is appended to a watch URL. vid, fn, token
     * and timeExpires must all be present in the reply, or the !! throws and a failed result is
     * returned.
     */
    suspend fun getLink(url: String, videoInfo: Yt5sInfo, outputFormat: String = "mp4", quality: String = "144p"): Yt5sResult {
        try {
            val data = mapOf(
                "q" to "https://www.youtube.com/watch?v=$url",
                "vt" to "home",
            )
            val request = Request.Builder().url(searchUrl)
                .post(data.toFormBody())
                .build()
            val response = client.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                return Yt5sResult(false, message = response.message)
            }
            val ja = Json.decodeFromString<JsonElement>(response.body!!.string())
            val convertUrl = videoInfo.url
            val key = videoInfo.key
            val vid = ja.jsonObject["vid"]!!.jsonPrimitive.content
            val filename = ja.jsonObject["fn"]!!.jsonPrimitive.content
            val token = ja.jsonObject["token"]!!.jsonPrimitive.content
            val timeExpire = ja.jsonObject["timeExpires"]!!.jsonPrimitive.content
            return convert(
                convertUrl, key, vid, filename,
                outputFormat, quality, token, timeExpire
            )
        } catch (ex: Throwable) {
            Log.e(tag, "getLink()", ex)
            return Yt5sResult(false, message = ex.message)
        }
    }
}
