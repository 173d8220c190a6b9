package co.garrebex.speakerconnect.ui.features.splash

import android.content.Context
import androidx.lifecycle.viewModelScope
import co.garrebex.mladkit.MLAdKit
import co.garrebex.mladkit_core.model.AdDisplayStatus
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.analytics.AnalyticHelper
import co.garrebex.speakerconnect.data.global.AppInitializer
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

class SplashViewModel(
    private val appInitializer: AppInitializer,
    private val localStorage: LocalStorage
) : BaseViewModel<SplashState, SplashEvent, SplashAction>() {

    /**
     * init default value state for splash screen
     */
    override fun initState() = SplashState()

    private val TAG = "SplashViewModel"

    /**
     * Process action for splash screen
     * @param action: action for splash screen
     */
    override fun processAction(action: SplashAction) {
        when (action) {
            is SplashAction.InitSplash -> {
                initSplash(action.context)
            }
        }
    }

    /**
     * Process event for splash screen
     * @param event: event for splash screen
     */
    override fun onEventTriggered(event: SplashEvent) {
        when (event) {
            is SplashEvent.Completed -> {
                sendEventSession()
                setState(
                    viewState.value.copy(
                        isCompleted = true,
                        hasError = false,
                        isFirstOpen = event.isFirstOpen
                    )
                )
            }

            is SplashEvent.Failed -> {
                sendEventSession()
                // Failure still sets isCompleted so the screen moves on. hasError tells the two
                // outcomes apart.
                setState(
                    viewState.value.copy(
                        isCompleted = true,
                        hasError = true,
                        isFirstOpen = event.isFirstOpen
                    )
                )
            }
        }
    }

    /**
     * Init splash for splash screen
     * @param context: context for splash screen
     */
    private fun initSplash(
        context: Context
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Read once before init so the success and failure paths report the same first-open
            // value.
            val isFirstOpen = localStorage.isFirstOpen.first()
            appInitializer.init(
                onReady = {
                    resetLimit()
                    viewModelScope.launch(Dispatchers.IO) {
                        val isPremium = localStorage.isPremium.firstOrNull()

                        // A null or missing premium flag counts as not premium, so the app-open ad
                        // is shown.
                        if (isPremium != true) {
                            withContext(Dispatchers.Main) {
                                MLAdKit.forceShowFirstAppOpenAd { status ->
                                    when (status) {
                                        // Completion waits for the ad to close or fail; any other
                                        // status is ignored, so the splash stays up.
                                        AdDisplayStatus.Closed, AdDisplayStatus.Failed -> {
                                            postEvent(SplashEvent.Completed(isFirstOpen))
                                        }

                                        else -> {}
                                    }
                                }
                            }
                        } else {
                            postEvent(SplashEvent.Completed(isFirstOpen))
                        }
                    }
                },
                onFailure = {
                    it.printStackTrace()
                    postEvent(SplashEvent.Failed(isFirstOpen))
                },
                localContext = context
            )
        }
    }

    /**
     * Reset limitation for splash screen
     */
    private fun resetLimit() {
        // Runs in its own coroutine and is not awaited, so the ad flow may start before the limits
        // are reset.
        viewModelScope.launch {
            val savedDateString = localStorage.currentDate.firstOrNull()
            // The whole date, e.g. "2026-12-15", so only today's saved value matches.
            val currentDate = LocalDate.now().toString()

            // Same date means the limits were already reset today, so the counters keep their
            // values.
            if (savedDateString == currentDate) {
                return@launch
            }

            localStorage.updateLimitDateCreateLib(0)
            localStorage.updateLimitDateCastSongs(0)
            localStorage.updateCurrentDate(currentDate)
        }
    }

    /**
     * Send event session for splash screen
     */
    private fun sendEventSession() {
        viewModelScope.launch {
            val session = localStorage.countSession.first()

            // Reports sessions 0 to 5 only. At 5 it sends 5 and stores 6, and after that nothing
            // more is sent or counted.
            if (session < 6) {
                AnalyticHelper.sendEventSessionCount(session)
                localStorage.updateCountSession(session + 1)
            }
        }
    }
}
