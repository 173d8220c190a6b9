package co.garrebex.fluttv.service.roku

import android.util.Log
import co.garrebex.fluttv.community.Community
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError
import parser.JsonBodyParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * Blocking HTTP GET, so it must run off the main thread; results go to playStateListener, and
 * seeking info goes to Flutter.
 */
internal fun RokuRepository.getPlayStateFrom(reqUrl: String, scope: CoroutineScope) {
    val url = URL(reqUrl)
    Log.d("RokuRepository", "getPlayState: request: $url")

    with(url.openConnection() as HttpURLConnection) {
        requestMethod = "GET"
        val response = StringBuilder()

        // An HTTP error status makes inputStream throw before responseCode is logged. Lines are
        // joined without separators.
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

        val json = JsonBodyParser(JsonBodyParser.Input(response.toString())).json

        val state = json?.getJSONObject("player")?.getString("state")
        Log.d("RokuRepository", "getPlayState: state: $state")

        val error = json?.getJSONObject("player")?.getString("error")
        Log.d("RokuRepository", "getPlayState: error: $error")

        // On a player error, only the verbose text is reported; isLive and the play state are left
        // untouched.
        if (error == "true") {
            val errorDetail = json!!.getJSONObject("player").getJSONObject("error").getString("verbose")
            Log.d("RokuRepository", "getPlayState: error verbose: $errorDetail")
            playStateListener.onError(ServiceCommandError(errorDetail))
            return@with
        }

        // update isLive status
        isLive =
            json?.getJSONObject("player")?.let { player -> (player.has("is_live") && player.get("is_live") is Boolean && player.getBoolean("is_live")) }
                ?: false

        state?.let {
            // A "close" state reports nothing; unrecognised states and a missing state report
            // Unknown.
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
                            val position = if (!playerObject.isNull("position")) playerObject.getString("position") else "0"
                            val duration = if (!playerObject.isNull("duration")) playerObject.getString("duration") else "0"
                            Log.d("RokuRepository", "getPlayState position: $position / $duration")

                            // Only the number before the first space is used, e.g. "12345 ms"
                            // gives 12345; a value that is not a number throws.
                            val durationMilliSeconds = duration.split(" ").first().toLong()
                            val positionMilliSeconds = position.split(" ").first().toLong()
                            totalMilliSeconds = durationMilliSeconds
                            val seekingInfo = Community.SeekingInfo().apply {
                                totalMilliSeconds = this@getPlayStateFrom.totalMilliSeconds
                                this.position = positionMilliSeconds
                            }
                            // Seeking info is sent to Flutter on the main thread.
                            scope.launch(Dispatchers.Main) {
                                flutterApi?.notifyMediaSeeking(seekingInfo)
                            }
                            // Near the end, Finished follows Playing; e.g. 60000 and 58500 leave
                            // 1500, which counts when REFRESH_INTERVAL_MS is at least 1500.
                            if (durationMilliSeconds - positionMilliSeconds <= REFRESH_INTERVAL_MS) {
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
