package co.garrebex.speakerconnect.server

import android.content.Context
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
import okhttp3.OkHttpClient
import okhttp3.Request
import logging.Logger
import java.net.ServerSocket
import java.nio.ByteBuffer

object KtorSever {
    const val TAG = "KtorSever"

    // Video
    const val Video = "video"
    const val Thumbnail = "thumbnail"
    const val File = "file"
    const val Image = "image"

    var ipAddress: String? = null
    var Port = 0

    /**
     * Binding port 0 lets the OS choose a free port. The socket is closed so that Netty can bind
     * that same number.
     */
    private fun getFreePort(): Int {
        val serverSocket = ServerSocket(0)
        return serverSocket.localPort.also {
            serverSocket.close()
        }
    }


    fun createService(context: Context) {
        val client = OkHttpClient()
        ipAddress = Network.getIpAddress(context)
        Port = getFreePort()
        // start(wait = false) returns at once. No reference to the engine is kept, and each call
        // starts another server on a new port and overwrites ipAddress and Port.
        embeddedServer(Netty, Port) {
            // These headers go on every response, including HEAD replies built by
            // AutoHeadResponse, and tell DLNA renderers the content can be streamed and ranged.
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

                        // Fixed source URL that is proxied to the client
                        val videoUrl =
                            "https://rr6---sn-42u-nbozs.googlevideo.com/videoplayback?expire=1689324173&ei=LbawZMncEcux2roPzPWsoAM&ip=203.0.113.10&id=o-AL1LajFAO8W2rh_WGsHNUD3AV4UY6R0SIkPFyrhorvyy&itag=599&source=youtube&requiressl=yes&mh=O1&mm=31%2C26&mn=sn-42u-nbozs%2Csn-un57snee&ms=au%2Conr&mv=m&mvi=6&pl=23&pcm2=no&gcr=vn&initcwndbps=2403750&spc=Ul2Sq4ZChIeqkb7vl43Jt-oT0XH6dxA&vprv=1&svpuc=1&mime=audio%2Fmp4&gir=yes&clen=941578&dur=244.459&lmt=1688250203915726&mt=1689302258&fvip=4&keepalive=yes&fexp=24007246%2C24362685%2C51000024&beids=24350018&c=ANDROID&txp=4532434&sparams=expire%2Cei%2Cip%2Cid%2Citag%2Csource%2Crequiressl%2Cpcm2%2Cgcr%2Cspc%2Cvprv%2Csvpuc%2Cmime%2Cgir%2Cclen%2Cdur%2Clmt&sig=AOq0QJ8wRQIhAINUDbvToQdxzAThwiqpssIxH660Pcpkp6IFGAyv6_x0AiBuYBCOgjVHBW6A4jmodezxH3Z7Z9RZmUHyzGRoe8elWA%3D%3D&lsparams=mh%2Cmm%2Cmn%2Cms%2Cmv%2Cmvi%2Cpl%2Cinitcwndbps&lsig=AG3C_xAwRAIgeIVJU8pi1gLyowz4TtdHVgH2jyHF09qtTRo2OaNA7cUCIGHNcBTGndkdX1aEyPBhoLy_a4r0OdRGPztIZFeOhNmx"

                        // Make a GET request to the video URL
                        val request = Request.Builder().url(videoUrl).build()
                        // This is a blocking call. The upstream response stays open until writeTo
                        // has copied its body.
                        val response = client.newCall(request).execute()

                        // Serve the stream as an attachment named "filenew"
                        val contentType = response.header("Content-Type")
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
                            // The upstream length is passed through so the client sees the same
                            // size.
                            override val contentLength = response.body?.contentLength()

                            override suspend fun writeTo(channel: ByteWriteChannel) {
                                // Blocking InputStream reads run on the IO dispatcher so they do
                                // not hold a Netty event-loop thread.
                                withContext(Dispatchers.IO) {
                                    // With a null body nothing is written. use closes the stream
                                    // after the copy or on failure.
                                    response.body?.byteStream()?.use { inputStream ->
                                        val buffer = ByteArray(8192)
                                        var bytesRead: Int
                                        // read returns -1 at end of stream. Only bytesRead bytes
                                        // are written because the last read is usually partial:
                                        // 20000 bytes arrive as 8192, 8192 and 3616.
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
                        call.respond(outgoingContent)
                    }
                }

            }
        }.start(wait = false)
    }

    fun getUrlVideo(): String {
        // "file" is sent as the query string, not a path segment, and the route does not read it.
        return "http://$ipAddress:$Port/video?file"
    }
}
