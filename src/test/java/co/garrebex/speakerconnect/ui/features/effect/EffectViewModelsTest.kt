package co.garrebex.speakerconnect.ui.features.effect

import android.app.Application
import android.bluetooth.BluetoothDevice
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.speakerconnect.connectmanager.bluetooth.BluetoothApi
import co.garrebex.speakerconnect.connectmanager.connectsdk.ConnectSDKApi
import co.garrebex.speakerconnect.data.MyObjectBox
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.repository.ConnectSDKRepositoryImp
import co.garrebex.speakerconnect.data.repository.recordingApi
import co.garrebex.speakerconnect.data.sound_effect.Booster
import co.garrebex.speakerconnect.data.sound_effect.Preset
import co.garrebex.speakerconnect.data.sound_effect.PresetType
import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase
import co.garrebex.speakerconnect.domain.usecase.PresetDatabaseUseCase
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.effect.tab_advance.TabAdvanceEffectAction
import co.garrebex.speakerconnect.ui.features.effect.tab_advance.TabAdvanceEffectViewModel
import co.garrebex.speakerconnect.ui.features.effect.tab_normal.PresetTabType
import co.garrebex.speakerconnect.ui.features.effect.tab_normal.TabNormalEffectAction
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.ReverbPresets.ReverbPreset

/**
 * The effect tabs' view models with the app's storage and preset box, and the view model that
 * hands the stored effects to the player (the casting API records what reaches it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EffectViewModelsTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val player = CopyOnWriteArrayList<Pair<String, List<Any?>>>()
    private val cast = ConnectSDKUseCase(ConnectSDKRepositoryImp(recordingApi<ConnectSDKApi>(player, mapOf(
        "deviceConnected" to MutableStateFlow<Device?>(null),
        "mediaPlayState" to MutableStateFlow<Community.StateInfo?>(null),
    ))))
    private val bluetooth = BluetoothUseCase(recordingApi<BluetoothApi>(mutableListOf(), mapOf(
        "bluetoothDeviceConnect" to MutableStateFlow<BluetoothDevice?>(null),
    )))
    private val storage = LocalStorage(RuntimeEnvironment.getApplication())
    private var store: BoxStore? = null

    @After
    fun close() {
        store?.close()
    }

    private fun applied(effect: String) = player.filter { it.first == effect }.map { it.second[0] }

    @Test
    fun savedPresetLandsInThePresetBoxAndItsBandsReachThePlayer() {
        // objectbox-linux ships only an x86-64 library; elsewhere the box cannot open.
        val store = try {
            MyObjectBox.builder().directory(folder.newFolder()).build().also { store = it }
        } catch (e: LinkageError) {
            assertFalse(System.getProperty("os.arch") in listOf("amd64", "x86_64"))
            return
        }
        val tab = TabNormalEffectViewModel(storage, PresetDatabaseUseCase(store), cast)
        AudioEffectViewModel(storage, cast, bluetooth)
        tab.postAction(TabNormalEffectAction.Init(isPremium = true))
        tab.postAction(TabNormalEffectAction.UpdateEqualizerEnabled(true))
        ComposeNodes.await("the equalizer on") { runBlocking { storage.getIsEqualizerEnabled() } }
        // The switch then reloads the stored preset; a user moves the slider after that.
        val settled = System.currentTimeMillis() + 300
        ComposeNodes.await("the preset reloaded") { System.currentTimeMillis() > settled }
        tab.postAction(TabNormalEffectAction.OnSliderValueChange(0, 60f))
        tab.postAction(TabNormalEffectAction.Save("Rock"))

        val box = store.boxFor(Preset::class.java)
        ComposeNodes.await("the saved preset") { box.all.any { it.name == "Rock" } }
        val saved = box.all.single { it.name == "Rock" }
        assertEquals(PresetType.Customize.type, saved.type)
        assertEquals(listOf(60f) + List(9) { 0f }, saved.bands.map { it.value })
        ComposeNodes.await("the bands at the player") {
            applied("updateEqualizer").any { (it as Preset).bands.map { band -> band.value } == saved.bands.map { band -> band.value } }
        }
        tab.postAction(TabNormalEffectAction.UpdatePresetTab(PresetTabType.MyPreset))
        ComposeNodes.await("the preset under My preset") { tab.viewState.value.listPreset.map { it.name } == listOf("Rock") }
    }

    @Test
    fun theSwitchesGateWhatThePlayerGets() {
        AudioEffectViewModel(storage, cast, bluetooth)
        val advance = TabAdvanceEffectViewModel(storage)
        ComposeNodes.await("the effects at start") { applied("updateBooster").isNotEmpty() }
        // Each change is left to reach the player before the next one is made.
        runBlocking { storage.updateBooster(Booster(volumeValue = 150, bassValue = 80)) }
        advance.postAction(TabAdvanceEffectAction.UpdateCurrentReverb(ReverbPreset.LargeHall))
        ComposeNodes.idle()
        assertEquals(listOf(Booster.init()), applied("updateBooster"))
        assertEquals(emptyList<Any>(), applied("updateReverb"))

        advance.postAction(TabAdvanceEffectAction.Update3dSoundEnabled(true))
        ComposeNodes.await("the reverb with 3D on") { ReverbPreset.LargeHall in applied("updateReverb") }
        runBlocking { storage.updateIsBoosterEnabled(true) }
        ComposeNodes.await("the booster once on") { Booster(150, 80) in applied("updateBooster") }
        advance.postAction(TabAdvanceEffectAction.Update3dSoundEnabled(false))
        ComposeNodes.await("no reverb with 3D off") { applied("updateReverb").last() == ReverbPreset.None }
    }
}
