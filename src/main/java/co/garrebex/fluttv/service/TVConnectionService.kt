/*
 * Dispatches casting calls to one of eight repositories, chosen by device family. discoverDevices
 * chooses by the type passed in. connectDevice and sendAdbConnect record the device's family in
 * currentType, and nearly every later call switches on that field. When no repository handles the
 * family, the call logs a warning and either does nothing or returns an empty Observable. The
 * context, listener and Flutter-api setters fan out to the repositories, but only
 * setManagerListener reaches allRepository.
 */
package co.garrebex.fluttv.service

import android.content.Context
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.SocketCommand
import co.garrebex.fluttv.service.all.AllRepository
import co.garrebex.fluttv.service.chromecast.ChromeCastRepository
import co.garrebex.fluttv.service.dlna.DLNARepository
import co.garrebex.fluttv.service.firetv.FireTVRepository
import co.garrebex.fluttv.service.lg.LGRepository
import co.garrebex.fluttv.service.roku.RokuRepository
import co.garrebex.fluttv.service.roku.data.MediaRoku
import co.garrebex.fluttv.service.roku.data.MediaRokuType
import co.garrebex.fluttv.service.samsung.SamsungRepository
import co.garrebex.fluttv.service.vizio.VizioRepository
import com.connectsdk.device.ConnectableDevice
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

/**
 * Routes each call to the repository of one device family: discovery by the type asked for, the
 * rest by the family of the device last connected. All repositories share the discovered devices.
 */
class TVConnectionService(
    private val deviceEmitter: ObservableEmitter<Pair<Device, Throwable?>>,
) : ConnectionService {
    private val TAG = TVConnectionService::class.java.simpleName
    /**
     * This is a val handed to every repository, so all of them hold the same list instance.
     */
    private val listDevice: MutableList<ConnectableDevice> = mutableListOf()
    /**
     * allRepository is the only repository built without deviceEmitter; it receives just the
     * shared list.
     */
    private val allRepository = AllRepository(listDevice)
    private val dlnaRepository = DLNARepository(deviceEmitter, listDevice)
    private val chromeCastRepository = ChromeCastRepository(deviceEmitter, listDevice)
    private val rokuRepository = RokuRepository(deviceEmitter, listDevice)
    private val vizioRepository = VizioRepository(deviceEmitter, listDevice)
    private val lgRepository = LGRepository(deviceEmitter, listDevice)
    private val fireTVRepository = FireTVRepository(deviceEmitter, listDevice)
    private val samsungRepository = SamsungRepository(deviceEmitter, listDevice)
    /**
     * Family of the device last passed to connectDevice or sendAdbConnect. It is NONE before any
     * connection and after a successful disconnect of that family.
     */
    private var currentType = DeviceType.NONE

    /**
     * Logs at warn level the refused call's name and currentType, as printed by its toString.
     */
    private fun unsupported(call: String) = Timber.tag(TAG).w("%s is not supported for %s", call, currentType)

    /**
     * The returned Observable completes at once without emitting, so a subscriber sees onComplete
     * but never a value or an error.
     */
    private fun <T : Any> unsupportedObservable(call: String): Observable<T> {
        unsupported(call)
        return Observable.empty()
    }

    /**
     * Does not touch currentType. ALL and DLNA both go to allRepository, which receives the type
     * as passed, while connecting a DLNA device goes to dlnaRepository. CHROMECAST and SAMSUNG
     * discovery take only the services map.
     */
    override fun discoverDevices(deviceType: DeviceType, services: Map<String, String>): Observable<Device> =
        when (deviceType) {
            DeviceType.ALL, DeviceType.DLNA -> allRepository.discover(deviceType, services)
            DeviceType.CHROMECAST -> chromeCastRepository.discover(services)
            DeviceType.ROKU -> rokuRepository.discover(deviceType, services)
            DeviceType.VIZIO -> vizioRepository.discover(deviceType, services)
            DeviceType.LG -> lgRepository.discover(deviceType, services)
            DeviceType.FIRETV -> fireTVRepository.discover(deviceType, services)
            DeviceType.SAMSUNG -> samsungRepository.discover(services)
            else -> unsupportedObservable("discover")
        }

    /**
     * Only allRepository is told to stop, whatever type discovery was started with.
     */
    override fun stopDiscover() = allRepository.stopDiscover()

    override fun connectDevice(device: Device): Single<Boolean> {
        // currentType is updated before the returned Single reports anything, so later calls route
        // to this family even if the connection fails. A family with no branch, such as NONE or
        // ALL, gets an error Single and still becomes currentType.
        currentType = device.deviceType
        return when (device.deviceType) {
            DeviceType.DLNA -> dlnaRepository.connect(device)
            DeviceType.CHROMECAST -> chromeCastRepository.connect(device)
            DeviceType.ROKU -> rokuRepository.connect(device)
            DeviceType.VIZIO -> vizioRepository.connect(device)
            DeviceType.LG -> lgRepository.connect(device)
            DeviceType.FIRETV -> fireTVRepository.connect(device)
            DeviceType.SAMSUNG -> samsungRepository.connect(device)
            else -> Single.error(UnsupportedOperationException("no repository for ${device.deviceType}"))
        }
    }

    /** Once the connected device is let go, calls report no device, as before any connection. */
    override fun disconnectDevice(device: Device): Single<Boolean> = when (device.deviceType) {
        // The reset below happens only when the Single succeeds with true and the device's family
        // equals currentType. A false result, an error, or a device of another family leaves
        // routing unchanged.
        DeviceType.DLNA -> dlnaRepository.disconnect(device)
        DeviceType.CHROMECAST -> chromeCastRepository.disconnect(device)
        DeviceType.ROKU -> rokuRepository.disconnect(device)
        DeviceType.VIZIO -> vizioRepository.disconnect(device)
        DeviceType.LG -> lgRepository.disconnect(device)
        DeviceType.FIRETV -> fireTVRepository.disconnect(device)
        DeviceType.SAMSUNG -> samsungRepository.disconnect(device)
        else -> Single.error(UnsupportedOperationException("no repository for ${device.deviceType}"))
    }.doOnSuccess { if (it && device.deviceType == currentType) currentType = DeviceType.NONE }

    /**
     * Pairing is never routed to a repository: it always logs a warning and returns an empty
     * Observable.
     */
    override fun pair(device: Device): Observable<Boolean> = unsupportedObservable("pair")

    /**
     * allRepository is left out here and gets its context only through initAllRepositoryContext.
     */
    override fun initContext(context: Context) {
        dlnaRepository.initContext(context)
        chromeCastRepository.initContext(context)
        rokuRepository.initContext(context)
        vizioRepository.initContext(context)
        lgRepository.initContext(context)
        fireTVRepository.initContext(context)
        samsungRepository.initContext(context)
    }

    fun initAllRepositoryContext(context: Context) = allRepository.initContext(context)

    /**
     * allRepository does not receive this sink, though it does receive the manager listener below.
     */
    override fun setFlutterApi(flutterApi: Community.Api) {
        dlnaRepository.setFlutterApi(flutterApi)
        chromeCastRepository.setFlutterApi(flutterApi)
        rokuRepository.setFlutterApi(flutterApi)
        vizioRepository.setFlutterApi(flutterApi)
        lgRepository.setFlutterApi(flutterApi)
        fireTVRepository.setFlutterApi(flutterApi)
        samsungRepository.setFlutterApi(flutterApi)
    }

    override fun setManagerListener(managerListener: Community.ManagerListener) {
        allRepository.setManagerListener(managerListener)
        dlnaRepository.setManagerListener(managerListener)
        chromeCastRepository.setManagerListener(managerListener)
        rokuRepository.setManagerListener(managerListener)
        vizioRepository.setManagerListener(managerListener)
        lgRepository.setManagerListener(managerListener)
        fireTVRepository.setManagerListener(managerListener)
        samsungRepository.setManagerListener(managerListener)
    }

    /**
     * With currentType NONE or ALL, the command is only logged and dropped.
     */
    override fun postCommand(command: Command) = when (currentType) {
        DeviceType.DLNA -> dlnaRepository.postCommand(command)
        DeviceType.CHROMECAST -> chromeCastRepository.postCommand(command)
        DeviceType.ROKU -> rokuRepository.postCommand(command)
        DeviceType.VIZIO -> vizioRepository.postCommand(command)
        DeviceType.LG -> lgRepository.postCommand(command)
        DeviceType.FIRETV -> fireTVRepository.postCommand(command)
        DeviceType.SAMSUNG -> samsungRepository.postCommand(command)
        else -> unsupported("postCommand")
    }

    override fun sendData(data: String) = when (currentType) {
        DeviceType.CHROMECAST -> chromeCastRepository.sendData(data)
        else -> unsupported("sendData")
    }

    override fun postSocketCommand(command: SocketCommand) = when (currentType) {
        DeviceType.SAMSUNG -> samsungRepository.postSocketCommand(command)
        else -> unsupported("postSocketCommand")
    }

    override fun sendPairKey(pairKey: String) = when (currentType) {
        DeviceType.LG -> lgRepository.sendPairKey(pairKey)
        else -> unsupported("sendPairKey")
    }

    /**
     * Roku and Fire TV have no branch here, so volume changes on them are only logged.
     */
    override fun setVolume(volume: Float) = when (currentType) {
        DeviceType.DLNA -> dlnaRepository.setVolume(volume)
        DeviceType.CHROMECAST -> chromeCastRepository.setVolume(volume)
        DeviceType.VIZIO -> vizioRepository.setVolume(volume)
        DeviceType.LG -> lgRepository.setVolume(volume)
        DeviceType.SAMSUNG -> samsungRepository.setVolume(volume)
        else -> unsupported("setVolume")
    }

    /**
     * Browser, Netflix, YouTube and Hulu launches reach only Chromecast and Roku. On other
     * families the Observable completes empty.
     */
    override fun openBrowser(contentID: String): Observable<Boolean> = when (currentType) {
        DeviceType.CHROMECAST -> chromeCastRepository.openBrowser(contentID)
        DeviceType.ROKU -> rokuRepository.openBrowser(contentID)
        else -> unsupportedObservable("openBrowser")
    }

    override fun openNetflix(contentID: String): Observable<Boolean> = when (currentType) {
        DeviceType.CHROMECAST -> chromeCastRepository.openNetflix(contentID)
        DeviceType.ROKU -> rokuRepository.openNetflix(contentID)
        else -> unsupportedObservable("openNetflix")
    }

    override fun openYoutube(contentID: String, startTime: Float): Observable<Boolean> = when (currentType) {
        DeviceType.CHROMECAST -> chromeCastRepository.openYoutube(contentID, startTime)
        DeviceType.ROKU -> rokuRepository.openYoutube(contentID, startTime)
        else -> unsupportedObservable("openYoutube")
    }

    override fun openHulu(contentID: String): Observable<Boolean> = when (currentType) {
        DeviceType.CHROMECAST -> chromeCastRepository.openHulu(contentID)
        DeviceType.ROKU -> rokuRepository.openHulu(contentID)
        else -> unsupportedObservable("openHulu")
    }

    /** Casts a local item: a photo is shown, audio and video are played, on the connected device. */
    override fun playMedia(media: MediaRoku) {
        // Without a url, nothing is cast and nothing is logged.
        val url = media.url ?: return
        // A non-empty mime type is kept; otherwise the type picks one. For example, Video with
        // mimeType "" becomes video/mp4, and any type other than Photo or Video gets audio/mpeg.
        val mimeType = media.mimeType?.takeIf { it.isNotEmpty() } ?: when (media.type) {
            MediaRokuType.Photo -> "image/jpeg"
            MediaRokuType.Video -> "video/mp4"
            else -> "audio/mpeg"
        }
        // Photos go through displayImage, which only Chromecast and Roku handle, so on other
        // families a photo is refused even though playMedia would reach them.
        val cast = if (media.type == MediaRokuType.Photo) {
            displayImage(url, mimeType)
        } else {
            // Null title, artist and thumbnail become empty strings. The artist fills the
            // description slot, and loop and inPlaylist are both false.
            playMedia(url, mimeType, media.title ?: "", media.artist ?: "", media.thumbnail ?: "", false, false)
        }
        // This overload returns nothing, so it subscribes here. Results are ignored and errors are
        // only logged; the Disposable is not kept, so the cast cannot be cancelled from here.
        cast.subscribe({}, { Timber.tag(TAG).e(it, "playMedia(MediaRoku) failed") })
    }

    override fun playMedia(
        url: String,
        mimeType: String,
        title: String,
        description: String,
        icon: String,
        loop: Boolean,
        inPlaylist: Boolean?,
    ): Observable<Boolean> = when (currentType) {
        DeviceType.DLNA -> dlnaRepository.playMedia(url, mimeType, title, description, icon, loop, inPlaylist)
        DeviceType.CHROMECAST -> chromeCastRepository.playMedia(url, mimeType, title, description, icon, loop, inPlaylist)
        DeviceType.ROKU -> rokuRepository.playMedia(url, mimeType, title, description, icon, loop, inPlaylist)
        DeviceType.VIZIO -> vizioRepository.playMedia(url, mimeType, title, description, icon, loop, inPlaylist)
        DeviceType.LG -> lgRepository.playMedia(url, mimeType, title, description, icon, loop, inPlaylist)
        DeviceType.FIRETV -> fireTVRepository.playMedia(url, mimeType, title, description, icon, loop, inPlaylist)
        DeviceType.SAMSUNG -> samsungRepository.playMedia(url, mimeType, title, description, icon, loop, inPlaylist)
        else -> unsupportedObservable("playMedia")
    }

    /**
     * Roku has no playPauseMedia route; it receives the PLAY_PAUSE command instead. Chromecast and
     * the remaining families only log.
     */
    override fun playPauseMedia() = when (currentType) {
        DeviceType.DLNA -> dlnaRepository.playPauseMedia()
        DeviceType.ROKU -> rokuRepository.postCommand(Command.PLAY_PAUSE)
        else -> unsupported("playPauseMedia")
    }

    override fun closeMedia(): Observable<Boolean> = when (currentType) {
        DeviceType.DLNA -> dlnaRepository.closeMedia()
        DeviceType.CHROMECAST -> chromeCastRepository.closeMedia()
        DeviceType.ROKU -> rokuRepository.closeMedia()
        DeviceType.VIZIO -> vizioRepository.closeMedia()
        DeviceType.LG -> lgRepository.closeMedia()
        DeviceType.FIRETV -> fireTVRepository.closeMedia()
        DeviceType.SAMSUNG -> samsungRepository.closeMedia()
        else -> unsupportedObservable("closeMedia")
    }

    /**
     * Only Chromecast, Roku, LG and Fire TV list channels. The element type of List<Any> depends
     * on the repository that answers.
     */
    override fun listChannel(): Observable<List<Any>> = when (currentType) {
        DeviceType.CHROMECAST -> chromeCastRepository.listChannel()
        DeviceType.ROKU -> rokuRepository.listChannel()
        DeviceType.LG -> lgRepository.listChannel()
        DeviceType.FIRETV -> fireTVRepository.listChannel()
        else -> unsupportedObservable("listChannel")
    }

    override fun openChannel(channelID: String): Observable<Boolean> = when (currentType) {
        DeviceType.CHROMECAST -> chromeCastRepository.openChannel(channelID)
        DeviceType.ROKU -> rokuRepository.openChannel(channelID)
        DeviceType.LG -> lgRepository.openChannel(channelID)
        DeviceType.FIRETV -> fireTVRepository.openChannel(channelID)
        else -> unsupportedObservable("openChannel")
    }

    /**
     * Only Samsung uses typeSamsung. For example, on Roku the value is dropped and
     * rokuRepository.openChannel(channelID) runs.
     */
    override fun openChannel(channelID: String, typeSamsung: Int): Observable<Boolean> = when (currentType) {
        DeviceType.SAMSUNG -> samsungRepository.openChannel(channelID, typeSamsung)
        else -> openChannel(channelID)
    }

    override fun sendAdbConnect(device: Device): Observable<Boolean> {
        // currentType becomes the device's own family, not necessarily FIRETV, while the call
        // always goes to the Fire TV repository. Later calls follow that family.
        currentType = device.deviceType
        return fireTVRepository.sendAdbConnect(device)
    }

    /**
     * DLNA and Samsung devices have no text route, so text sent to them is only logged.
     */
    override fun sendText(text: String) = when (currentType) {
        DeviceType.CHROMECAST -> chromeCastRepository.sendText(text)
        DeviceType.ROKU -> rokuRepository.sendText(text)
        DeviceType.VIZIO -> vizioRepository.sendText(text)
        DeviceType.LG -> lgRepository.sendText(text)
        DeviceType.FIRETV -> fireTVRepository.sendText(text)
        else -> unsupported("sendText")
    }

    /**
     * Releases the seven family repositories; allRepository is not called here.
     */
    override fun onDestroy() {
        dlnaRepository.onDestroy()
        chromeCastRepository.onDestroy()
        rokuRepository.onDestroy()
        vizioRepository.onDestroy()
        lgRepository.onDestroy()
        fireTVRepository.onDestroy()
        samsungRepository.onDestroy()
    }

    /**
     * Roku has no seek branch, so seeking on Roku is only logged.
     */
    override fun seek(position: Long) = when (currentType) {
        DeviceType.DLNA -> dlnaRepository.seek(position)
        DeviceType.CHROMECAST -> chromeCastRepository.seek(position)
        DeviceType.VIZIO -> vizioRepository.seek(position)
        DeviceType.LG -> lgRepository.seek(position)
        DeviceType.FIRETV -> fireTVRepository.seek(position)
        DeviceType.SAMSUNG -> samsungRepository.seek(position)
        else -> unsupported("seek")
    }

    /**
     * keyHold and keyRelease cover the same two families, so a key held on Chromecast or Roku is
     * released through the same repository.
     */
    override fun keyHold(command: Command) = when (currentType) {
        DeviceType.CHROMECAST -> chromeCastRepository.keyHold(command)
        DeviceType.ROKU -> rokuRepository.keyHold(command)
        else -> unsupported("keyHold")
    }

    override fun keyRelease(command: Command) = when (currentType) {
        DeviceType.CHROMECAST -> chromeCastRepository.keyRelease(command)
        DeviceType.ROKU -> rokuRepository.keyRelease(command)
        else -> unsupported("keyRelease")
    }

    /**
     * A null url reaches the repository as the empty string.
     */
    fun connectBroadcast(url: String?) = when (currentType) {
        DeviceType.CHROMECAST -> chromeCastRepository.connectBroadcast(url ?: "")
        DeviceType.LG -> lgRepository.connectBroadcast(url ?: "")
        DeviceType.SAMSUNG -> samsungRepository.connectBroadcast(url ?: "")
        else -> unsupported("connectBroadcast")
    }

    /**
     * Samsung can start a broadcast through connectBroadcast but has no route here, so stopping
     * one on Samsung is only logged.
     */
    fun stopBroadcast() = when (currentType) {
        DeviceType.CHROMECAST -> chromeCastRepository.stopBroadcast()
        DeviceType.LG -> lgRepository.stopBroadcast()
        else -> unsupported("stopBroadcast")
    }

    /** LG and Samsung open a browser for the broadcast calls. */
    fun isSupportBrowser(deviceType: String): Boolean =
        deviceType == DeviceType.SAMSUNG.type || deviceType == DeviceType.LG.type && lgRepository.isSupportBrowser()

    /**
     * playMedia(MediaRoku) also routes photos here, so a photo sent to a family other than
     * Chromecast or Roku is refused.
     */
    fun displayImage(url: String, mimeType: String): Observable<Boolean> = when (currentType) {
        DeviceType.CHROMECAST -> chromeCastRepository.displayImage(url, mimeType)
        DeviceType.ROKU -> rokuRepository.displayImage(url, mimeType)
        else -> unsupportedObservable("displayImage")
    }
}
