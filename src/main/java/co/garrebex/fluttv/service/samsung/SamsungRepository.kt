/*
 * Finds Samsung TVs through ConnectSDK discovery, connects to the DLNA entry at a device's
 * address, and plays media through that entry's capabilities. A one-second Timer polls state and
 * position, and the results are posted to flutterApi and managerListener on the main looper.
 * Remote keys, app launches and the browser go another way: each opens a fresh websocket to port
 * 8002 using the stored token, sends one JSON message once the TV accepts, and closes.
 * connectedAddress is set by connect and used in every socket URI, so socket calls need connect
 * first.
 */
package co.garrebex.fluttv.service.samsung

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import app.net.WebSocketClient
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.SocketCommand
import co.garrebex.fluttv.community.serviceClass
import co.garrebex.fluttv.error.DeviceNotFoundException
import co.garrebex.fluttv.error.PlayMediaException
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.fluttv.storage.MLConnectSDKStorage
import com.connectsdk.core.MediaInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryProvider
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import com.connectsdk.service.DLNAService
import com.connectsdk.service.DeviceService
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import java.net.URI
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * Samsung TVs: found and played to through their DLNA renderer, driven by keys and app launches
 * over the TV's remote-control websocket (port 8002), whose token is kept in MLConnectSDKStorage.
 */
class SamsungRepository(
    private val deviceEmitter: ObservableEmitter<Pair<Device, Throwable?>>,
    val listDevice: MutableList<ConnectableDevice>,
) {
    /** What a websocket session reports once the TV accepted it, or why it did not. */
    interface SocketListener {
        fun onSuccess()
        fun onError(error: Exception?)
    }

    private val TAG = "SamsungRepository"
    private var wasInitialized = false
    /**
     * Read by notifyVolumeListeners; while it is null, updates meant for it are dropped.
     */
    internal var flutterApi: Community.Api? = null
    private var managerListener: Community.ManagerListener? = null
    /**
     * disconnect matches it by ipAddress and clears it.
     */
    var connectedDevice: ConnectableDevice? = null
    /**
     * Set as soon as connect finds the entry, before the TV answers, so it stays set even when the
     * connection then fails.
     */
    private var connectedAddress: String? = null
    var launchSession: LaunchSession? = null
    var playingMediaInfo: MediaInfo? = null
    /**
     * -1 means unknown. pollPlayState asks for the duration while this is at most 0, and meanwhile
     * reports it unchanged, for example SeekingInfo(-1, 5000).
     */
    var totalMilliSeconds: Long = -1
    var deviceMediaControl: MediaControl? = null
    private var deviceMediaPlayer: MediaPlayer? = null
    private var deviceVolumeControl: VolumeControl? = null
    /**
     * At most one timer, since updatePlayState cancels the previous one first.
     */
    private var refreshTimer: Timer? = null

    fun initContext(context: Context) {
        if (wasInitialized) return
        // The application context is passed, so discovery is not tied to the Activity or service
        // that supplied the context.
        DiscoveryManager.init(context.applicationContext)
        wasInitialized = true
    }

    fun setFlutterApi(flutterApi: Community.Api) {
        this.flutterApi = flutterApi
    }

    fun setManagerListener(managerListener: Community.ManagerListener) {
        this.managerListener = managerListener
    }

    /** An empty map looks for DLNA renderers over SSDP, which is how Samsung TVs answer. */
    @Suppress("UNCHECKED_CAST")
    fun discover(services: Map<String, String>): Observable<Device> {
        if (services.isEmpty()) {
            // Registered at call time, before anyone subscribes to the Observable.
            DiscoveryManager.getInstance().registerDeviceService(DLNAService::class.java, SSDPDiscoveryProvider::class.java)
        } else {
            // Keys are simple class names under com.connectsdk.service and values are simple class
            // names under com.connectsdk.discovery.provider; for example, DIALService with
            // SSDPDiscoveryProvider. An unknown name makes Class.forName throw from discover
            // itself.
            services.forEach { (service, provider) ->
                DiscoveryManager.getInstance().registerDeviceService(
                    Class.forName("com.connectsdk.service.$service") as Class<out DeviceService>,
                    Class.forName("com.connectsdk.discovery.provider.$provider") as Class<out DiscoveryProvider>,
                )
            }
        }
        // The listener is added and discovery started only on subscription.
        return Observable.create { emitter ->
            DiscoveryManager.getInstance().addListener(SamsungRepositoryDiscoverListener(this, emitter))
            DiscoveryManager.getInstance().start()
        }
    }

    fun stopDiscover() = DiscoveryManager.getInstance().stop()

    /** DIAL entries of Vizio or Google TVs are kept apart from Samsung's own entries. */
    fun checkExistDevice(device: ConnectableDevice): Boolean =
        device.serviceClass == "DIALService" && device.manufacturer?.lowercase(Locale.ROOT)
            ?.let { it.contains("vizio") || it.contains("google") } == true

    /** Connects the discovered Samsung entry at the device's address. */
    fun connect(device: Device): Single<Boolean> = Single.create { emitter ->
        val found = listDevice.lastOrNull { it.ipAddress == device.address && it.serviceClass == "DLNAService" }
        if (found == null) {
            emitter.onError(DeviceNotFoundException("no such device: ${device.address}"))
            return@create
        }
        connectedAddress = device.address
        // Clears listeners from an earlier connect, so an old emitter is not answered again.
        found.listeners.forEach { found.removeListener(it) }
        // The Single ends only through the listener that is handed the emitter here.
        found.addListener(SamsungRepositoryConnectListener(this, emitter))
        found.connect()
    }

    fun disconnect(device: Device): Single<Boolean> = Single.create { emitter ->
        val connected = connectedDevice
        // A device other than the connected one gives false, not an error.
        if (connected == null || connected.ipAddress != device.address) {
            emitter.onSuccess(false)
            return@create
        }
        stopUpdatePlayState()
        // Listeners are removed before disconnect, so none of them hears this disconnect.
        connected.listeners.forEach { connected.removeListener(it) }
        connected.disconnect()
        connectedDevice = null
        emitter.onSuccess(true)
    }

    /** Caches the renderer's capabilities and reports its volume. */
    fun setUpServices(device: ConnectableDevice) {
        // Unlike DLNARepository nothing subscribes to play state here; the sinks hear of state
        // only through updatePlayState's poll.
        deviceMediaPlayer = device.getCapability(MediaPlayer::class.java)
        deviceMediaControl = device.getCapability(MediaControl::class.java)
        deviceVolumeControl = device.getCapability(VolumeControl::class.java)
        deviceVolumeControl?.getVolume(object : VolumeControl.VolumeListener {
            override fun onSuccess(volume: Float?) {
                // The volume reaches the sinks on the main looper through the companion.
                volume?.let { notifyVolumeListeners(it, this@SamsungRepository) }
            }

            override fun onError(error: ServiceCommandError?) {}
        })
    }

    /**
     * Unless inPlaylist is true the current media is stopped first. Emits true once the TV plays
     * the URL; a failure ends in PlayMediaException.
     */
    fun playMedia(
        url: String,
        mimeType: String,
        title: String,
        description: String,
        icon: String,
        loop: Boolean,
        inPlaylist: Boolean? = false,
    ): Observable<Boolean> = Observable.create { emitter ->
        val play = SamsungRepositoryPlayMediaAction(this, emitter, url, mimeType, title, description, icon, loop)
        val control = deviceMediaControl
        // In a playlist, or with no control, the play request goes out at once. Otherwise it waits
        // for the stop's answer, which is handed play as its callback.
        if (inPlaylist == true || control == null) {
            play()
        } else {
            stopUpdatePlayState()
            control.stop(SamsungRepositoryCloseMediaCallback(play))
        }
    }

    fun performPlayMedia(
        emitter: ObservableEmitter<Boolean>,
        url: String,
        mimeType: String,
        title: String,
        description: String,
        icon: String,
        loop: Boolean,
    ) {
        val mediaInfo = MediaInfo.Builder(url, mimeType).setTitle(title).setDescription(description).setIcon(icon).build()
        val player = deviceMediaPlayer
        if (player == null) {
            emitter.onError(PlayMediaException())
            return
        }
        // Success and error are wrapped around the emitter separately, and the listener also
        // receives mediaInfo and this repository.
        player.playMedia(
            mediaInfo, loop, SamsungRepositoryPlayMediaInfoListener(
                SamsungRepositoryPlayMediaError(emitter), mediaInfo, this, SamsungRepositoryPlayMediaSuccess(emitter),
            )
        )
    }

    fun closeMedia(): Observable<Boolean> = Observable.create { emitter ->
        stopUpdatePlayState()
        val control = deviceMediaControl
        if (control == null) {
            // Completes without emitting true, so a subscriber waiting for a value gets none.
            emitter.onComplete()
        } else {
            control.stop(SamsungRepositoryCloseMediaListener(emitter, this))
        }
    }

    /** Polls the play state and position once a second and reports them to both sinks. */
    fun updatePlayState() {
        stopUpdatePlayState()
        refreshTimer = Timer().apply {
            schedule(object : TimerTask() {
                // First poll at once, then every 1000 ms, on the Timer's own thread; results are
                // posted to the main looper.
                override fun run() = pollPlayState()
            }, 0, 1000)
        }
    }

    fun stopUpdatePlayState() {
        refreshTimer?.cancel()
        refreshTimer = null
    }

    private fun pollPlayState() {
        // With no control this tick does nothing, but the timer keeps running.
        val control = deviceMediaControl ?: return
        control.getPlayState(object : MediaControl.PlayStateListener {
            override fun onSuccess(state: MediaControl.PlayStateStatus?) {
                state ?: return
                // Buffering counts as playing; isLive is always false here.
                val info = Community.StateInfo(
                    isPlaying = state == MediaControl.PlayStateStatus.Playing || state == MediaControl.PlayStateStatus.Buffering,
                    isFinish = state == MediaControl.PlayStateStatus.Finished,
                    isLive = false,
                )
                Handler(Looper.getMainLooper()).post {
                    flutterApi?.notifyMediaPlayState(info)
                    managerListener?.notifyMediaPlayState(info)
                }
                // Only Finished ends the poll. Paused and Stopped keep polling every second.
                if (state == MediaControl.PlayStateStatus.Finished) stopUpdatePlayState()
            }

            override fun onError(error: ServiceCommandError?) {
                Timber.tag(TAG).e("getPlayState error: ${error?.message}")
            }
        })
        // Requested on every tick until a positive value arrives. The position request in the same
        // tick still uses the old value, so the first report may carry -1.
        if (totalMilliSeconds <= 0) {
            control.getDuration(object : MediaControl.DurationListener {
                override fun onSuccess(duration: Long?) {
                    duration?.let { totalMilliSeconds = it }
                }

                override fun onError(error: ServiceCommandError?) {}
            })
        }
        control.getPosition(object : MediaControl.PositionListener {
            override fun onSuccess(position: Long?) {
                position ?: return
                val seekingInfo = Community.SeekingInfo(totalMilliSeconds, position)
                Handler(Looper.getMainLooper()).post {
                    flutterApi?.notifyMediaSeeking(seekingInfo)
                    managerListener?.notifyMediaSeeking(seekingInfo)
                }
            }

            override fun onError(error: ServiceCommandError?) {}
        })
    }

    fun postCommand(command: Command) {
        // Only these three go through DLNA; remote keys are sent with postSocketCommand.
        when (command) {
            Command.PLAY -> deviceMediaControl?.play(null)
            Command.PAUSE -> deviceMediaControl?.pause(null)
            Command.STOP -> deviceMediaControl?.stop(null)
            else -> Timber.tag(TAG).d("command $command goes by postSocketCommand on Samsung")
        }
    }

    fun seek(position: Long) {
        // Sent without a listener, so a failure goes unreported.
        deviceMediaControl?.seek(position, null)
    }

    fun setVolume(volume: Float) {
        // Sent without a listener, and no volume is reported back to the sinks.
        deviceVolumeControl?.setVolume(volume, null)
    }

    /** The remote-control channel of the connected TV, with the saved token when there is one. */
    private fun remoteControlUri(): URI {
        // Blocks the calling thread until the storage flow yields its first token.
        val token = runBlocking { MLConnectSDKStorage.getInstance().samsungToken.first() }
        // NO_WRAP keeps a trailing newline out of the query string.
        val name = Base64.encodeToString("Remote".toByteArray(), Base64.NO_WRAP)
        return URI("wss://$connectedAddress:8002/api/v2/channels/samsung.remote.control?name=$name&token=$token")
    }

    /** Opens the TV's websocket; once the TV accepts it, [onReady] gets the socket. */
    private fun withSocket(onReady: (WebSocketClient?) -> Unit) {
        // The holder lets the listener reach the socket that the same statement creates.
        val socketRef = Ref.ObjectRef<WebSocketClient?>()
        socketRef.element = SamsungRepositorySocketClient(object : SocketListener {
            override fun onSuccess() {
                onReady(socketRef.element)
                // Closed right after the single send, so every command opens its own connection.
                socketRef.element?.close()
            }

            override fun onError(error: Exception?) {
                Timber.tag(TAG).e(error, "remote-control socket failed")
                socketRef.element?.close()
            }
        }, remoteControlUri())
        socketRef.element?.connect()
    }

    fun postSocketCommand(command: SocketCommand) = withSocket {
        it?.send(
            "{\"method\":\"ms.remote.control\",\"params\":{\"Cmd\":\"Click\",\"DataOfCmd\":\"${command.name}\"," +
                "\"Option\":\"false\",\"TypeOfRemote\":\"SendRemoteKey\"}}"
        )
    }

    /** Opens the TV's browser on [url]. */
    fun connectBroadcast(url: String) {
        val socketRef = Ref.ObjectRef<WebSocketClient?>()
        // The listener receives the holder and the URL, and does the sending itself once the TV
        // accepts.
        socketRef.element = SamsungRepositorySocketClient(SamsungRepositoryConnectBroadcastListener(socketRef, url), remoteControlUri())
        socketRef.element?.connect()
    }

    /** Launches an app by id; typeSamsung 2 is a web app, anything else a native one. */
    fun openChannel(channelID: String, typeSamsung: Int): Observable<Boolean> = Observable.create { emitter ->
        val actionType = if (typeSamsung == 2) "DEEP_LINK" else "NATIVE_LAUNCH"
        val socketRef = Ref.ObjectRef<WebSocketClient?>()
        socketRef.element = SamsungRepositorySocketClient(object : SocketListener {
            override fun onSuccess() {
                socketRef.element?.send(
                    "{\"method\":\"ms.channel.emit\",\"params\":{\"event\":\"ed.apps.launch\",\"to\":\"host\"," +
                        "\"data\":{\"appId\":\"$channelID\",\"action_type\":\"$actionType\"}}}"
                )
                socketRef.element?.close()
                // Emitted once the message is sent, without waiting for any answer from the TV.
                emitter.onNext(true)
                emitter.onComplete()
            }

            override fun onError(error: Exception?) {
                Timber.tag(TAG).e(error, "remote-control socket failed")
                socketRef.element?.close()
                // tryOnError ignores the failure if the Observable has already ended; a null error
                // becomes IllegalStateException.
                emitter.tryOnError(error ?: IllegalStateException("remote-control socket failed"))
            }
        }, remoteControlUri())
        socketRef.element?.connect()
    }

    /**
     * Only polling stops; the device stays connected.
     */
    fun onDestroy() = stopUpdatePlayState()

    companion object {
        /** Sends the volume to both sinks on the main thread. */
        @JvmStatic
        fun notifyVolumeListeners(volume: Float, repository: SamsungRepository) {
            // Everything, including building VolumeInfo, runs on the main looper, so callers may
            // report from any thread.
            Handler(Looper.getMainLooper()).post {
                val volumeInfo = Community.VolumeInfo(volume.toDouble())
                repository.flutterApi?.notifyVolumeState(volumeInfo)
                repository.managerListener?.notifyVolumeState(volumeInfo)
            }
        }
    }
}
