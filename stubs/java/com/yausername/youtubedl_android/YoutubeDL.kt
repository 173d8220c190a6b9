// Stand-in for youtubedl-android's YoutubeDL: the real one runs Python binaries built for Android
// devices. This one hands each request (URL and options) to the youtube-dl service of the stand-in
// web server at `server` (system property `youtubedl.server`) and returns what it prints. Only the
// members the app calls.
package com.yausername.youtubedl_android

import android.content.Context
import com.google.gson.Gson
import com.yausername.youtubedl_android.mapper.VideoInfo
import java.net.HttpURLConnection
import java.net.URL

object YoutubeDL {
    var server: String? = System.getProperty("youtubedl.server")

    sealed class UpdateChannel {
        object STABLE : UpdateChannel()
    }

    @JvmStatic
    fun getInstance(): YoutubeDL = this

    fun init(context: Context) {}

    /**
     * There is nothing to update: the service answers with what it has.
     */
    fun updateYoutubeDL(context: Context, updateChannel: UpdateChannel) {}

    fun execute(request: YoutubeDLRequest): YoutubeDLResponse {
        val base = server ?: throw YoutubeDLException("youtube-dl is not available")
        val connection = URL("${base.trimEnd('/')}/youtube-dl").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(Gson().toJson(request.buildCommand()).toByteArray()) }
            if (connection.responseCode != 200) {
                val err = connection.errorStream?.use { it.readBytes().decodeToString() } ?: ""
                throw YoutubeDLException(err.ifBlank { "youtube-dl exited with ${connection.responseCode}" })
            }
            return YoutubeDLResponse(connection.inputStream.use { it.readBytes().decodeToString() })
        } finally {
            connection.disconnect()
        }
    }

    fun getInfo(request: YoutubeDLRequest): VideoInfo {
        request.addOption("--dump-json")
        val response = execute(request)
        return Gson().fromJson(response.out, VideoInfo::class.java)
            ?: throw YoutubeDLException("Failed to fetch video information")
    }
}

class YoutubeDLException(message: String) : Exception(message)

class YoutubeDLResponse(val out: String)
