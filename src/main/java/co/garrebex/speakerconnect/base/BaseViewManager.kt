/*
 * Lets callers request loading and dialog actions by emitting BaseViewAction values on a shared
 * flow for whoever collects baseViewAction. Each emit runs in a coroutine launched on the main
 * dispatcher, so callers never suspend.
 */
package co.garrebex.speakerconnect.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class BaseViewManager {
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * The flow is created with no replay or buffer, so each emit waits for the current collectors,
     * and an action sent while nothing is collecting is lost.
     */
    val baseViewAction = MutableSharedFlow<BaseViewAction>()

    fun showLoading() {
        scope.launch {
            baseViewAction.emit(BaseViewAction.ShowLoading)
        }
    }

    fun hideLoading() {
        scope.launch {
            baseViewAction.emit(BaseViewAction.HideLoading)
        }
    }

    fun showDialog(msg: String) {
        scope.launch {
            baseViewAction.emit(BaseViewAction.ShowDialog(msg))
        }
    }
}
