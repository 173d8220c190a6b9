/*
 * Implements ConnectSDKRepository by passing every call straight to the single ConnectSDKApi given
 * at construction, keeping the argument order. Flows returned here are the api's own flows, so
 * collectors see whatever state connectSDKApi keeps, and this class holds no state of its own.
 * Commands for discovery, connection, volume, apps, casting and sound effects return Unit and act
 * only through the api. Callbacks such as onError and allowConnect are handed over unchanged.
 */
package co.garrebex.speakerconnect.data.repository

import android.net.Uri

import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.SocketCommand
import co.garrebex.speakerconnect.connectmanager.connectsdk.ConnectSDKApi
import co.garrebex.speakerconnect.data.sound_effect.Booster
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.data.sound_effect.Preset
import co.garrebex.speakerconnect.data.sound_effect.StereoPan
import co.garrebex.speakerconnect.domain.repository.ConnectSDKRepository

import unnamed.ReverbPresets

import kotlinx.coroutines.flow.Flow

/**
 * No method adds logic, so a change in device or casting behavior belongs in ConnectSDKApi, and a
 * fake api stands in for everything this class does.
 */
class ConnectSDKRepositoryImp(
    private val connectSDKApi: ConnectSDKApi,
): ConnectSDKRepository {
    override fun wifiConnecting(): Flow<Boolean> {
        return connectSDKApi.wifiConnecting()
    }

    override fun updateStereoPan(stereoPan: StereoPan) {
        connectSDKApi.updateStereoPan(stereoPan)
    }

    override fun updateReverb(reverb: ReverbPresets.ReverbPreset) {
        connectSDKApi.updateReverb(reverb)
    }

    override fun updateReverbIntensity(intensity: Float) {
        connectSDKApi.updateReverbIntensity(intensity)
    }

    /**
     * shouldOverride is passed along unchanged and is never read here.
     */
    override fun updateEqualizer(preset: Preset, shouldOverride: Boolean) {
        connectSDKApi.updateEqualizer(preset, shouldOverride)
    }

    /**
     * onError is not called here; whether and when it runs after a failed seek is up to
     * connectSDKApi.
     */
    override fun setSeek(request: Community.SeekingInfo, onError: () -> Unit) {
        connectSDKApi.setSeek(request, onError)
    }

    /**
     * Elements of this flow may be null and reach collectors unchanged, so callers must treat null
     * as a valid state; the same holds for mediaSeeking and volumeInfo.
     */
    override fun mediaPlayState(): Flow<Community.StateInfo?> {
        return connectSDKApi.mediaPlayState()
    }

    override fun mediaSeeking(): Flow<Community.SeekingInfo?> {
        return connectSDKApi.mediaSeeking()
    }

    override fun postCommandSocket(command: SocketCommand) {
        connectSDKApi.postCommandSocket(command)
    }

    override fun clearVerifyCode() {
        connectSDKApi.clearVerifyCode()
    }

    override fun isTV(): Flow<Boolean> {
        return connectSDKApi.isTV()
    }

    /**
     * The Int values come straight from the api, and nothing here maps or filters them.
     */
    override fun pairRequire(): Flow<Int> {
        return connectSDKApi.pairRequire()
    }

    override fun deviceConnected(): Flow<Device?> {
        return connectSDKApi.deviceConnected()
    }

    override fun connectDevice(device: Device) {
        // Returns the Unit result of the api call, which acts the same as a plain call;
        // disconnectDevice, discover and stopDiscover do the same.
        return connectSDKApi.connectDevice(device)
    }

    override fun disconnectDevice() {
        return connectSDKApi.disconnectDevice()
    }

    override fun discover() {
        return connectSDKApi.discover()
    }

    override fun stopDiscover() {
        return connectSDKApi.stopDiscover()
    }

    override fun deviceFound(): Flow<List<Device>> {
        // This is the only method here whose name differs from its api counterpart: deviceFound
        // forwards to getDeviceFound.
        return connectSDKApi.getDeviceFound()
    }

    override fun volumeInfo(): Flow<Community.VolumeInfo?> {
        return connectSDKApi.volumeInfo()
    }

    override fun setVolume(volumeRequest: Community.VolumeRequest) {
        connectSDKApi.setVolume(volumeRequest)
    }

    override fun openApp(app: Community.TVApp) {
        connectSDKApi.openApp(app)
    }

    override fun closeMedia() {
        connectSDKApi.closeMedia()
    }

    override fun powerOff() {
        connectSDKApi.powerOff()
    }

    override fun clearMediaState() {
        connectSDKApi.clearMediaState()
    }

    /**
     * The callback is handed to connectSDKApi and this class keeps no reference to it.
     */
    override fun allowConnect(allowConnect: (Device) -> Unit) {
        connectSDKApi.allowConnect(allowConnect)
    }

    /**
     * The String given to onError comes from connectSDKApi, with no wrapping or translation here.
     */
    override fun connectionError(onError: (String) -> Unit) {
        connectSDKApi.connectionError(onError)
    }

    override fun playPauseMedia(isPlay: Boolean, effectArgs: EffectArgs) {
        // effectArgs goes with both play and pause requests, so the api receives effect settings
        // either way.
        connectSDKApi.playPauseMedia(isPlay, effectArgs)
    }

    /**
     * verifyCode is forwarded without any blank or format check.
     */
    override fun sendPaidCode(verifyCode: String) {
        connectSDKApi.sendPaidCode(verifyCode)
    }

    override fun updateBooster(booster: Booster) {
        connectSDKApi.updateBooster(booster)
    }

    override fun getChannel(): Flow<List<Community.TVApp>> {
        return connectSDKApi.getChannel()
    }

    override fun postCommand(command: Command) {
        connectSDKApi.postCommand(command)
    }

    override fun sendText(request: Community.SendTextRequest) {
        connectSDKApi.sendText(request)
    }

    override fun castAudioLocal(name: String, artist: String?, album: String?, cover: String?, contentUri: Uri, url: String) {
        // contentUri and url are both forwarded and this layer does not choose between them; null
        // artist, album and cover pass through as null.
        connectSDKApi.castAudioLocal(name, artist, album, cover, contentUri, url)
    }

    /**
     * Argument order must match connectSDKApi.castAudioOnline. isPlay and isRepeat are adjacent
     * Booleans, so swapping them would still compile.
     */
    override fun castAudioOnline(url: String, name: String?, artist: String?, album: String?, isPlay: Boolean, isRepeat: Boolean, effectArgs: EffectArgs) {
        connectSDKApi.castAudioOnline(url, name, artist, album, isPlay, isRepeat , effectArgs)
    }

    override fun castPhoto(name: String, artist: String?, contentUri: Uri, url: String) {
        connectSDKApi.castPhoto(name, artist, contentUri, url)
    }

    override fun castVideoLocal(name: String, artist: String?, contentUri: Uri, url: String) {
        connectSDKApi.castVideoLocal(name, artist, contentUri, url)
    }
}
