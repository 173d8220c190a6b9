/*
 * Runs an embedded Netty HTTP server that streams content URIs to other devices on the local
 * network. getUrlVideo starts the server on its first call, records the URI in servedFiles and
 * returns an address built from ipAddress, Port and the encoded URI. The video route rebuilds that
 * URI from the path, answers 404 unless it is in servedFiles, then copies the content resolver
 * stream into the response. servedFiles is the state the two sides share, and a URI must be
 * registered before a request for it arrives.
 */
package co.garrebex.speakerconnect.server

import android.content.Context
import android.net.Uri
import co.garrebex.speakerconnect.util.Network
import io.ktor.http.ContentDisposition
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.server.application.call
import io.ktor.server.application.install
import io.ktor.server.engine.embeddedServer
import io.ktor.server.netty.Netty
import io.ktor.server.plugins.autohead.AutoHeadResponse
import io.ktor.server.plugins.callloging.CallLogging
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.plugins.cors.routing.CORS
import io.ktor.server.plugins.defaultheaders.DefaultHeaders
import io.ktor.server.plugins.partialcontent.PartialContent
import io.ktor.server.response.header
import io.ktor.server.response.respond
import io.ktor.server.routing.get
import io.ktor.server.routing.route
import io.ktor.server.routing.routing
import io.ktor.utils.io.ByteWriteChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import java.net.ServerSocket
import java.nio.ByteBuffer
import java.util.Collections

object KtorSever {
    const val TAG = "KtorSever"

    // Video
    const val Video = "video"
    const val Thumbnail = "thumbnail"
    const val File = "file"
    const val Image = "image"

    /**
     * Set by createService and null until it runs; getUrlVideo puts it into every returned
     * address.
     */
    var ipAddress: String? = null
    /**
     * Zero means the server has not been started; getUrlVideo checks it to start the server only
     * once.
     */
    var Port = 0

    /** The files handed to getUrlVideo: the video route serves these alone. */
    private val servedFiles: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    /**
     * Binding port 0 makes the system pick a free port; the socket is closed straight away so
     * Netty can bind that number.
     */
    private fun getFreePort(): Int {
        val serverSocket = ServerSocket(0)
        return serverSocket.localPort.also {
            serverSocket.close()
        }
    }


    fun createService(context: Context) {
        ipAddress = Network.getIpAddress(context)
        Port = getFreePort()
        // start(wait = false) returns at once, so the caller gets its URL while the server runs in
        // the background.
        embeddedServer(Netty, Port) {
            // These headers are added to every response, including the 404 for unregistered files.
            install(DefaultHeaders) {
                header("Accept-Ranges", "bytes")
                header("transferMode.dlna.org", "Streaming")
                header(
                    "contentFeatures.dlna.org",
                    "DLNA.ORG_PN=MPEG_PS_PAL;DLNA.ORG_OP=01;DLNA.ORG_FLAGS=01700000000000000000000000000000"
                )
                header("Connection", "Keep-Alive")
            }
            install(CallLogging)
            install(ContentNegotiation)
            install(AutoHeadResponse)
            install(CORS)
            install(PartialContent)

            routing {
                route("/$Video") {
                    get("{file...}") {
                        Logger.tag(TAG)
                        Logger.debug("Start")

                        // The file given to getUrlVideo, as one encoded path segment
                        val file = Uri.parse(call.parameters.getAll("file")?.joinToString("/"))
                        // Only URIs registered through getUrlVideo are served; any other path gets
                        // 404 before the content resolver is touched.
                        if (file.toString() !in servedFiles) {
                            call.respond(HttpStatusCode.NotFound)
                            return@get
                        }
                        val source = context.contentResolver.openInputStream(file)

                        // Serve the stream as an attachment named "filenew"
                        val contentType = context.contentResolver.getType(file)
                        call.response.header(
                            HttpHeaders.ContentDisposition,
                            ContentDisposition.Attachment.withParameter(
                                ContentDisposition.Parameters.FileName,
                                "filenew"
                            ).toString()
                        )
                        val status = HttpStatusCode.OK

                        // Create an OutgoingContent object that will stream the video data
                        val outgoingContent = object : OutgoingContent.WriteChannelContent() {
                            // The length is not known ahead, so the file goes out chunked.
                            override val contentLength: Long? = null

                            override suspend fun writeTo(channel: ByteWriteChannel) {
                                // Reads from the content resolver stream block, so the copy runs
                                // on the IO dispatcher instead of the server's event threads.
                                withContext(Dispatchers.IO) {
                                    // With no stream nothing is written. use closes the stream
                                    // after the copy or on failure.
                                    source?.use { inputStream ->
                                        val buffer = ByteArray(8192)
                                        var bytesRead: Int
                                        // read returns -1 at end of stream; each pass writes only
                                        // bytesRead bytes, so a final read of 3000 bytes into the
                                        // 8192-byte buffer sends just those 3000.
                                        while (inputStream.read(buffer)
                                                .also { bytesRead = it } != -1
                                        ) {
                                            channel.writeFully(
                                                ByteBuffer.wrap(
                                                    buffer,
                                                    0,
                                                    bytesRead
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        // Stream the OutgoingContent object to the client
                        call.response.status(status)
                        // The OK status set just before goes out with this streamed body.
                        call.respond(outgoingContent)
                    }
                }

            }
        }.start(wait = false)
    }

    /**
     * The address the cast device fetches [file] from; the first call starts the server.
     */
    fun getUrlVideo(context: Context, file: Uri): String {
        // The first call starts the server and assigns Port; later calls reuse the running server.
        if (Port == 0) createService(context)
        // Registering before returning the URL lets the device's request pass the check in the
        // route; repeated URIs are kept once by the set and entries are never removed.
        servedFiles.add(file.toString())
        return "http://$ipAddress:$Port/$Video/${Uri.encode(file.toString())}"
    }
}
