/*
 * Drives the effect screen in a Robolectric activity and checks both what it stores and what
 * reaches the player. Both tests share one LocalStorage on the test application and one cast use
 * case whose recorded calls land in player. The first test opens a box store in a fresh temporary
 * folder and keeps it in store, so close can shut it afterwards. It then works the equalizer as a
 * premium user, saves a preset, and follows it into the preset box, the recorded updateEqualizer
 * call and the normal tab's list. The second test places EffectContent in a small NavHost and
 * checks that a free user's 3D switch leads to the subscription route without changing storage.
 */
package co.garrebex.speakerconnect.ui.features.effect

import android.app.Application
import android.bluetooth.BluetoothDevice
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import co.garrebex.speakerconnect.navigation.DataPassNavigation
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.createArguments
import co.garrebex.speakerconnect.navigation.extensionRouter
import co.garrebex.speakerconnect.ui.features.effect.tab_normal.TabNormalEffectState
import co.garrebex.speakerconnect.ui.features.subscription.SubscriptionArg
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.speakerconnect.connectmanager.bluetooth.BluetoothApi
import co.garrebex.speakerconnect.connectmanager.connectsdk.ConnectSDKApi
import co.garrebex.speakerconnect.data.MyObjectBox
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.repository.ConnectSDKRepositoryImp
import co.garrebex.speakerconnect.data.repository.recordingApi
import co.garrebex.speakerconnect.data.sound_effect.Preset
import co.garrebex.speakerconnect.data.sound_effect.PresetType
import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase
import co.garrebex.speakerconnect.domain.usecase.PresetDatabaseUseCase
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.effect.tab_advance.TabAdvanceEffectViewModel
import co.garrebex.speakerconnect.ui.features.effect.tab_normal.TabNormalEffectViewModel
import io.objectbox.BoxStore
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The effect tabs as the user works them. The app's storage and preset box stand behind the view
 * models; the casting API records what reaches the player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EffectScreenTest {
    /**
     * Gives each test its own empty directory, so the box store opened from it starts with no
     * presets.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Holds the recorded calls as pairs of a name and its arguments; the copy-on-write list lets
     * the test read it while calls are appended from other threads.
     */
    private val player = CopyOnWriteArrayList<Pair<String, List<Any?>>>()
    /**
     * No device is connected and no play state is known: both flows handed to the recording API
     * start at null.
     */
    private val cast = ConnectSDKUseCase(ConnectSDKRepositoryImp(recordingApi<ConnectSDKApi>(player, mapOf(
        "deviceConnected" to MutableStateFlow<Device?>(null),
        "mediaPlayState" to MutableStateFlow<Community.StateInfo?>(null),
    ))))
    private val storage = LocalStorage(RuntimeEnvironment.getApplication())
    /**
     * Stays null when the box store never opens, so close has nothing to shut.
     */
    private var store: BoxStore? = null

    @After
    fun close() {
        store?.close()
    }

    @Test
    fun savedPresetLandsInThePresetBoxAndItsBandsReachThePlayer() {
        // objectbox-linux ships only an x86-64 library; elsewhere the box cannot open.
        val store = try {
            // The store goes into the field before anything else can fail, so close still runs on
            // it when a later assertion throws.
            MyObjectBox.builder().directory(folder.newFolder()).build().also { store = it }
        } catch (e: LinkageError) {
            // On an x86-64 host a linkage error is a real failure and this assertion fails; on any
            // other architecture the test ends here without checking the screen.
            assertFalse(System.getProperty("os.arch") in listOf("amd64", "x86_64"))
            return
        }
        // The normal tab saves presets into the fresh store and sends effects through the same
        // cast whose calls player records.
        val normal = TabNormalEffectViewModel(storage, PresetDatabaseUseCase(store), cast)
        val advance = TabAdvanceEffectViewModel(storage)
        // Kept in no variable; it is created so that it runs with the same storage and cast while
        // the screen is worked.
        AudioEffectViewModel(storage, cast, BluetoothUseCase(recordingApi<BluetoothApi>(mutableListOf(), mapOf(
            "bluetoothDeviceConnect" to MutableStateFlow<BluetoothDevice?>(null),
        ))))
        ComposeNodes.watch()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // isPremium is true here; the second test shows a free user's switch leading to the
        // subscription route instead.
        activity.setContent { EffectScreen(normal, advance, isPremium = true, navController = rememberNavController()) }
        ComposeNodes.await("the equalizer") { ComposeNodes.shows("Equalizer") }
        // The tab loads the stored settings first; a user taps after that.
        ComposeNodes.settle()

        // The equalizer's switch comes before the booster's.
        ComposeNodes.click("OFF")
        // Both must hold: the flag written to storage and the switch label flipped on screen.
        ComposeNodes.await("the equalizer on") { runBlocking { storage.getIsEqualizerEnabled() } && ComposeNodes.shows("ON") }
        // The switch then reloads the stored preset; a user moves the slider after that.
        ComposeNodes.settle()
        // Moves the first band's slider to 60; with the other nine bands left at 0, this gives the
        // ten-value list checked after the save.
        ComposeNodes.slide(0, 60f)
        // Reset, then save, follow the preset tabs.
        ComposeNodes.clickAfter("My preset", 2)
        ComposeNodes.await("the save dialog") { ComposeNodes.shows("Save preset") }
        ComposeNodes.type("Rock")
        ComposeNodes.click("Save")

        val box = store.boxFor(Preset::class.java)
        ComposeNodes.await("the saved preset") { box.all.any { it.name == "Rock" } }
        val saved = box.all.single { it.name == "Rock" }
        assertEquals(PresetType.Customize.type, saved.type)
        // Ten bands: the first at 60 from the slider, and the remaining nine untouched at 0.
        assertEquals(listOf(60f) + List(9) { 0f }, saved.bands.map { it.value })
        ComposeNodes.await("the bands at the player") {
            // A player call counts only when its first argument, cast to Preset, carries exactly
            // the saved bands.
            player.any { it.first == "updateEqualizer" && (it.second[0] as Preset).bands == saved.bands }
        }
        ComposeNodes.click("My preset")
        // The store was empty at the start, so the normal tab's list must hold this one preset and
        // nothing else.
        ComposeNodes.await("the preset under My preset") { normal.viewState.value.listPreset.map { it.name } == listOf("Rock") }
    }

    @Test
    fun aFreeUserTurningOn3dSoundIsOfferedTheSubscription() {
        // Only the advance tab's view model is needed; no box store is opened in this test.
        val advance = TabAdvanceEffectViewModel(storage)
        ComposeNodes.watch()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Assigned inside the composition, so it can only be read after setContent has run.
        lateinit var nav: NavHostController
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, ScreenName.HomeScreen.route) {
                composable(ScreenName.HomeScreen.route) {
                    // The normal tab gets a default state and a no-op action handler, since only
                    // the advance tab is worked.
                    EffectContent(
                        isPremium = false,
                        tabNormalViewState = TabNormalEffectState(),
                        tabAdvanceViewState = advance.viewState.collectAsState().value,
                        postActionTabNormal = {},
                        postActionTabAdvance = advance::postAction,
                        navController = nav,
                    )
                }
                // Registered with createArguments, so the navigation to the subscription route can
                // carry the argument read back below.
                composable(ScreenName.SubscriptionScreen.extensionRouter(), createArguments()) {}
            }
        }
        ComposeNodes.await("the tabs") { ComposeNodes.shows("Advance") }
        ComposeNodes.click("Advance")
        ComposeNodes.await("the 3D sound panel") { ComposeNodes.shows("3D sound") }
        ComposeNodes.settle()
        // The 3D switch comes before the noise-cancelling one.
        ComposeNodes.click("OFF")
        ComposeNodes.await("the subscription offer") { nav.currentDestination?.route == ScreenName.SubscriptionScreen.extensionRouter() }
        // The argument travels with the back stack entry, so it is read from there rather than
        // from the view model.
        assertEquals(SubscriptionArg("EQUALIZER", "SOURCE_3D"), DataPassNavigation.fromNav<SubscriptionArg>(nav.currentBackStackEntry!!))
        // The switch press leads to the paywall without storing the 3D flag, so the flag stays
        // false.
        assertFalse(runBlocking { storage.getIs3dSoundEnabled() })
    }
}
