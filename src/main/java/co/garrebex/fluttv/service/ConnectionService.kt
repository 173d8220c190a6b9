/*
 * Declares the operations a device backend offers: discovery, connecting and pairing, sending
 * remote keys and text, launching apps and channels, and media playback. Discovery results arrive
 * as a stream of Device values. Connect and disconnect return a single success flag. Key, text,
 * volume and seek calls return nothing, while app launches and media calls report success through
 * an Observable of Boolean.
 */
package co.garrebex.fluttv.service

import android.content.Context
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.SocketCommand
import co.garrebex.fluttv.service.roku.data.MediaRoku
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface ConnectionService {
    /**
     * The deviceType and services arguments choose what is searched for, and each device found is
     * emitted separately on the returned stream.
     */
    fun discoverDevices(deviceType: DeviceType, services: Map<String, String>): Observable<Device>

    fun stopDiscover()

    fun connectDevice(device: Device): Single<Boolean>

    fun disconnectDevice(device: Device): Single<Boolean>

    fun pair(device: Device): Observable<Boolean>

    fun initContext(context: Context)

    fun setFlutterApi(flutterApi: Community.Api)

    fun postCommand(command: Command)

    fun sendData(data: String)

    fun postSocketCommand(command: SocketCommand)

    fun sendPairKey(pairKey: String)

    fun setVolume(volume: Float)

    /**
     * When no content ID is given, the default target string is used.
     */
    fun openBrowser(contentID: String = "google.com"): Observable<Boolean>

    fun openNetflix(contentID: String = ""): Observable<Boolean>

    fun openYoutube(contentID: String = "", startTime: Float = 0.0f): Observable<Boolean>

    fun openHulu(contentID: String = ""): Observable<Boolean>

    fun playMedia(media: MediaRoku)

    /**
     * Only the URL, MIME type and loop flag are required; title, description and icon have text
     * defaults, and inPlaylist defaults to false but may also be null.
     */
    fun playMedia(url: String, mimeType: String, title: String = "Roki Remote Playing", description: String = "Roki Remote for Roku", icon: String = "", loop: Boolean, inPlaylist: Boolean? = false): Observable<Boolean>

    fun playPauseMedia()

    fun closeMedia(): Observable<Boolean>

    fun listChannel(): Observable<List<Any>>

    fun openChannel(channelID: String): Observable<Boolean>

    /**
     * This overload takes an extra integer type alongside the channel ID.
     */
    fun openChannel(channelID: String, typeSamsung: Int): Observable<Boolean>

    fun sendAdbConnect(device: Device): Observable<Boolean>

    fun sendText(text: String)

    fun onDestroy()

    fun seek(position: Long)

    fun keyHold(command: Command)

    fun keyRelease(command: Command)

    fun setManagerListener(managerListener: Community.ManagerListener)
}
