/*
 * Serves one file, processed_audio.mp3 in the app's cache directory, over HTTP on port 8080 for
 * every request path. It streams the file chunked as audio/mpeg, or answers 404 when the file is
 * absent.
 */
package co.garrebex.speakerconnect.connectmanager.connectsdk

import android.content.Context
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Response
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class LocalAudioServer(
    private val context: Context,
) : NanoHTTPD(8080) {
    override fun serve(session: IHTTPSession): Response {
        val applicationContext = context
        val audioFile = File(applicationContext.cacheDir, "processed_audio.mp3")
        return if (audioFile.exists()) {
            val inputStream = FileInputStream(audioFile)
            newChunkedResponse(Response.Status.OK, "audio/mpeg", inputStream)
        } else {
            newFixedLengthResponse(
                Response.Status.NOT_FOUND,
                "text/plain",
                "File not found",
            )
        }
    }

    /**
     * Starts the HTTP server.
     */
    @Throws(IOException::class)
    fun startServer() {
        // false makes the server thread non-daemon; SOCKET_READ_TIMEOUT is NanoHTTPD's default
        // socket read timeout.
        start(SOCKET_READ_TIMEOUT, false)
    }

    /**
     * Stops the HTTP server.
     */
    fun stopServer() {
        stop()
    }
}
