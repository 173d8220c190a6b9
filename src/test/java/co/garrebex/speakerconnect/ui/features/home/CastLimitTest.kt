/*
 * Checks LimitUsageViewModel's cast gate through checkConnect, using a connected state and a
 * NavHost that holds the home and subscription routes. Each call that passes the gate runs the
 * callback, which counts casts, and raises the stored session count. Once the view model reports
 * the limit, the next call navigates instead.
 */
package co.garrebex.speakerconnect.ui.features.home

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.remote_config.RemoteConfigService
import co.garrebex.speakerconnect.data.repository.SoundRepositoryImp
import co.garrebex.speakerconnect.data.repository.recordingApi
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.createArguments
import co.garrebex.speakerconnect.navigation.extensionRouter
import co.garrebex.speakerconnect.soundmanager.SoundServiceApi
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.connect.ConnectState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CastLimitTest {

    /** The mini player's gate: casts are counted until the session limit (3), then a free user is sent to the paywall instead. */
    @Test
    fun castLimitSendsAFreeUserToThePaywall() {
        // The remote config is loaded before LimitUsageViewModel is built.
        runBlocking { RemoteConfigService.init() }
        // The sound API reports isLimitUsage as false.
        val sound = recordingApi<SoundServiceApi>(mutableListOf(), mapOf("isLimitUsage" to flowOf(false)))
        val storage = LocalStorage(RuntimeEnvironment.getApplication())
        val usage = LimitUsageViewModel(storage, SoundUseCase(SoundRepositoryImp(sound)))
        lateinit var nav: NavHostController
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            nav = rememberNavController()
            NavHost(nav, ScreenName.HomeScreen.route) {
                composable(ScreenName.HomeScreen.route) {}
                // Gives checkConnect a subscription route to navigate to.
                composable(ScreenName.SubscriptionScreen.extensionRouter(), arguments = createArguments()) {}
            }
        }
        // The view model reads its limits as it starts.
        repeat(25) { ComposeNodes.idle(); Thread.sleep(20) }
        val connected = ConnectState(isConnect = true)
        var casts = 0
        // cast runs 0, 1, 2, so the stored count must read 1, 2 and 3 after the matching call; the
        // view state is read anew for each call, so the gate sees the latest count.
        repeat(3) { cast ->
            checkConnect(connected, usage.viewState.value, nav, usage) { casts++ }
            ComposeNodes.await("cast ${cast + 1} counted") { runBlocking { storage.limitSessionCastSongs.first() } == cast + 1 }
        }
        // After the third counted cast, the view model must flag the limit before the fourth call
        // is made.
        ComposeNodes.await("the cast limit") { usage.viewState.value.limitCastSong == true }

        // This fourth call receives the state with the limit flagged.
        checkConnect(connected, usage.viewState.value, nav, usage) { casts++ }
        ComposeNodes.idle()
        // The callback ran only for the first three calls; the fourth call ended on the
        // subscription route instead.
        assertEquals(3, casts)
        assertEquals(ScreenName.SubscriptionScreen.extensionRouter(), nav.currentDestination?.route)
    }
}
