/*
 * Coroutine exception handler, keyed as CoroutineExceptionHandler, that ignores every exception it
 * receives, with no log and no rethrow.
 */
package co.garrebex.speakerconnect.connectmanager.connectsdk

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class UpdateBoosterExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }
}
