/*
 * Holds a screen's state in a StateFlow and a separate loading/error status in a second flow.
 * Subclasses supply the initial state, an event handler and an action processor. State changes go
 * through setState or resetState. showLoading and showError may pass through Initialized before
 * emitting, so observers see the status again. launchCatching sends a coroutine's failures to a
 * callback.
 */
package co.garrebex.speakerconnect.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseViewModel<ViewState : BaseState, Event, ViewAction> : ViewModel() {

    abstract fun onEventTriggered(event: Event)
    abstract fun processAction(action: ViewAction)
    abstract fun initState(): ViewState

    /**
     * initState() runs here, during base-class construction, before any subclass property is
     * initialized, so an implementation must not read subclass fields.
     */
    private var _viewState = MutableStateFlow(initState())
    val viewState: StateFlow<ViewState>
        get() = _viewState

    private var _baseViewStatus = MutableStateFlow(BaseViewStatus())
    val baseViewLoading = _baseViewStatus.asStateFlow()

    /**
     * Runs processAction at once on the calling thread, unlike postEvent, which queues the event
     * on the main dispatcher and returns before it is handled.
     */
    fun postAction(action: ViewAction) {
        this.processAction(action)
    }

    fun postEvent(event: Event) {
        viewModelScope.launch(Dispatchers.Main) {
            onEventTriggered(event)
        }
    }

    fun resetState() {
        _viewState.update { initState() }
    }

    fun setState(state: ViewState) {
        _viewState.update { state }
    }

    /**
     * MutableStateFlow.update retries after a concurrent write, so the reducer may run more than
     * once and should compute only from its receiver.
     */
    fun setState(reducer: ViewState.() -> ViewState) {
        _viewState.update { it.reducer() }
    }

    fun showLoading() {
        viewModelScope.launch {
            // Reset first so an already shown loading state is emitted again
            if (_baseViewStatus.value.viewStatus == ViewStatus.Loading) {
                _baseViewStatus.update { _baseViewStatus.value.copy(ViewStatus.Initialized) }
                // If hideLoading sets Success during this 200 ms pause, the status is no longer
                // Initialized and Loading is not shown again.
                delay(200)
                if (_baseViewStatus.value.viewStatus != ViewStatus.Initialized) return@launch
            }
            if (_baseViewStatus.value.viewStatus != ViewStatus.Loading) {
                _baseViewStatus.update { _baseViewStatus.value.copy(ViewStatus.Loading) }
            }
        }
    }

    fun hideLoading() {
        _baseViewStatus.update { _baseViewStatus.value.copy(ViewStatus.Success) }
    }

    fun showError(message: String = "") {
        viewModelScope.launch {
            // Reset first so a new error replaces an already shown one
            if (_baseViewStatus.value.viewStatus is ViewStatus.Error) {
                _baseViewStatus.update { _baseViewStatus.value.copy(ViewStatus.Initialized) }
                delay(100)
            }
            _baseViewStatus.update { _baseViewStatus.value.copy(ViewStatus.Error(message)) }
        }
    }

    fun hideError() {
        _baseViewStatus.update { _baseViewStatus.value.copy(ViewStatus.Initialized) }
    }

    fun launchCatching(
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        onError: (Throwable) -> Unit = {},
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // The handler receives uncaught exceptions from block; cancellation is not passed to
        // onError.
        return viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            onError.invoke(throwable)
        }) {
            withContext(dispatcher) {
                block()
            }
        }
    }
}
