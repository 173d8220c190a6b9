/*
 * Declares the operations for finding and connecting to a Device and then controlling it. These
 * cover casting photos, local or online audio and video, playback, volume, seeking, sound effects,
 * text, power and raw commands. State is observed through flows, while seek completion, connection
 * permission and connection errors are delivered through callbacks.
 */
package co.garrebex.speakerconnect.connectmanager.connectsdk

import android.net.Uri

import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.SocketCommand
import co.garrebex.speakerconnect.data.sound_effect.Booster
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.data.sound_effect.Preset
import co.garrebex.speakerconnect.data.sound_effect.StereoPan

import kotlinx.coroutines.flow.Flow

import unnamed.ReverbPresets

interface ConnectSDKApi {

    fun discover()

    fun stopDiscover()

    fun connectDevice(device: Device)

    fun disconnectDevice()

    fun openApp(channel: Community.TVApp)

    fun getChannel(): Flow<List<Community.TVApp>>

    fun castPhoto(
        name: String,
        extension: String?,
        contentUri: Uri,
        url: String
    )

    fun castAudioLocal(
        name: String,
        extension: String?,
        imageUrl: String?,
        nameDevice: String?,
        contentUri: Uri,
        url: String,
    )

    /**
     * Unlike the local cast methods, this takes playlist and loop flags plus the effect settings
     * to apply.
     */
    fun castAudioOnline(
        url: String,
        title: String?,
        description: String?,
        iconUrl: String?,
        inPlaylist: Boolean,
        loop: Boolean,
        effectArgs: EffectArgs
    )

    fun castVideoLocal(
        name: String,
        extension: String?,
        contentUri: Uri,
        url: String
    )

    /**
     * Takes effect settings as well, alongside the play or pause flag.
     */
    fun playPauseMedia(isPlay: Boolean, effectArgs: EffectArgs)

    fun volumeInfo(): Flow<Community.VolumeInfo?>

    fun setVolume(request: Community.VolumeRequest)

    fun clearVerifyCode()

    fun sendText(request: Community.SendTextRequest)

    fun isTV(): Flow<Boolean>

    fun mediaPlayState(): Flow<Community.StateInfo?>

    fun pairRequire(): Flow<Int>

    fun powerOff()

    fun mediaSeeking(): Flow<Community.SeekingInfo?>

    /**
     * onResult takes no arguments, so the caller learns only that the seek step finished, not its
     * outcome.
     */
    fun setSeek(info: Community.SeekingInfo, onResult: () -> Unit)

    fun getDeviceFound(): Flow<List<Device>>

    fun updateReverb(reverb: ReverbPresets.ReverbPreset)

    fun updateBooster(booster: Booster)

    fun updateEqualizer(preset: Preset, isEnabled: Boolean)

    fun updateStereoPan(stereoPan: StereoPan)

    fun updateReverbIntensity(intensity: Float)

    fun clearMediaState()

    fun deviceConnected(): Flow<Device?>

    fun sendPaidCode(code: String)

    /**
     * The callback receives the Device concerned.
     */
    fun allowConnect(callback: (Device) -> Unit)

    /**
     * Errors arrive as a String message rather than a typed value.
     */
    fun connectionError(callback: (String) -> Unit)

    fun wifiConnecting(): Flow<Boolean>

    fun closeMedia()

    fun postCommand(command: Command)

    /**
     * Sends a SocketCommand, as opposed to the Command taken by postCommand.
     */
    fun postCommandSocket(commandSocket: SocketCommand)
}
