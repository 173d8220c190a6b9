package co.garrebex.fluttv.service

import android.content.Context
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.SocketCommand
import co.garrebex.fluttv.service.all.AllRepository
import co.garrebex.fluttv.service.dlna.DLNARepository
import co.garrebex.fluttv.service.roku.data.MediaRoku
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
    private val listDevice: MutableList<ConnectableDevice> = mutableListOf()
    private val allRepository = AllRepository(listDevice)
    private val dlnaRepository = DLNARepository(deviceEmitter, listDevice)
    private var currentType = DeviceType.NONE

    private fun unsupported(call: String) = Timber.tag(TAG).w("%s is not supported for %s", call, currentType)

    private fun <T : Any> unsupportedObservable(call: String): Observable<T> {
        unsupported(call)
        return Observable.empty()
    }

    override fun discoverDevices(deviceType: DeviceType, services: Map<String, String>): Observable<Device> =
        when (deviceType) {
            DeviceType.ALL, DeviceType.DLNA -> allRepository.discover(deviceType, services)
            else -> unsupportedObservable("discover")
        }

    override fun stopDiscover() = allRepository.stopDiscover()

    override fun connectDevice(device: Device): Single<Boolean> {
        currentType = device.deviceType
        return when (device.deviceType) {
            DeviceType.DLNA -> dlnaRepository.connect(device)
            else -> Single.error(UnsupportedOperationException("no repository for ${device.deviceType}"))
        }
    }

    override fun disconnectDevice(device: Device): Single<Boolean> = when (device.deviceType) {
        DeviceType.DLNA -> dlnaRepository.disconnect(device)
        else -> Single.error(UnsupportedOperationException("no repository for ${device.deviceType}"))
    }

    override fun pair(device: Device): Observable<Boolean> = unsupportedObservable("pair")

    override fun initContext(context: Context) {
        dlnaRepository.initContext(context)
    }

    fun initAllRepositoryContext(context: Context) = allRepository.initContext(context)

    override fun setFlutterApi(flutterApi: Community.Api) {
        dlnaRepository.setFlutterApi(flutterApi)
    }

    override fun setManagerListener(managerListener: Community.ManagerListener) {
        allRepository.setManagerListener(managerListener)
        dlnaRepository.setManagerListener(managerListener)
    }

    override fun postCommand(command: Command) = when (currentType) {
        DeviceType.DLNA -> dlnaRepository.postCommand(command)
        else -> unsupported("postCommand")
    }

    override fun sendData(data: String) = unsupported("sendData")

    override fun postSocketCommand(command: SocketCommand) = unsupported("postSocketCommand")

    override fun sendPairKey(pairKey: String) = unsupported("sendPairKey")

    override fun setVolume(volume: Float) = when (currentType) {
        DeviceType.DLNA -> dlnaRepository.setVolume(volume)
        else -> unsupported("setVolume")
    }

    override fun openBrowser(contentID: String): Observable<Boolean> = unsupportedObservable("openBrowser")

    override fun openNetflix(contentID: String): Observable<Boolean> = unsupportedObservable("openNetflix")

    override fun openYoutube(contentID: String, startTime: Float): Observable<Boolean> =
        unsupportedObservable("openYoutube")

    override fun openHulu(contentID: String): Observable<Boolean> = unsupportedObservable("openHulu")

    override fun playMedia(media: MediaRoku) = unsupported("playMedia(MediaRoku)")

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
        else -> unsupportedObservable("playMedia")
    }

    override fun playPauseMedia() = when (currentType) {
        DeviceType.DLNA -> dlnaRepository.playPauseMedia()
        else -> unsupported("playPauseMedia")
    }

    override fun closeMedia(): Observable<Boolean> = when (currentType) {
        DeviceType.DLNA -> dlnaRepository.closeMedia()
        else -> unsupportedObservable("closeMedia")
    }

    override fun listChannel(): Observable<List<Any>> = unsupportedObservable("listChannel")

    override fun openChannel(channelID: String): Observable<Boolean> = unsupportedObservable("openChannel")

    override fun openChannel(channelID: String, typeSamsung: Int): Observable<Boolean> =
        unsupportedObservable("openChannel")

    override fun sendAdbConnect(device: Device): Observable<Boolean> = unsupportedObservable("sendAdbConnect")

    override fun sendText(text: String) = unsupported("sendText")

    override fun onDestroy() {
        dlnaRepository.onDestroy()
    }

    override fun seek(position: Long) = when (currentType) {
        DeviceType.DLNA -> dlnaRepository.seek(position)
        else -> unsupported("seek")
    }

    override fun keyHold(command: Command) = unsupported("keyHold")

    override fun keyRelease(command: Command) = unsupported("keyRelease")

    fun connectBroadcast(url: String?) = unsupported("connectBroadcast")

    fun stopBroadcast() = unsupported("stopBroadcast")

    fun isSupportBrowser(deviceType: String): Boolean = false

    fun displayImage(url: String, mimeType: String): Observable<Boolean> = unsupportedObservable("displayImage")
}
