package co.garrebex.speakerconnect.ui.global

import android.app.Application
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.remote_config.RemoteConfigService
import co.garrebex.speakerconnect.data.remote_config.defaultConfigs
import co.garrebex.speakerconnect.data.repository.SoundRepositoryImp
import co.garrebex.speakerconnect.data.repository.recordingApi
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase
import co.garrebex.speakerconnect.soundmanager.SoundServiceApi
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageAction
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The gates the screens consult, on the shipped remote-config limits (cast songs: 3 a session;
 * playlists: 2 a session; the bottom tab: an interstitial every 4 taps) and the real settings store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LimitGatesTest {
    private val storage = LocalStorage(RuntimeEnvironment.getApplication())

    /** The remote config is one per process: the next test class finds the shipped defaults. */
    @After
    fun shippedDefaults() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaultConfigs)
    }

    private fun config(oldAdFlow: Boolean) = runBlocking {
        RemoteConfigService.init()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaultConfigs + ("ad_flow_old_ver" to "$oldAdFlow"))
    }

    /** Runs the main thread until check holds, or 5 s have passed. */
    private fun until(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!check() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        ShadowLooper.idleMainLooper()
    }

    /** Runs the main thread for a while, for work that is expected to change nothing. */
    private fun settle() = repeat(30) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }

    private fun usage(): LimitUsageViewModel {
        val sound = recordingApi<SoundServiceApi>(mutableListOf(), mapOf("isLimitUsage" to flowOf(false)))
        return LimitUsageViewModel(storage, SoundUseCase(SoundRepositoryImp(sound))).also { settle() }
    }

    /** Each cast counts once; the third of the session raises the cast limit, and buying premium lifts it. */
    @Test
    fun castLimitIsReachedOnTheSessionLimitAndPremiumLiftsIt() = runBlocking {
        config(oldAdFlow = false)
        val model = usage()
        for (cast in 1..3) {
            assertEquals(false, model.viewState.value.limitCastSong)
            model.postAction(LimitUsageAction.CastSongs)
            until { runBlocking { storage.limitSessionCastSongs.first() } == cast }
        }
        until { model.viewState.value.limitCastSong == true }
        assertEquals(true, model.viewState.value.limitCastSong)
        assertEquals(3, storage.limitSessionCastSongs.first())
        assertEquals(3, storage.limitDateCastSongs.first())

        storage.updatePremium(true)
        until { model.viewState.value.limitCastSong == false }
        assertEquals(false, model.viewState.value.limitCastSong)
    }

    /** In the old ad flow, playlists count on their own counter: the second of the session raises the limit, casts stay untouched. */
    @Test
    fun playlistLimitCountsPlaylistsNotCasts() = runBlocking {
        config(oldAdFlow = true)
        val model = usage()
        model.postAction(LimitUsageAction.CreatePlayList)
        until { runBlocking { storage.limitDateCreateLib.first() } == 1 }
        assertEquals(false, model.viewState.value.limitCreateLibrary)
        model.postAction(LimitUsageAction.CreatePlayList)
        until { model.viewState.value.limitCreateLibrary == true }
        assertEquals(true, model.viewState.value.limitCreateLibrary)
        assertEquals(0, storage.limitSessionCastSongs.first())
    }

    /** The second interstitial from the bottom tabs (tap 8) asks for the paywall; hiding it clears the request; premium users are left alone. */
    @Test
    fun secondBottomTabInterstitialRaisesThePaywall() = runBlocking {
        config(oldAdFlow = true)
        val model = LimitAdViewModel(storage)
        repeat(7) { model.postAction(LimitAdAction.BottomTab) }
        settle()
        assertEquals(false, model.viewState.value.showSubscription)
        model.postAction(LimitAdAction.BottomTab)
        until { model.viewState.value.showSubscription == true }
        assertEquals(true, model.viewState.value.showSubscription)
        model.postAction(LimitAdAction.HideSubscription)
        until { model.viewState.value.showSubscription == false }
        assertEquals(false, model.viewState.value.showSubscription)

        storage.updatePremium(true)
        val premium = LimitAdViewModel(storage)
        repeat(8) { premium.postAction(LimitAdAction.BottomTab) }
        settle()
        assertEquals(false, premium.viewState.value.showSubscription)
    }

    /** In the new ad flow each counted tap adds one to the stored count, also two taps in quick succession. */
    @Test
    fun quickCountedTapsAreEachCounted() = runBlocking {
        config(oldAdFlow = false)
        val model = LimitAdViewModel(storage)
        val before = storage.countShowNewAds.first()
        model.postAction(LimitAdAction.SongsPressed)
        model.postAction(LimitAdAction.SongsPressed)
        until { runBlocking { storage.countShowNewAds.first() } == before + 2 }
        assertEquals(before + 2, storage.countShowNewAds.first())
    }
}
