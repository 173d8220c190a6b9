/*
 * Starts a Ktor CIO server on a free local port with AutoHeadResponse and a GET-only route, then
 * sends a HEAD request with OkHttp. The reply must have status 200, the GET reply's Content-Length
 * of 10 for the ten characters "0123456789", and an empty body. The server is stopped in finally
 * even when an assertion fails.
 */
package io.ktor.server.plugins.autohead

import android.app.Application
import io.ktor.server.application.call
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.routing
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutoHeadResponseTest {
    /** A renderer's HEAD probe of a GET-only media route gets the GET reply's headers and no body. */
    @Test
    fun headOnGetRouteAnswersWithHeadersOnly() {
        // Binding port 0 lets the OS choose a free port; closing the socket releases it for the
        // server.
        val port = ServerSocket(0).use { it.localPort }
        val server = embeddedServer(CIO, port = port, host = "127.0.0.1") {
            install(AutoHeadResponse)
            routing { get("/file") { call.respondText("0123456789") } }
        }.start(wait = false)
        try {
            val request = Request.Builder().url("http://127.0.0.1:$port/file").head().build()
            OkHttpClient().newCall(request).execute().use { response ->
                assertEquals(200, response.code)
                // The length of the body a GET would send, although none is sent here.
                assertEquals("10", response.header("Content-Length"))
                assertEquals(0, response.body!!.bytes().size)
            }
        } finally {
            // Stops with no grace period and no timeout.
            server.stop(0, 0)
        }
    }
}
