/*
 * Polls a Roku device's media player over HTTP and turns its XML answer into play-state callbacks.
 * getPlayStateFrom makes a blocking GET, converts the body with xmlToJson, and reads the player
 * object's state, error, is_live, position and duration. Results go to the repository's
 * playStateListener. While the player is playing, seeking progress is also posted on the main
 * dispatcher to flutterApi and managerListener, and the repository's isLive and totalMilliSeconds
 * are updated.
 */
package co.garrebex.fluttv.service.roku

import android.util.Log
import co.garrebex.fluttv.community.Community
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import android.util.Xml
import java.io.StringReader
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser

/**
 * This runs on the calling thread. Exceptions from the connection, from missing JSON keys or from
 * number parsing are not caught here and reach the caller.
 */
internal fun RokuRepository.getPlayStateFrom(reqUrl: String, scope: CoroutineScope) {
    val url = URL(reqUrl)
    Log.d("RokuRepository", "getPlayState: request: $url")

    with(url.openConnection() as HttpURLConnection) {
        requestMethod = "GET"
        val response = StringBuilder()

        // Reading inputStream sends the GET. Lines are joined without separators, which the XML
        // parsing below does not need.
        BufferedReader(InputStreamReader(inputStream)).use {
            var inputLine = it.readLine()
            while (inputLine != null) {
                println(inputLine)
                response.append(inputLine)
                inputLine = it.readLine()
            }
        }
        Log.d("RokuRepository", "getPlayState: response body: $response")
        Log.d("RokuRepository", "getPlayState: responseCode: $responseCode")

        val json = xmlToJson(response.toString())

        // A null json, meaning the body was not XML, leaves state and error null. xmlToJson turns
        // "true" and "false" into Booleans, and getString gives them back as text, so the
        // comparison with "true" below still matches.
        val state = json?.getJSONObject("player")?.getString("state")
        Log.d("RokuRepository", "getPlayState: state: $state")

        val error = json?.getJSONObject("player")?.getString("error")
        Log.d("RokuRepository", "getPlayState: error: $error")

        if (error == "true") {
            // Falls back to "media player error" when no verbose text is found.
            val errorDetail = json!!.getJSONObject("player").optJSONObject("error")?.optString("verbose") ?: "media player error"
            Log.d("RokuRepository", "getPlayState: error verbose: $errorDetail")
            playStateListener.onError(ServiceCommandError(errorDetail))
            // Returning here means a reported error produces only onError and leaves isLive
            // unchanged.
            return@with
        }

        // update isLive status
        isLive =
            json?.getJSONObject("player")?.let { player -> player.opt("is_live").let { it == true || (it is JSONObject && it.opt("content") == true) } }
                ?: false

        // when yields a non-null Unit, so the Unknown fallback below fires only when state is
        // null, for example when the body was not XML.
        state?.let {
            // A close state sends nothing to the listener.
            when (state) {
                "close" -> {
                }
                "pause" -> {
                    playStateListener.onSuccess(MediaControl.PlayStateStatus.Paused)
                }
                "play" -> {
                    playStateListener.onSuccess(MediaControl.PlayStateStatus.Playing)
                    json!!.apply {
                        if (!isNull("player")) {
                            val playerObject = getJSONObject("player")
                            // A missing position or duration counts as "0".
                            val position = if (!playerObject.isNull("position")) playerObject.getString("position") else "0"
                            val duration = if (!playerObject.isNull("duration")) playerObject.getString("duration") else "0"
                            Log.d("RokuRepository", "getPlayState position: $position / $duration")

                            // A value such as "60000 ms" is cut at the first space, giving 60000.
                            // Text that is not a number throws NumberFormatException.
                            val durationMilliSeconds = duration.split(" ").first().toLong()
                            val positionMilliSeconds = position.split(" ").first().toLong()
                            totalMilliSeconds = durationMilliSeconds
                            val seekingInfo = Community.SeekingInfo().apply {
                                totalMilliSeconds = this@getPlayStateFrom.totalMilliSeconds
                                this.position = positionMilliSeconds
                            }
                            // Seeking info is sent to Flutter and the listener on the main thread.
                            scope.launch(Dispatchers.Main) {
                                flutterApi?.notifyMediaSeeking(seekingInfo)
                                managerListener?.notifyMediaSeeking(seekingInfo)
                            }
                            // Near the end of an item with a duration, Finished follows Playing;
                            // e.g. 60000 and 58500 leave 1500, which counts when
                            // REFRESH_INTERVAL_MS is at least 1500. A live item has no duration.
                            if (durationMilliSeconds > 0 && durationMilliSeconds - positionMilliSeconds <= REFRESH_INTERVAL_MS) {
                                playStateListener.onSuccess(MediaControl.PlayStateStatus.Finished)
                            }

                        }
                    }
                }
                "buffer" -> {
                    playStateListener.onSuccess(MediaControl.PlayStateStatus.Buffering)
                }
                "startup" -> playStateListener.onSuccess(MediaControl.PlayStateStatus.Idle)
                else -> {
                    playStateListener.onSuccess(MediaControl.PlayStateStatus.Unknown)
                }
            }
        }
            ?: playStateListener.onSuccess(MediaControl.PlayStateStatus.Unknown)
    }
}

/**
 * Turns an ECP answer such as `<player error="false" state="play"><position>10 ms</position></player>`
 * into `{"player":{"error":false,"state":"play","position":"10 ms"}}`: attributes and child
 * elements become keys, "true"/"false" become booleans. Null when the text is not XML.
 */
internal fun xmlToJson(xml: String): JSONObject? = try {
    val parser = Xml.newPullParser()
    parser.setInput(StringReader(xml))
    // The stack starts with a root object that receives the top-level element and is returned at
    // the end, for example {"player":{...}}.
    val stack = ArrayDeque<JSONObject>().apply { addLast(JSONObject()) }
    val text = StringBuilder()
    fun value(raw: String): Any = when (raw) { "true" -> true; "false" -> false; else -> raw }
    while (parser.next() != XmlPullParser.END_DOCUMENT) {
        when (parser.eventType) {
            XmlPullParser.START_TAG -> {
                val element = JSONObject()
                for (i in 0 until parser.attributeCount) element.put(parser.getAttributeName(i), value(parser.getAttributeValue(i)))
                stack.addLast(element)
                // Text is cleared at every start tag and end tag, so a parent keeps only the text
                // that follows its last child.
                text.clear()
            }
            XmlPullParser.TEXT -> text.append(parser.text)
            XmlPullParser.END_TAG -> {
                val element = stack.removeLast()
                val content = text.toString().trim()
                text.clear()
                // An element with no attributes or children and with non-empty text becomes a
                // plain value, so <is_live>true</is_live> gives true. Otherwise it stays an
                // object, and any text goes under content, which is why is_live is also checked as
                // an object with content true. A repeated sibling name replaces the earlier entry.
                stack.last().put(parser.name, if (element.length() == 0 && content.isNotEmpty()) value(content) else element.apply { if (content.isNotEmpty()) put("content", value(content)) })
            }
        }
    }
    stack.first()
} catch (e: Exception) {
    null
}
