/*
 * Checks that AudioEffectViewModel passes the stored booster and reverb to the player only while
 * their switches are on. Changes are written to LocalStorage directly or through
 * TabAdvanceEffectViewModel. The recorded casting calls are then read back with applied.
 */
package co.garrebex.speakerconnect.ui.features.effect

import android.app.Application
import android.bluetooth.BluetoothDevice
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.speakerconnect.connectmanager.bluetooth.BluetoothApi
import co.garrebex.speakerconnect.connectmanager.connectsdk.ConnectSDKApi
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.repository.ConnectSDKRepositoryImp
import co.garrebex.speakerconnect.data.repository.recordingApi
import co.garrebex.speakerconnect.data.sound_effect.Booster
import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.effect.tab_advance.TabAdvanceEffectAction
import co.garrebex.speakerconnect.ui.features.effect.tab_advance.TabAdvanceEffectViewModel
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.ReverbPresets.ReverbPreset

/**
 * The 3D tab's view model with the app's storage, and the view model that hands the stored effects
 * to the player (the casting API records what reaches it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EffectViewModelsTest {
    private val player = CopyOnWriteArrayList<Pair<String, List<Any?>>>()
    private val cast = ConnectSDKUseCase(ConnectSDKRepositoryImp(recordingApi<ConnectSDKApi>(player, mapOf(
        "deviceConnected" to MutableStateFlow<Device?>(null),
        "mediaPlayState" to MutableStateFlow<Community.StateInfo?>(null),
    ))))
    /**
     * Bluetooth calls go into a throwaway list; only the null device flow is supplied.
     */
    private val bluetooth = BluetoothUseCase(recordingApi<BluetoothApi>(mutableListOf(), mapOf(
        "bluetoothDeviceConnect" to MutableStateFlow<BluetoothDevice?>(null),
    )))
    private val storage = LocalStorage(RuntimeEnvironment.getApplication())
    /**
     * Returns the first argument of each recorded call of that name, in the order the calls were
     * made.
     */
    private fun applied(effect: String) = player.filter { it.first == effect }.map { it.second[0] }

    @Test
    fun theSwitchesGateWhatThePlayerGets() {
        // Created for what it does on start; its effect is read only through player.
        AudioEffectViewModel(storage, cast, bluetooth)
        val advance = TabAdvanceEffectViewModel(storage)
        // At least one booster call must have arrived before any change is made.
        ComposeNodes.await("the effects at start") { applied("updateBooster").isNotEmpty() }
        // Each change is left to reach the player before the next one is made.
        runBlocking { storage.updateBooster(Booster(volumeValue = 150, bassValue = 80)) }
        advance.postAction(TabAdvanceEffectAction.UpdateCurrentReverb(ReverbPreset.LargeHall))
        ComposeNodes.idle()
        // With the booster switch off, the new values do not go out: the only booster call is the
        // initial Booster.init(). A reverb chosen while 3D is off sends no reverb call at all.
        assertEquals(listOf(Booster.init()), applied("updateBooster"))
        assertEquals(emptyList<Any>(), applied("updateReverb"))

        advance.postAction(TabAdvanceEffectAction.Update3dSoundEnabled(true))
        // Turning 3D on sends the LargeHall reverb that was chosen earlier while 3D was off.
        ComposeNodes.await("the reverb with 3D on") { ReverbPreset.LargeHall in applied("updateReverb") }
        runBlocking { storage.updateIsBoosterEnabled(true) }
        // Enabling the booster sends the values written at the start, 150 and 80.
        ComposeNodes.await("the booster once on") { Booster(150, 80) in applied("updateBooster") }
        advance.postAction(TabAdvanceEffectAction.Update3dSoundEnabled(false))
        // With 3D off again, the latest reverb call carries None rather than LargeHall.
        ComposeNodes.await("no reverb with 3D off") { applied("updateReverb").last() == ReverbPreset.None }
    }
}
