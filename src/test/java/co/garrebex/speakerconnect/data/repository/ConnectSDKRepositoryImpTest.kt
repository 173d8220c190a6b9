package co.garrebex.speakerconnect.data.repository

import android.app.Application
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.speakerconnect.connectmanager.connectsdk.ConnectSDKApi
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ReverbPresets

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectSDKRepositoryImpTest {
    /** The screens' calls pass ConnectSDKUseCase and the repository to the casting API unchanged, and its flows come back. */
    @Test
    fun useCaseCallsReachTheApiAndItsFlowsComeBack() = runBlocking {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val speaker = Device("1", "Speaker", DeviceType.DLNA, "127.0.0.1", "8080")
        val seeking = Community.SeekingInfo(totalMilliSeconds = 200_000, position = 5_000)
        // The map gives the value returned by each named method; calls to other methods are only
        // recorded.
        val api = recordingApi<ConnectSDKApi>(calls, mapOf(
            "getDeviceFound" to flowOf(listOf(speaker)),
            "deviceConnected" to flowOf(null),
            "mediaSeeking" to flowOf(seeking),
        ))
        val useCase = ConnectSDKUseCase(ConnectSDKRepositoryImp(api))
        val args = EffectArgs(null, null, false)
        // Lambdas compare by identity, so the recorded list matches only if these same instances
        // reach the API.
        val onSeekError = {}
        val onError: (String) -> Unit = {}

        useCase.connectDevice(speaker)
        useCase.castAudioOnline("http://127.0.0.1/a.mp3", "Song", "Artist", "cover.jpg", isPlay = true, isRepeat = false, effectArgs = args)
        useCase.playPauseMedia(false, args)
        useCase.setSeek(seeking, onSeekError)
        useCase.setVolume(Community.VolumeRequest(0.5))
        useCase.updateReverb(ReverbPresets.ReverbPreset.None)
        useCase.connectionError(onError)

        // The whole list is compared, so an extra, missing or reordered call fails the test.
        assertEquals(listOf(
            "connectDevice" to listOf(speaker),
            "castAudioOnline" to listOf("http://127.0.0.1/a.mp3", "Song", "Artist", "cover.jpg", true, false, args),
            "playPauseMedia" to listOf(false, args),
            "setSeek" to listOf(seeking, onSeekError),
            "setVolume" to listOf(Community.VolumeRequest(0.5)),
            "updateReverb" to listOf(ReverbPresets.ReverbPreset.None),
            "connectionError" to listOf(onError),
        ), calls)
        // Each flow gives back the first value placed in the map for its method.
        assertEquals(listOf(speaker), useCase.getDeviceFound().first())
        assertEquals(null, useCase.deviceConnected().first())
        assertEquals(seeking, useCase.mediaSeeking().first())
    }
}
