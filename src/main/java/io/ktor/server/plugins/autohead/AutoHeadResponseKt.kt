/*
 * Lets GET handlers answer HEAD requests: the call is relabeled as GET when it starts, and the
 * body is swapped for a HEAD response just before sending.
 */
package io.ktor.server.plugins.autohead

import io.ktor.http.HttpMethod
import io.ktor.http.content.OutgoingContent
import io.ktor.server.application.ApplicationPlugin
import io.ktor.server.application.createApplicationPlugin
import io.ktor.server.application.hooks.ResponseBodyReadyForSend
import io.ktor.server.plugins.mutableOriginConnectionPoint

public val AutoHeadResponse: ApplicationPlugin<Unit> = createApplicationPlugin("AutoHeadResponse") {
    onCall { call ->
        if (call.request.local.method != HttpMethod.Head) return@onCall
        // Only the origin point is changed, and request.local.method stays HEAD, which the send
        // hook below checks.
        call.mutableOriginConnectionPoint.method = HttpMethod.Get
    }
    on(ResponseBodyReadyForSend) { call, content ->
        if (call.request.local.method != HttpMethod.Head) return@on
        when (content) {
            is OutgoingContent.NoContent -> return@on
            is OutgoingContent.ReadChannelContent -> content.readFrom().cancel(null)
            else -> {}
        }
        transformBodyTo(HeadResponse(content))
    }
}
