/*
 * Coroutine exception handler that prints the stack trace of any exception it receives and does
 * nothing else, so the failure is not rethrown.
 */
package co.garrebex.speakerconnect.connectmanager.connectsdk

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class UpdateStereoPanExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }
}
