/*
 * Forwards each call one-for-one to the ConnectSDKRepository it is given. The repository's Flows
 * and results come back unchanged, and it adds no state, checks or call order of its own. Some
 * parameter names differ on the way: verifyCode becomes code, newPreset becomes preset, and
 * newBooster, newReverb and stereoPan are renamed too. Values pass through untouched.
 */
package co.garrebex.speakerconnect.domain.usecase

import android.net.Uri
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.SocketCommand
import co.garrebex.speakerconnect.data.sound_effect.Booster
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.data.sound_effect.Preset
import co.garrebex.speakerconnect.data.sound_effect.StereoPan
import co.garrebex.speakerconnect.domain.repository.ConnectSDKRepository
import unnamed.ReverbPresets

class ConnectSDKUseCase(
    private val connectSDKRepository: ConnectSDKRepository
) {
    fun discover() = connectSDKRepository.discover()

    fun stopDiscover() = connectSDKRepository.stopDiscover()

    fun deviceConnected() = connectSDKRepository.deviceConnected()

    fun connectDevice(device: Device) = connectSDKRepository.connectDevice(device)

    fun wifiConnecting() = connectSDKRepository.wifiConnecting()

    /**
     * This is the only method whose name differs from the repository's: getDeviceFound reaches
     * deviceFound.
     */
    fun getDeviceFound() = connectSDKRepository.deviceFound()

    fun disconnectDevice() = connectSDKRepository.disconnectDevice()

    fun postCommand(command: Command) = connectSDKRepository.postCommand(command)

    fun postCommandSocket(command: SocketCommand) = connectSDKRepository.postCommandSocket(command)

    fun getChannel() = connectSDKRepository.getChannel()

    fun openApp(app: Community.TVApp) = connectSDKRepository.openApp(app)

    fun isTV() = connectSDKRepository.isTV()

    /**
     * The callback is handed on as is, so the repository invokes it, not this class.
     */
    fun connectionError(onError: (String) -> Unit) = connectSDKRepository.connectionError(onError)

    fun powerOff() = connectSDKRepository.powerOff()

    fun setVolume(volumeRequest: Community.VolumeRequest) = connectSDKRepository.setVolume(volumeRequest)

    fun volumeInfo() = connectSDKRepository.volumeInfo()

    fun mediaSeeking() = connectSDKRepository.mediaSeeking()

    fun sendText(request: Community.SendTextRequest) = connectSDKRepository.sendText(request)

    fun castVideoLocal(name: String, subtitle: String?, contentUri: Uri, url: String) = connectSDKRepository.castVideoLocal(name, subtitle, contentUri, url)

    fun clearVerifyCode() = connectSDKRepository.clearVerifyCode()

    fun clearMediaState() = connectSDKRepository.clearMediaState()

    fun playPauseMedia(isPlay: Boolean, effectArgs: EffectArgs) = connectSDKRepository.playPauseMedia(isPlay, effectArgs)

    /**
     * The callback is handed on unchanged, so whatever Device it receives comes from the
     * repository.
     */
    fun allowConnect(allowConnect: (Device) -> Unit) = connectSDKRepository.allowConnect(allowConnect)

    fun pairRequire() = connectSDKRepository.pairRequire()

    fun mediaPlayState() = connectSDKRepository.mediaPlayState()

    fun closeMedia() = connectSDKRepository.closeMedia()

    /**
     * Only the local parameter name differs; the verify code string is passed through untouched.
     */
    fun sendPaidCode(verifyCode: String) = connectSDKRepository.sendPaidCode(verifyCode)

    fun castPhoto(
        name: String,
        subtitle: String?,
        contentUri: Uri,
        url: String
    ) = connectSDKRepository.castPhoto(name, subtitle, contentUri, url)

    fun castAudioLocal(
        name: String,
        artist: String?,
        album: String?,
        image: String?,
        contentUri: Uri,
        url: String
    ) = connectSDKRepository.castAudioLocal(name, artist, album, image, contentUri, url)

    /**
     * Named arguments keep name, artist and album from being swapped, since all three are nullable
     * Strings.
     */
    fun castAudioOnline(
        url: String,
        name: String?,
        artist: String?,
        album: String?,
        isPlay: Boolean,
        isRepeat: Boolean,
        effectArgs: EffectArgs

    ) = connectSDKRepository.castAudioOnline(url = url, name = name, artist = artist, album = album, isPlay = isPlay, isRepeat = isRepeat, effectArgs = effectArgs)

    /**
     * onError reaches the repository unchanged, and this class has no failure path of its own.
     */
    fun setSeek(request: Community.SeekingInfo, onError: () -> Unit) = connectSDKRepository.setSeek(request, onError)

    fun updateEqualizer(newPreset: Preset, enabled: Boolean) = connectSDKRepository.updateEqualizer(newPreset, enabled)

    fun updateBooster(newBooster: Booster) = connectSDKRepository.updateBooster(newBooster)

    fun updateReverb(newReverb: ReverbPresets.ReverbPreset) = connectSDKRepository.updateReverb(newReverb)

    fun updateReverbIntensity(intensity: Float) = connectSDKRepository.updateReverbIntensity(intensity)

    /**
     * The pan value is forwarded as received, the same as the other sound-effect updates above.
     */
    fun updateStereoPan(stereoPan: StereoPan) = connectSDKRepository.updateStereoPan(stereoPan)
}
