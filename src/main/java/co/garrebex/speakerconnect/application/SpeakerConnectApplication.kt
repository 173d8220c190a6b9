/*
 * Holds app-wide objects: onCreate stores the instance for instance(), tags the logger and starts
 * Firebase, then fills yt5sInfo on an IO coroutine from MLYt5s.info or a built-in fallback.
 */
package co.garrebex.speakerconnect.application

import co.garrebex.mlsearchkit.yt5s.MLYt5s
import co.garrebex.mlsearchkit.yt5s.models.Yt5sInfo
import co.garrebex.speakerconnect.data.global.StorekitState
import dagger.hilt.android.HiltAndroidApp
import firebase.FirebaseHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger

@HiltAndroidApp
class SpeakerConnectApplication : Hilt_SpeakerConnectApplication() {
    private val TAG = "SpeakerConnectApplication"

    lateinit var storekitStateFlow: StateFlow<StorekitState>

    var yt5sInfo: Yt5sInfo? = null

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that instance() can be used by anything that runs later in onCreate.
        app = this
        Logger.tag(TAG)
        Logger.debug("init Firebase -> Start")
        FirebaseHelper.init(this)
        // Runs after onCreate returns, so yt5sInfo reads null until this coroutine finishes.
        CoroutineScope(Dispatchers.IO).launch {
            // Fall back to a built-in converter endpoint when no info is available
            yt5sInfo = MLYt5s.info ?: Yt5sInfo(
                "https://backend.example/api/convert-by-YOUR_CONVERT_ID",
                "YOUR_API_KEY"
            )
        }
    }

    companion object {
        private lateinit var app: SpeakerConnectApplication

        /**
         * Throws UninitializedPropertyAccessException if called before onCreate has run.
         */
        fun instance(): SpeakerConnectApplication = app
    }
}
