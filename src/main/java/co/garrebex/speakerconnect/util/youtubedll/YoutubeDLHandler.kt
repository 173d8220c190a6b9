/*
 * Fetches YouTube metadata through youtube-dl. `getPlaylist` blocks the calling thread and parses
 * one `VideoInfo` per output line. `requestInfo` runs on the IO dispatcher and hands the result,
 * or null on any error, to its callback on the main thread.
 */
package co.garrebex.speakerconnect.util.youtubedll

import com.google.gson.Gson
import com.yausername.youtubedl_android.YoutubeDL
import com.yausername.youtubedl_android.YoutubeDLRequest
import com.yausername.youtubedl_android.mapper.VideoInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class YoutubeDLHandler(private val youtubeDL: YoutubeDL) : YoutubeDLInterface {
    private val TAG = "YOUTUBE_HANDLE"
    private val gson = Gson()

    override fun getPlaylist(playlistId: String): List<VideoInfo> {
        val request =
            YoutubeDLRequest("https://music.youtube.com/playlist?list=$playlistId")
        // Both strings are passed as arguments, giving `-j` (one JSON object per line) and
        // `--flat-playlist` (entries are listed without resolving each video).
        request.addOption("-j", "--flat-playlist")
        var playlistResult: List<VideoInfo>
        try {
            val response = YoutubeDL.execute(request).out
            val jsonObjectList = response.split("\n")
            val parsedResults = mutableListOf<VideoInfo>()
            // Entries are filled into this list. If anything throws midway, the catch replaces it,
            // so callers get either every entry or an empty list, never a partial one.
            playlistResult = parsedResults
            jsonObjectList.forEach { jsonObjectResponse ->
                if (jsonObjectResponse.isNotEmpty()) {
                    parsedResults.add(
                        gson.fromJson(
                            jsonObjectResponse,
                            VideoInfo::class.java
                        )
                    )
                }
            }
        } catch (error: Exception) {
            Timber.tag(TAG).e(error)
            playlistResult = emptyList()
        }

        return playlistResult
    }

    override fun requestInfo(url: String, onComplete: (VideoInfo?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val req = YoutubeDLRequest(url)
                // `-f ba` selects the best audio-only format.
                req.addOption("-f", "ba")
                val info = youtubeDL.getInfo(req)

                withContext(Dispatchers.Main) {
                    onComplete.invoke(info)
                }
            } catch (e: Throwable) {
                // Any Throwable becomes a null result. The error is logged only after the callback
                // returns.
                withContext(Dispatchers.Main) {
                    onComplete.invoke(null)
                }
                Timber.tag(TAG).e(e, "requestInfo() ${e.message}")
            }
        }
    }
}
