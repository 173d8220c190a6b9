/*
 * Answers a HEAD request with the GET reply's status, type, length and headers, each read live
 * from original; because it is NoContent, no body is written.
 */
package io.ktor.server.plugins.autohead

import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.util.AttributeKey

/**
 * The reply to a HEAD request: the GET reply's status and headers, with no body.
 */
internal class HeadResponse(val original: OutgoingContent) : OutgoingContent.NoContent() {
    override val status: HttpStatusCode? get() = original.status
    override val contentType: ContentType? get() = original.contentType
    override val contentLength: Long? get() = original.contentLength
    override val headers: Headers get() = original.headers
    /**
     * Attributes are read from and written to original, so both objects share one store.
     */
    override fun <T : Any> getProperty(key: AttributeKey<T>): T? = original.getProperty(key)
    override fun <T : Any> setProperty(key: AttributeKey<T>, value: T?) = original.setProperty(key, value)
}
