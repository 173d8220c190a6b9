/*
 * Declares the contract for finding, connecting to and controlling a remote device. Discovery,
 * connection, volume, seek and playback state are read as Flows, while commands, casting and
 * sound-effect changes are calls with no return value. ConnectSDKUseCase forwards each of its
 * calls to an implementation of this interface.
 */
package co.garrebex.speakerconnect.domain.repository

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

interface ConnectSDKRepository {
    //Discover Device
    fun discover()

    //Stop
    fun stopDiscover()

    //Device Connected
    fun deviceConnected(): Flow<Device?>

    //Connect device
    fun connectDevice(device: Device)

    //Check wifi is connecting
    fun wifiConnecting(): Flow<Boolean>

    //Check Device Found
    fun deviceFound(): Flow<List<Device>>

    //Disconnect device
    fun disconnectDevice()

    //Post command
    fun postCommand(command: Command)

    //Post Socket Command
    fun postCommandSocket(socketCommand: SocketCommand)

    //Get Channel
    fun getChannel(): Flow<List<Community.TVApp>>

    //Open App
    fun openApp(app: Community.TVApp)

    //Check Device is TV
    fun isTV(): Flow<Boolean>

    /**
     * Errors come back through this callback as text rather than through a Flow like the other
     * state here.
     */
    fun connectionError(onError: (String) -> Unit)

    fun powerOff()

    fun setVolume(volumeRequest: Community.VolumeRequest)

    fun volumeInfo(): Flow<Community.VolumeInfo?>

    fun mediaSeeking(): Flow<Community.SeekingInfo?>

    fun sendText(request: Community.SendTextRequest)

    /**
     * Both contentUri and url are required, and the same pair is taken by castPhoto and
     * castAudioLocal.
     */
    fun castVideoLocal(name: String, subtitle: String?, contentUri: Uri, url: String)

    fun clearVerifyCode()

    fun clearMediaState()

    /**
     * The current EffectArgs go along with the play flag, as they do in castAudioOnline.
     */
    fun playPauseMedia(isPlay: Boolean, effectArgs: EffectArgs)

    /**
     * The callback is handed a Device; nothing here returns a value to the caller.
     */
    fun allowConnect(allowConnect: (Device) -> Unit)

    fun pairRequire(): Flow<Int>

    fun mediaPlayState(): Flow<Community.StateInfo?>

    fun closeMedia()

    fun sendPaidCode(code: String)

    fun castPhoto(
        name: String,
        subtitle: String?,
        contentUri: Uri,
        url: String
    )

    fun castAudioLocal(
        name: String,
        artist: String?,
        album: String?,
        image: String?,
        contentUri: Uri,
        url: String
    )

    fun castAudioOnline(
        url: String,
        name: String?,
        artist: String?,
        album: String?,
        isPlay: Boolean,
        isRepeat: Boolean,
        effectArgs: EffectArgs
    )

    /**
     * Seeking reports failure through onError, which takes no argument, unlike the String passed
     * to connectionError.
     */
    fun setSeek(request: Community.SeekingInfo, onError: () -> Unit)

    /**
     * Only the equalizer update carries an enabled flag; the other sound-effect updates below take
     * just the new value.
     */
    fun updateEqualizer(preset: Preset, enabled: Boolean)

    fun updateBooster(booster: Booster)

    fun updateReverb(reverb: ReverbPresets.ReverbPreset)

    fun updateReverbIntensity(intensity: Float)

    fun updateStereoPan(pan: StereoPan)
}
