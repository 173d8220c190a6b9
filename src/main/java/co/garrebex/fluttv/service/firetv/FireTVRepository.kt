/*
 * Wraps Connect SDK discovery, device linking and media casting, plus an ADB shell connection,
 * behind RxJava streams. discover() registers service classes and streams discovered devices while
 * filling the shared listDevice. sendAdbConnect() picks one of those devices and opens a
 * DeviceConnection to it; when that connection is established, a package listing is queued, and
 * its shell output is buffered, debounced and parsed into the listChannel() stream. connect() then
 * links the same chosen device, reads its capabilities and subscribes to its play state, which
 * drives a one-second position poll reported to both the Flutter Api and the ManagerListener.
 * Remote keys and text go out as shell commands over the ADB connection. initContext() has to run
 * first, because discovery and key loading both use the stored context.
 */
package co.garrebex.fluttv.service.firetv

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import app.rx.ObservableCreate
import co.SingleCreate
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community.Api
import co.garrebex.fluttv.community.Community.ApiResult
import co.garrebex.fluttv.community.Community.ConnectionError
import co.garrebex.fluttv.community.Community.ManagerListener
import co.garrebex.fluttv.community.Community.SeekingInfo
import co.garrebex.fluttv.community.Community.StateInfo
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.LogText
import co.garrebex.fluttv.community.getPort
import co.garrebex.fluttv.community.serviceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.ConnectFailedException
import co.garrebex.fluttv.error.DeviceDisconnectedException
import co.garrebex.fluttv.error.PlayMediaException
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.fluttv.service.firetv.console.ConsoleBuffer
import co.garrebex.fluttv.service.firetv.debound.Debouncer
import co.garrebex.fluttv.service.firetv.devconn.DeviceConnection
import co.garrebex.fluttv.service.firetv.devconn.DeviceConnectionListener

import com.connectsdk.core.MediaInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.discovery.DiscoveryProvider
import com.connectsdk.discovery.provider.FireTVDiscoveryProvider
import com.connectsdk.service.DeviceService
import com.connectsdk.service.FireTVService
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaControl.PlayStateStatus
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.PowerControl
import com.connectsdk.service.capability.TVControl
import com.connectsdk.service.capability.TextInputControl
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.capability.WebAppLauncher
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import com.connectsdk.service.sessions.WebAppSession

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import org.apache.http.NameValuePair
import com.cgutman.adblib.AdbCrypto
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import timber.log.Timber

/**
 * deviceEmitter receives the ready and disconnected events forwarded by localConnectListener.
 * listDevice is passed in by the caller and is filled and pruned by the discovery listener, so
 * anything that shares the list sees discovery results.
 */
class FireTVRepository constructor(
    val deviceEmitter: ObservableEmitter<Pair<Device, Throwable?>>,
    private val listDevice: MutableList<ConnectableDevice>,
) : DeviceConnectionListener {
    /**
     * Set only when listChannel() is subscribed; a newer subscription replaces the older emitter.
     * processConsoleOutput sends parsed package lines here.
     */
    private var channelsEmitter: ObservableEmitter<List<Any>>? = null

    /**
     * Read by loadAdbCrypto, so initContext must run before any ADB connection starts, or the
     * lateinit access throws.
     */
    private lateinit var context: Context
    private var wasInitialized: Boolean = false
    /**
     * Scratch builder shared by every shell command. Each sender appends, queues the whole text
     * and resets the length to 0, so no text carries over into the next command.
     */
    private val commandBuffer: StringBuilder = StringBuilder()
    private val TERM_LENGTH = 64000
    /**
     * Holds the emitter of the latest sendAdbConnect subscription. It completes when the
     * connection is established and gets tryOnError when the connection fails.
     */
    private var adbConnectEmitter: ObservableEmitter<Boolean>? = null
    /**
     * Address the ADB DeviceConnection dials. getDeviceToConnect or the fallback in sendAdbConnect
     * sets it, so it keeps its previous value when neither assigns one.
     */
    private var currentConnectedIP: String = ""
    private var refreshTimer: Timer? = null
    /**
     * Period, in milliseconds, of the position poll in startUpdating.
     */
    private val REFRESH_INTERVAL_MS = 1000
    private var managerListener: ManagerListener? = null
    private var flutterApi: Api? = null
    private var isLaunched = false
    /**
     * Last play state reported by playStateListener.
     */
    private var mPlayState: PlayStateStatus? = PlayStateStatus.Idle
    /**
     * -1 means the duration is not known yet. Each successful launch resets it, and
     * durationListener fills it in later; the position poll reports whatever value it holds at
     * that moment.
     */
    private var totalMilliSeconds: Long = -1
    /**
     * Stays null until the first registerDeviceService call. Once it is set, later calls skip
     * registration entirely.
     */
    private var currentDeviceType: DeviceType? = null

    /**
     * The capability handles below are filled by setUpServices. A handle is null when the device
     * lacks that capability, so every use goes through ?.
     */
    private var deviceTVControl: TVControl? = null
    private var devicePowerControl: PowerControl? = null
    private var deviceKeyControl: KeyControl? = null
    private var deviceVolumeControl: VolumeControl? = null
    private var deviceMediaControl: MediaControl? = null
    private var deviceMediaPlayer: MediaPlayer? = null

    private var deviceWebAppLauncher: WebAppLauncher? = null
    private var deviceWebAppSession: WebAppSession? = null

    private var deviceLauncher: Launcher? = null
    /**
     * Set by a successful playMedia launch and cleared whenever it is closed. closeMediaAsync uses
     * it to choose between closing the session and sending HOME.
     */
    private var launchSession: LaunchSession? = null

    private var deviceTextInputControl: TextInputControl? = null


    private var isPlaying: Boolean = true
    /**
     * Tells processConsoleOutput whether the buffered shell output belongs to the package listing.
     * Only LISTAPP output is parsed; every other sender resets this to NONE.
     */
    private var currentCommandType: CommandType = CommandType.NONE
    /**
     * One console buffer per ADB connection. A buffer is created when the connection is
     * established, removed when its stream fails or closes, and all buffers are cleared on
     * disconnect.
     */
    private val consoleMap: HashMap<DeviceConnection, ConsoleBuffer> = HashMap()
    private val debouncer = Debouncer()
    private var appID: String? = null
    /**
     * The device picked by sendAdbConnect; connect() only ever links this device.
     */
    private var connectingDevice: ConnectableDevice? = null
    private var connectedDevice: ConnectableDevice? = null
    var connection: DeviceConnection? = null
    /**
     * Kept so that a later discovery removes the previous listener before adding its own.
     */
    private var discoveryListener: DiscoveryManagerListener? = null

    /**
     * Idempotent: after the first call, later calls return at once and keep the first context.
     */
    fun initContext(context: Context) {
        if (wasInitialized) {
            return
        }
        // A new key pair is generated only when none can be read from filesDir. The write runs on
        // a background thread, so the file I/O does not block the caller.
        if (AdbUtils.readCryptoConfig(context.filesDir) == null) {
            val thread = Thread {
                writeCryptoConfig(context)
            }
            thread.start()
        }
        this.context = context
        DiscoveryManager.init(context.applicationContext)
        wasInitialized = true
    }

    /**
     * Forwards ready and disconnected events to deviceEmitter as Device pairs. The second element
     * is null for ready and a DeviceDisconnectedException for disconnect, which is how subscribers
     * tell the two apart. The other callbacks do nothing here, because connect() adds its own
     * listener to handle them.
     */
    private val localConnectListener: ConnectableDeviceListener =
        object : ConnectableDeviceListener {
            override fun onDeviceReady(device: ConnectableDevice?) {
                if (device != null) {
                    deviceEmitter?.onNext(
                        Pair(
                            Device(
                                device.id,
                                device.friendlyName,
                                DeviceType.FIRETV,
                                device.ipAddress,
                                device.getPort(),
                                device.modelNumber ?: "",
                                device.modelName ?: "",
                                device.toJSONObject()
                            ),
                            null
                        )
                    )
                }
            }

            override fun onDeviceDisconnected(device: ConnectableDevice?) {
                if (device != null) {
                    deviceEmitter?.onNext(
                        Pair(
                            Device(
                                device.id,
                                device.friendlyName,
                                DeviceType.FIRETV,
                                device.ipAddress,
                                device.getPort(),
                                device.modelNumber ?: "",
                                device.modelName ?: "",
                                device.toJSONObject()
                            ),
                            DeviceDisconnectedException()
                        )
                    )
                }
            }

            override fun onPairingRequired(
                device: ConnectableDevice?,
                service: DeviceService?,
                pairingType: DeviceService.PairingType?
            ) = Unit

            override fun onCapabilityUpdated(
                device: ConnectableDevice?,
                added: MutableList<String>?,
                removed: MutableList<String>?
            ) = Unit

            override fun onConnectionFailed(
                device: ConnectableDevice?,
                error: ServiceCommandError?
            ) = Unit

        }

    private fun checkSpecialDevice(device: ConnectableDevice): Boolean {
        if (device.serviceClass == "DIALService" && device.manufacturer != null) {
            val manufacturer = device.manufacturer.lowercase()
            return (manufacturer.contains("vizio") || manufacturer.contains("google") || manufacturer.contains(
                "amazon"
            ) || manufacturer.contains("samsung"))
        }
        return false
    }

    /**
     * Turns each reported state into a StateInfo and sends it to both listeners. isPlaying covers
     * Playing and Buffering; isFinish covers only Finished. The state then steers the poll:
     * Playing starts it and asks for the duration, while Finished, Paused and every other state
     * stop it. A null state is ignored.
     */
    private val playStateListener: MediaControl.PlayStateListener =
        object : MediaControl.PlayStateListener {
            override fun onSuccess(playState: PlayStateStatus?) {
                Log.d(TAG, "playMedia PlayStateListener success: $playState")
                playState?.let {
                    mPlayState = it
                    val info = StateInfo()
                    info.isPlaying = it == PlayStateStatus.Playing || it == PlayStateStatus.Buffering
                    info.isFinish = it == PlayStateStatus.Finished
                    flutterApi?.notifyMediaPlayState(info)
                    managerListener?.notifyMediaPlayState(info)
                    when (it) {
                        PlayStateStatus.Finished -> {
                            stopUpdating()
                            val info = SeekingInfo()
                            info.totalMilliSeconds = -1L
                            info.position = -1L
                            // Finished also sends a -1/-1 SeekingInfo to reset progress, posted on
                            // the main thread one second after the state notification.
                            Handler(Looper.getMainLooper()).postDelayed({
                                flutterApi?.notifyMediaSeeking(info)
                                managerListener?.notifyMediaSeeking(info)
                            }, 1000L)
                        }

                        PlayStateStatus.Playing -> {
                            startUpdating()
                            // The duration is requested only when a media control and a connected
                            // device both exist and the device reports the Duration capability;
                            // the answer reaches totalMilliSeconds asynchronously.
                            deviceMediaControl?.let { control ->
                                connectedDevice?.let { device ->
                                    if (device.hasCapability(MediaControl.Duration)) {
                                        control.getDuration(durationListener)
                                    }
                                }
                            }
                        }

                        PlayStateStatus.Paused -> {
                            stopUpdating()
                        }

                        else -> {
                            stopUpdating()
                        }
                    }
                }
            }

            override fun onError(error: ServiceCommandError?) {
                Log.e(TAG, "playMedia PlayStateListener error: " + error?.message)
            }
        }

    private val durationListener: MediaControl.DurationListener =
        object : MediaControl.DurationListener {
            // A null duration leaves the previous total in place.
            override fun onSuccess(duration: Long?) {
                Log.d(TAG, "playMedia DurationListener success: " + totalMilliSeconds)
                duration?.let { totalMilliSeconds = duration }
            }

            override fun onError(error: ServiceCommandError?) {
                Log.e(TAG, "playMedia DurationListener error: " + error?.message)
            }
        }

    /**
     * Subscribing only stores the emitter. Items arrive later, when a package listing queued by
     * notifyConnectionEstablished is parsed, so subscribe before sendAdbConnect to receive that
     * listing.
     */
    fun listChannel(): Observable<List<Any>> {
        Log.d(TAG, "listChannel : listDevice $listDevice")
        return ObservableCreate<List<Any>> { emitter -> listChannels(this, emitter) }
    }

    /**
     * Builds the Device sent by discovery. Unlike the listener conversions, it uses a fixed port
     * string "8060" and also carries the manufacturer and service class.
     */
    private fun deviceConverter(device: ConnectableDevice): Device {
        return Device(
            device.id,
            device.friendlyName,
            DeviceType.FIRETV,
            device.ipAddress,
            "8060",
            device.manufacturer ?: "",
            device.serviceClass,
            device.modelNumber ?: "",
            device.modelName ?: "",
            device.toJSONObject()
        )
    }

    /**
     * Starts the given package through the monkey tool with the launcher category and a single
     * event. The stream emits true as soon as the command is queued, even when no connection
     * exists; it never completes.
     */
    fun openChannel(channelID: String): Observable<Boolean> {
        return ObservableCreate<Boolean> { emitter ->
            currentCommandType = CommandType.NONE
            // single quotes are escaped so the package name stays one shell argument
            commandBuffer.append("monkey -p '${channelID.replace("'", "'\\''")}' -c android.intent.category.LAUNCHER 1")
            commandBuffer.append("\n")
            connection?.queueCommand(commandBuffer.toString())
            commandBuffer.setLength(0)
            emitter?.onNext(true)
        }
    }

    /**
     * Service registration and clearing listDevice happen when discover() is called; the discovery
     * itself starts only when the returned Observable is subscribed.
     */
    fun discover(device: DeviceType, services: Map<String, String>): Observable<Device> {
        registerDeviceService(device, services)
        listDevice.clear()
        return ObservableCreate<Device> { emitter -> startDiscovery(this, emitter) }
    }


    fun setManagerListener(listener: ManagerListener) {
        managerListener = listener
    }

    fun setFlutterApi(api: Api) {
        flutterApi = api
    }

    /**
     * Makes two passes over listDevice, matching by friendly name. Example: "Den" appears as a
     * DIALService at address a and as a FireTVService. The first pass sets currentConnectedIP to
     * a, since the last matching non-FireTVService entry wins. The second pass returns the first
     * matching FireTVService entry. If no FireTVService entry matches, a new empty
     * ConnectableDevice is returned.
     */
    private fun getDeviceToConnect(item: Device): ConnectableDevice {
        run {
            listDevice.forEach { device ->
                if (device.friendlyName == item.name && device.serviceClass != "FireTVService") {
                    currentConnectedIP = device.ipAddress
                    Log.d(TAG, "connect IP: ${device.serviceClass}/${currentConnectedIP}")
                }
            }
        }
        listDevice.forEach { device ->
            if (device.friendlyName == item.name && device.serviceClass == "FireTVService") {
                Log.d(TAG, device.friendlyName.toString())
                return device
            }
        }
        return ConnectableDevice()
    }

    /**
     * Needs sendAdbConnect to have chosen connectingDevice first; with none chosen, neither branch
     * emits. A previously connected device at a different address loses its listeners and is
     * disconnected; one at the same address is left as it is.
     */
    fun connect(device: Device): Single<Boolean> {
        Log.d(TAG, "connect begin device: ${device.marshalled}")
        return run {
            SingleCreate<Boolean> { emitter ->
                    Log.d(TAG, "connect listDevice: $listDevice")
                    if (connectedDevice != null) {
                        if (connectedDevice!!.ipAddress != device.address) {
                            connectedDevice!!.listeners.forEach { listener ->
                                connectedDevice?.removeListener(listener)
                            }
                            connectedDevice!!.disconnect()
                        }
                    }
                    // A device that is already connected is adopted at once: its capabilities are
                    // set up and the Single succeeds without reconnecting.
                    if (connectingDevice != null && connectingDevice!!.isConnected) {
                        connectedDevice = connectingDevice
                        setUpServices(connectedDevice ?: return@SingleCreate)
                        emitter.onSuccess(true)
                    }else {
                        connectingDevice?.let {
                            // Every existing listener is removed first, so only the two listeners
                            // added below receive events from this attempt.
                            it.listeners.forEach { listener -> it.removeListener(listener) }
                            it.addListener(localConnectListener)
                            it.addListener(object : ConnectableDeviceListener {
                                // A null device fails the Single with ConnectFailedException.
                                // Otherwise capabilities are set up before success, so subscribers
                                // can use them right away.
                                override fun onDeviceReady(device: ConnectableDevice?) {
                                    connectedDevice = device
                                    if (connectedDevice == null) {
                                        emitter.onError(ConnectFailedException())
                                    } else {
                                        device?.let {
                                            Log.d(TAG, "connect onDeviceReady: $it")
                                            setUpServices(it)
                                            emitter.onSuccess(true)
                                        }
                                    }
                                }

                                override fun onDeviceDisconnected(device: ConnectableDevice?) {
                                    LogText.appendAndLog(
                                        StringBuilder("onDeviceDisconnected: "),
                                        device?.toString(),
                                        TAG
                                    )
                                    // The disconnect is turned into an error only while the
                                    // emitter is not disposed.
                                    if (!emitter.isDisposed) {
                                        LogText.appendAndLog(
                                            StringBuilder("notify onDeviceDisconnected: "),
                                            device?.toString(),
                                            TAG
                                        )
                                        emitter.onError(DeviceDisconnectedException())
                                    }
                                }

                                override fun onPairingRequired(
                                    device: ConnectableDevice?,
                                    service: DeviceService?,
                                    pairingType: DeviceService.PairingType?
                                ) {
                                    Log.i(TAG,
                                        "onPairingRequired: ${device.toString()} pairingType: $pairingType")
                                    // Only PIN_CODE pairing is forwarded to Flutter, as a
                                    // successful ApiResult; other pairing types are only logged.
                                    if (pairingType === DeviceService.PairingType.PIN_CODE) {
                                        val result = ApiResult()
                                        result.success = true
                                        flutterApi?.notifyPairRequire(result)
                                    }
                                }

                                override fun onCapabilityUpdated(
                                    device: ConnectableDevice?,
                                    added: MutableList<String>?,
                                    removed: MutableList<String>?
                                ) {
                                    Log.i(TAG, "onCapabilityUpdated")
                                }

                                // Reports a connect_device_fail ConnectionError to Flutter, with
                                // the SDK message plus the device and its service class when they
                                // are present.
                                override fun onConnectionFailed(
                                    device: ConnectableDevice?, error: ServiceCommandError?
                                ) {
                                    Log.e(TAG, "onConnectionFailed: " + error?.message)
                                    val connectionError = ConnectionError()
                                    connectionError.category = "connect_device_fail"
                                    error?.let { connectionError.cause = it.message }
                                    device?.let {
                                        connectionError.device = it.toDTODevice()
                                        connectionError.serviceType = it.serviceClass
                                    }
                                    flutterApi?.notifyConnectionError(connectionError)
                                }
                            })
                            it.connect()
                            Log.d(TAG, "start connect: $connectedDevice")
                        }
                    }

                }
        }
    }

    /**
     * Caches every capability the device offers and subscribes playStateListener, which is what
     * starts play-state and position reporting.
     */
    private fun setUpServices(device: ConnectableDevice) {
        deviceTVControl = device.getCapability(TVControl::class.java)
        devicePowerControl = device.getCapability(PowerControl::class.java)
        deviceKeyControl = device.getCapability(KeyControl::class.java)
        deviceVolumeControl = device.getCapability(VolumeControl::class.java)
        deviceLauncher = device.getCapability(Launcher::class.java)
        deviceMediaControl = device.getCapability(MediaControl::class.java)
        deviceMediaPlayer = device.getCapability(MediaPlayer::class.java)
        deviceTextInputControl = device.getCapability(TextInputControl::class.java)
        deviceWebAppLauncher = device.getCapability(WebAppLauncher::class.java)
        deviceMediaControl?.subscribePlayState(playStateListener)
    }

    /**
     * Registration happens only on the first call. With an empty map, the FireTV service and its
     * provider are registered. Otherwise each key is a class name under com.connectsdk.service and
     * each value a class name under com.connectsdk.discovery.provider; for example, "CastService"
     * to "CastDiscoveryProvider" loads both of those classes. An unknown name throws
     * ClassNotFoundException out of discover().
     */
    private fun registerDeviceService(
        currentDeviceType: DeviceType, services: Map<String, String>
    ) {
        if (this.currentDeviceType == null) {
            // Pairing level OFF is set once, together with the first registration.
            DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.OFF)
            if (services.isEmpty()) {
                DiscoveryManager.getInstance().registerDeviceService(
                    FireTVService::class.java, FireTVDiscoveryProvider::class.java
                )
            } else {
                services.map {
                    DiscoveryManager.getInstance().registerDeviceService(
                        Class.forName("com.connectsdk.service.${it.key}") as Class<out DeviceService>,
                        Class.forName("com.connectsdk.discovery.provider.${it.value}") as Class<out DiscoveryProvider>
                    )
                }
            }
        }
        this.currentDeviceType = currentDeviceType
    }


    /**
     * Polling stops as soon as playMedia is called, before any subscription. On subscribe, the
     * media is launched through MediaPlayer. On success the stream emits true but does not
     * complete; on failure Flutter gets a ConnectionError and the stream errors with
     * PlayMediaException. If the device has no MediaPlayer, nothing is emitted.
     */
    fun playMedia(
        url: String,
        mimeType: String,
        title: String,
        description: String,
        icon: String,
        loop: Boolean,
        inPlaylist: Boolean? = false
    ): Observable<Boolean> {
        stopUpdating()
        return ObservableCreate<Boolean> { emitter ->
            if (inPlaylist == null || inPlaylist == false) {
                // close the current media first and give the device a moment before starting the new one
                performCloseMedia()
                // This sleep blocks whichever thread subscribes for half a second.
                Thread.sleep(500)
            }
            val logger = Timber.Forest
            logger.tag(TAG)
            logger.e("playMedia start")
            val mediaInfo = MediaInfo.Builder(url, mimeType).setTitle(title)
                .setDescription(description).setIcon(icon).build();
            deviceMediaPlayer?.playMedia(
                mediaInfo,
                loop,
                object : MediaPlayer.LaunchListener {
                    override fun onSuccess(`object`: MediaPlayer.MediaLaunchObject?) {
                        Log.e(TAG, "playMedia success")
                        totalMilliSeconds = -1
                        launchSession = `object`?.launchSession
                        // From here on, position polling and seek use the media control returned
                        // by this launch, replacing the one from setUpServices.
                        deviceMediaControl = `object`?.mediaControl
                        emitter?.onNext(true)
                    }

                    override fun onError(error: ServiceCommandError?) {
                        val errorLogger = Timber.Forest
                        errorLogger.e(
                            LogText.tagged(errorLogger, TAG, "playMedia error: ")
                                .append(error?.message).toString()
                        )
                        val connectionError = ConnectionError()
                        connectionError.category = "cast_photo_fail"
                        // The category follows the MIME prefix: "video/mp4" gives cast_video_fail,
                        // "audio/mpeg" gives cast_audio_fail, and anything else, such as
                        // "image/jpeg", keeps cast_photo_fail.
                        if (mimeType.startsWith("video")) {
                            connectionError.category = "cast_video_fail"
                        } else if (mimeType.startsWith("audio")) {
                            connectionError.category = "cast_audio_fail"
                        }
                        error?.let { connectionError.cause = it.message }
                        connectedDevice?.let {
                            connectionError.device = it.toDTODevice()
                            connectionError.serviceType = it.serviceClass
                        }
                        flutterApi?.notifyConnectionError(connectionError)
                        emitter?.onError(PlayMediaException())
                    }
                })
        }
    }

    /**
     * Clears launchSession on success and on error alike. The call does not wait for the close to
     * finish; it does nothing when no session exists.
     */
    private fun performCloseMedia() {
        launchSession?.close(object : ResponseListener<Any?> {
            override fun onSuccess(`object`: Any?) {
                launchSession = null
            }

            override fun onError(error: ServiceCommandError?) {
                launchSession = null
            }
        })
    }

    /**
     * Cancels any running timer so that only one poll exists at a time. The task runs at once and
     * then every REFRESH_INTERVAL_MS on the Timer's own thread. Each tick asks for the position
     * only when a media control and a connected device exist and the device has the Position
     * capability.
     */
    private fun startUpdating() {
        if (refreshTimer != null) {
            refreshTimer?.cancel()
            refreshTimer = null
        }
        val timer = Timer()
        refreshTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                val logger = Timber.Forest
                logger.tag(TAG)
                logger.d("Updating information")
                if (deviceMediaControl != null && connectedDevice != null) {
                    if (connectedDevice!!.hasCapability(MediaControl.Position)) {
                        deviceMediaControl?.getPosition(object : MediaControl.PositionListener {
                            override fun onSuccess(position: Long?) {
                                val positionLogger = Timber.Forest
                                positionLogger.tag(TAG)
                                positionLogger.d("PositionListener onSuccess: position: $position/$totalMilliSeconds")
                                val info = SeekingInfo()
                                info.totalMilliSeconds = totalMilliSeconds
                                info.position = position
                                managerListener?.notifyMediaSeeking(info)
                                flutterApi?.notifyMediaSeeking(info)
                                // the end of the media has been reached
                                if (position != null && totalMilliSeconds == position) {
                                    refreshTimer?.cancel()
                                }
                            }

                            override fun onError(error: ServiceCommandError?) {
                                val positionLogger = Timber.Forest
                                positionLogger.tag(TAG)
                                positionLogger.e("PositionListener err: $error")
                            }
                        })
                    }
                }
            }
        }, 0L, REFRESH_INTERVAL_MS.toLong())
    }

    /**
     * Does nothing when no timer is set. Otherwise it cancels and forgets the timer, since a
     * cancelled java.util.Timer cannot be scheduled again and startUpdating always creates a new
     * one.
     */
    private fun stopUpdating() {
        if (refreshTimer == null) {
            return
        }
        refreshTimer?.cancel()
        refreshTimer = null
    }

    fun closeMedia(): Observable<Boolean> {
        return ObservableCreate<Boolean> { emitter ->
                closeMediaAsync(this, emitter)
            }
    }

    /**
     * Stops scanning; the discovery listener stays registered until the next discovery replaces
     * it.
     */
    fun stopDiscover() {
        DiscoveryManager.getInstance().stop()
    }

    /**
     * Stops discovery, the position poll and the ADB connection; the Connect SDK device link is
     * not touched here.
     */
    fun onDestroy() {
        DiscoveryManager.getInstance().stop()
        stopUpdating()
        connection?.close()
    }

    /**
     * Works on the repository's current connected device and ADB connection.
     */
    fun disconnect(device: Device): Single<Boolean> {
        return SingleCreate<Boolean> { emitter -> disconnectDevice(this, emitter) }
    }

    /**
     * Remote commands go out as shell key events over the ADB connection rather than through
     * KeyControl, and each is mapped to a fixed key code string.
     */
    fun postCommand(command: Command) {
        Log.i("FireTVCastRepository", "postCommand ${command.cmd}")
        when (command) {
            Command.PLAY_PAUSE -> {
                sendAdbCommand("85")
            }

            Command.RIGHT -> {
                sendAdbCommand("22")
            }

            Command.LEFT -> {
                sendAdbCommand("21")
            }

            Command.UP -> {
                sendAdbCommand("19")
            }

            Command.DOWN -> {
                sendAdbCommand("20")
            }

            Command.ENTER -> {
                sendAdbCommand("66")
            }

            Command.BACK -> {
                sendAdbCommand("4")
            }

            Command.HOME -> {
                sendAdbCommand("3")
            }

            Command.KEY_MENU -> {
                sendAdbCommand("82")
            }

            Command.SEEK_BACKWARD -> {
                sendAdbCommand("89")
            }

            Command.SEEK_FORWARD -> {
                sendAdbCommand("90")
            }

            Command.DELETE -> {
                sendAdbCommand("67")
            }

            Command.SEARCH -> {
                sendAdbCommand("84")
            }

            else -> {
                sendAdbCommand("")
            }

        }
    }

    private fun playPause() {
        if (mPlayState == PlayStateStatus.Playing) {
            deviceMediaControl?.pause(object : ResponseListener<Any> {
                override fun onSuccess(`object`: Any?) {
                    isPlaying = false
                }

                override fun onError(error: ServiceCommandError?) {
                    Log.d(TAG, error?.message.toString())
                    val connectionError = ConnectionError()
                    connectionError.category = "press_remote_fail"
                    error?.let { connectionError.cause = it.message }
                    connectedDevice?.let {
                        connectionError.device = it.toDTODevice()
                        connectionError.serviceType = it.serviceClass
                    }
                    flutterApi?.notifyConnectionError(
                        connectionError
                    )
                }
            })
        } else if (mPlayState == PlayStateStatus.Paused) {
            deviceMediaControl?.play(object : ResponseListener<Any> {
                override fun onSuccess(`object`: Any?) {
                    isPlaying = true
                }

                override fun onError(error: ServiceCommandError?) {
                    Log.d(TAG, error?.message.toString())
                    val connectionError = ConnectionError()
                    connectionError.category = "press_remote_fail"
                    error?.let { connectionError.cause = it.message }
                    connectedDevice?.let {
                        connectionError.device = it.toDTODevice()
                        connectionError.serviceType = it.serviceClass
                    }
                    flutterApi?.notifyConnectionError(connectionError)
                }
            })
        }
    }

    /**
     * Passes the position straight to the current media control; with no control, nothing happens.
     */
    fun seek(position: Long) {
        Log.d(TAG, "seek position: $position")
        deviceMediaControl?.seek(position, object : ResponseListener<Any> {
            override fun onSuccess(`object`: Any?) {
            }

            override fun onError(error: ServiceCommandError?) {
            }
        })
    }

    /**
     * A null text is ignored. Single quotes are closed, escaped and reopened, so "it's" is sent as
     * 'it'\''s' and arrives as one argument.
     */
    fun sendText(text: String?) {
        if (text == null) return
        // single quotes are escaped so the text stays one shell argument
        commandBuffer.append("input text '${text.replace("'", "'\\''")}'")
        commandBuffer.append("\n")
        connection?.queueCommand(commandBuffer.toString())
        commandBuffer.setLength(0)
    }

    //FOR ADB
    fun sendAdbConnect(device: Device): Observable<Boolean> {
        return ObservableCreate<Boolean> { emitter ->
            adbConnectEmitter = emitter
            var connectableDevice: ConnectableDevice
            if (listDevice.none { it.friendlyName == device.name && it.serviceClass == "FireTVService" }) {
                connectableDevice = ConnectableDevice(device.marshalled)
                // No discovered match to take the address from: the shell goes to the device given.
                currentConnectedIP = device.address
                connectableDevice.addService(
                    DeviceService.getService(
                        device.marshalled.getJSONObject("services")
                    )
                )
                Log.d(TAG, "connectableDevice: $connectableDevice")
            } else {
                connectableDevice = getDeviceToConnect(device)
            }
            connection?.close()
            connectingDevice = connectableDevice
            // The connection reports back through this repository's DeviceConnectionListener
            // methods.
            connection = DeviceConnection(this, currentConnectedIP, 5555)
            connection?.startConnect()
        }
    }

    /**
     * Builds a connect_device_fail error from the exception and connectingDevice, fails any
     * pending sendAdbConnect stream, then hands the error to Flutter.
     */
    override fun notifyConnectionFailed(connection: DeviceConnection?, e: Exception?) {
        val error = ConnectionError()
        error.category = "connect_device_fail"
        e?.let {
            error.cause = it.message
            val logger = Timber.Forest
            logger.e(
                LogText.tagged(logger, TAG, "notifyConnectionFailed ").append(it.message).toString()
            )
        }
        connectingDevice?.let {
            error.device = it.toDTODevice()
            error.serviceType = it.serviceClass
        }

        // The pending ADB connect fails with it.
        adbConnectEmitter?.tryOnError(ConnectFailedException())
        // The Flutter notification is posted to the main thread, whatever thread reported the
        // failure.
        Handler(Looper.getMainLooper()).post {
            notifyConnectionError(this, error)
        }
    }

    /**
     * Loads the stored ADB key pair from filesDir; this depends on initContext having stored the
     * context.
     */
    override fun loadAdbCrypto(devConn: DeviceConnection?): AdbCrypto? {
        return AdbUtils.readCryptoConfig(context.filesDir)
    }

    /**
     * Gives the connection a fresh console buffer. If the connection is still open, it completes
     * the pending sendAdbConnect stream and queues a listing of third-party packages with their
     * file paths, marked LISTAPP so that the output is parsed into channels.
     */
    override fun notifyConnectionEstablished(connection: DeviceConnection?) {
        consoleMap[connection!!] = ConsoleBuffer(TERM_LENGTH)
        if (!connection.isClosed) {
            val emitter = adbConnectEmitter
            emitter?.let { emitter?.onComplete() }
            currentCommandType = CommandType.LISTAPP
            commandBuffer.append("pm list packages -3 -f")
            commandBuffer.append("\n")
            // The listing is queued on the repository's current connection, not on the connection
            // passed in.
            this.connection?.queueCommand(commandBuffer.toString())
            commandBuffer.setLength(0)
        }
    }

    /**
     * With the buffer removed, receivedData drops any further output from this connection.
     */
    override fun notifyStreamFailed(connection: DeviceConnection?, e: Exception?) {
        consoleMap.remove(connection)
    }

    override fun notifyStreamClosed(connection: DeviceConnection?) {
        consoleMap.remove(connection)
    }

    /**
     * For example, "66" queues "input keyevent 66" plus a newline. The command type is reset so
     * that its output is not taken for a package listing.
     */
    private fun sendAdbCommand(command: String) {
        currentCommandType = CommandType.NONE
        commandBuffer.append("input keyevent $command")
        commandBuffer.append("\n")
        connection?.queueCommand(commandBuffer.toString())
        commandBuffer.setLength(0)
    }

    /**
     * Output is kept only for connections that have a console buffer. Parsing is handed to the
     * debouncer with a one-second delay instead of running on every chunk.
     */
    override fun receivedData(connection: DeviceConnection?, data: ByteArray, offset: Int, length: Int) {
        val cb = consoleMap[connection]
        if (cb != null) {
            // drop a trailing BEL character
            val adjLength = if (data[offset + length - 1] == 0x07.toByte()) length - 1 else length
            cb.append(data, offset, adjLength)
            debouncer.debounce(
                Void::class.java,
                Runnable { processConsoleOutput(cb, this) },
                1000L,
                TimeUnit.MILLISECONDS
            )
        }
    }

    @Throws(UnsupportedEncodingException::class)
    private fun getQuery(params: List<NameValuePair>): String {
        val result = StringBuilder()
        var first = true
        for (param in params) {
            if (first) {
                first = false
            } else {
                result.append("&")
            }
            result.append(URLEncoder.encode(param.name, "UTF-8"))
            result.append("=")
            result.append(URLEncoder.encode(param.value, "UTF-8"))
        }
        return result.toString()
    }

    /**
     * The helpers here take the repository explicitly and reach its private state through it.
     */
    companion object {
        private const val TAG = "FireTVRepository"

        @JvmStatic
        private fun writeCryptoConfig(context: Context) {
            AdbUtils.writeNewCryptoConfig(context.filesDir)
        }

        /**
         * Removes the previous discovery listener, so each repository has at most one. Every added
         * device is appended to listDevice, but only the FireTVService and four other service
         * classes are emitted. Removed devices leave the list, updates are only logged, and a
         * failure errors the stream while it is not disposed.
         */
        @JvmStatic
        private fun startDiscovery(
            repository: FireTVRepository, emitter: ObservableEmitter<Device>
        ) {
            repository.discoveryListener?.let { DiscoveryManager.getInstance().removeListener(it) }
            val listener = object : DiscoveryManagerListener {

                    override fun onDeviceAdded(
                        manager: DiscoveryManager?, device: ConnectableDevice?
                    ) {
                        LogText.appendAndLog(
                            StringBuilder("onDeviceAdded: ").append(device?.toString()).append('/'),
                            device?.ipAddress,
                            "FiretvRepository"
                        )
                        if (device != null) {
                            repository.listDevice.add(device)
                            if (device.serviceClass == "FireTVService") {
                                val converted = repository.deviceConverter(device)
                                emitter?.onNext(converted)
                            } else if (device.serviceClass == "RokuService" || device.serviceClass == "NetcastTVService" || device.serviceClass == "WebOSTVService" || device.serviceClass == "CastService"
                            ) {
                                val converted = repository.deviceConverter(device)
                                emitter?.onNext(converted)
                            }

                        }
                    }

                    override fun onDeviceUpdated(
                        manager: DiscoveryManager?, device: ConnectableDevice?
                    ) {

                        LogText.appendAndLog(
                            StringBuilder("onDeviceUpdated: "), device?.toString(), TAG
                        )
                    }

                    override fun onDeviceRemoved(
                        manager: DiscoveryManager?, device: ConnectableDevice?
                    ) {
                        LogText.appendAndLog(
                            StringBuilder("onDeviceRemoved: "), device?.toString(), TAG
                        )
                        if (device != null) {
                            repository.listDevice.remove(device)
                        }
                    }

                    override fun onDiscoveryFailed(
                        manager: DiscoveryManager?, error: ServiceCommandError?
                    ) {
                        Log.e(TAG, "onDiscoveryFailed: " + error?.message)
                        if (error != null && !(emitter?.isDisposed == true)) {
                            emitter?.onError(error)
                        }
                    }
                }
            repository.discoveryListener = listener
            DiscoveryManager.getInstance().addListener(listener)
            DiscoveryManager.getInstance().start()
        }

        private fun listChannels(
            repository: FireTVRepository, emitter: ObservableEmitter<List<Any>>
        ) {
            // Replaces any earlier channels emitter; only the newest subscriber receives package
            // lists.
            repository.channelsEmitter = emitter
        }

        /**
         * With no launch session, closing means sending HOME over ADB and reporting true.
         * Otherwise the session is closed and cleared on both outcomes; success emits true and
         * completes, and an error is passed on only when it is non-null.
         */
        @JvmStatic
        private fun closeMediaAsync(
            repository: FireTVRepository, emitter: ObservableEmitter<Boolean>
        ) {
            if (repository.launchSession == null) {
                repository.postCommand(Command.HOME)
                emitter?.onNext(true)
                emitter?.onComplete()
            } else {
                repository.launchSession?.close(object :
                    ResponseListener<Any?> {
                    override fun onSuccess(`object`: Any?) {
                        repository.launchSession = null
                        emitter?.onNext(true)
                        emitter?.onComplete()
                    }

                    override fun onError(error: ServiceCommandError?) {
                        repository.launchSession = null
                        error?.let { emitter?.onError(it) }
                    }
                })
            }
        }

        /**
         * Takes the buffered console text and splits it into lines. It acts only when the last
         * queued command was the package listing and a live channels emitter exists. It keeps
         * lines starting with "package:/data/app", so a line under /data/app is kept and one under
         * /system/app is dropped. The raw lines are emitted only if at least one was kept.
         */
        @JvmStatic
        private fun processConsoleOutput(
            cb: ConsoleBuffer, repo: FireTVRepository
        ) {
            val processed = cb.update()
            val parsedCommand: List<String> = processed.lines()
            Log.d(TAG, "listApp : $parsedCommand ${repo.currentCommandType} ${!parsedCommand.isEmpty()} ${repo.channelsEmitter?.let { (it?.isDisposed == true) }}")

            if (repo.currentCommandType == CommandType.LISTAPP && !parsedCommand.isEmpty()) {
                if (repo.channelsEmitter != null && !(repo.channelsEmitter?.isDisposed == true)) {
                    val apps = ArrayList<Any>()
                    parsedCommand.forEach {
                        if (it.startsWith("package:/data/app")) {
                            apps.add(it)
                        }
                    }
                    if (!apps.isEmpty()) {
                        repo.channelsEmitter?.onNext(apps)
                    }
                }
            }
        }
        /**
         * Forwards the error to Flutter if an Api is set; notifyConnectionFailed calls it on the
         * main thread.
         */
        @JvmStatic
        private fun notifyConnectionError(
            repository: FireTVRepository,
            error: ConnectionError
        ) {
            repository.flutterApi?.notifyConnectionError(error)
        }

        /**
         * Strips every listener from the connected device before disconnecting it, so
         * localConnectListener does not report this disconnect to deviceEmitter. It then drops all
         * console buffers, closes the ADB connection and always succeeds with true.
         */
        @JvmStatic
        private fun disconnectDevice(
            repository: FireTVRepository,
            emitter: SingleEmitter<Boolean>
        ) {
            repository.connectedDevice?.let {
                it.listeners.forEach { listener ->
                    repository.connectedDevice?.removeListener(listener)
                }
            }

            repository.consoleMap.clear()
            repository.connectedDevice?.disconnect()
            repository.connection?.close()
            emitter.onSuccess(true)
        }
    }

}
