/*
 * Discovers Vizio TVs through Connect SDK, connects to one, and then drives media playback,
 * volume, keys and text input on it, reporting results as RxJava streams and as events to a
 * Flutter API and a manager listener. DiscoveryManager.init must have run through initContext
 * before discover, stopDiscover or onDestroy call DiscoveryManager.getInstance(). Discovery fills
 * the caller's listDevice. connect then pins connectedDevice, and setUpServices caches the
 * capability objects that every later command goes through. Play-state updates start or stop a
 * one-second Timer that polls the position and pushes seeking info. The capability fields,
 * connectedDevice, launchSession and totalMilliSeconds are shared across all these paths.
 */
package co.garrebex.fluttv.service.vizio

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.equalWith
import co.garrebex.fluttv.community.getPort
import co.garrebex.fluttv.community.serviceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.ConnectFailedException
import co.garrebex.fluttv.error.DeviceDisconnectedException
import co.garrebex.fluttv.error.PlayMediaException
import co.garrebex.fluttv.service.DeviceType
import com.connectsdk.core.MediaInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.discovery.DiscoveryProvider
import com.connectsdk.discovery.provider.CastDiscoveryProvider
import com.connectsdk.service.CastService
import com.connectsdk.service.DIALService
import com.connectsdk.service.DeviceService
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.MediaControl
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
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import java.io.DataOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.apache.http.NameValuePair

/**
 * deviceEmitter receives a pair for each ready or disconnected event from localConnectListener,
 * with a null throwable when the device is ready. listDevice is owned by the caller but changed
 * here: discover clears it, and the discovery callbacks add and remove entries.
 */
class VizioRepository(
    val deviceEmitter: ObservableEmitter<Pair<Device, Throwable?>>,
    private val listDevice: MutableList<ConnectableDevice>
) {

    /**
     * Set when a device becomes ready or is already connected. connect disconnects it before
     * switching to a device at a different IP. It supplies the device for error reports,
     * capability checks and the sendCommand host.
     */
    private var connectedDevice: ConnectableDevice? = null
    private var connectingDevice: ConnectableDevice? = null
    /**
     * Stays null until the first discover, which uses that null to register discovery services
     * exactly once.
     */
    private var currentDeviceType: DeviceType? = null
    /**
     * Comes from a successful playMedia. Both close paths reset it to null whether the close
     * succeeds or fails, and a null value makes them send HOME instead.
     */
    private var launchSession: LaunchSession? = null
    /**
     * Makes repeated initContext calls no-ops so DiscoveryManager.init runs once.
     */
    private var wasInitialized = false;
    @Volatile
    private var isLaunched = false
    private var vizioDeviceCount: Int = 0

    /**
     * At most one Timer exists at a time: startUpdating cancels and replaces it, and stopUpdating
     * cancels it and sets it to null.
     */
    private var refreshTimer: Timer? = null
    private val REFRESH_INTERVAL_MS = 1000

    private var appID: String? = null

    /**
     * Last state seen by playStateListener. playPause acts only when this is Playing or Paused.
     */
    private var mPlayState: MediaControl.PlayStateStatus = MediaControl.PlayStateStatus.Idle
    /**
     * -1 means the duration is unknown. Each successful playMedia resets it, and durationListener
     * sets it. While it is -1, position polls report nothing, because a position of 0 or more
     * fails the check total >= position.
     */
    private var totalMilliSeconds: Long = -1

    /**
     * These capability handles are refreshed by setUpServices and are null when the device lacks
     * the capability, so every command that uses one does nothing through the ?. calls. playMedia
     * also replaces deviceMediaControl with the control of the launched media.
     */
    private var deviceTVControl: TVControl? = null
    private var devicePowerControl: PowerControl? = null
    private var deviceKeyControl: KeyControl? = null
    private var deviceVolumeControl: VolumeControl? = null
    private var deviceMediaControl: MediaControl? = null
    private var deviceLauncher: Launcher? = null
    private var deviceMediaPlayer: MediaPlayer? = null
    private var deviceWebAppLauncher: WebAppLauncher? = null
    private var deviceTextInputControl: TextInputControl? = null
    private var deviceWebAppSession: WebAppSession? = null

    private var isPlaying: Boolean = true
    // mute state to request on the next MUTE command
    private var isMute: Boolean = true

    /**
     * Both event sinks are optional. While one is unset, events meant for it are dropped.
     */
    private var flutterApi: Community.Api? = null
    private var managerListener: Community.ManagerListener? = null

    companion object {
        private const val TAG: String = "VizioRepository"

        /**
         * Wraps the float volume as a double in VolumeInfo and sends the same object to both
         * sinks. It takes the repository explicitly because it lives in the companion.
         */
        private fun notifyVolumeListeners(
            volume: Float,
            repository: VizioRepository
        ) {
            val volumeInfo = Community.VolumeInfo()
            volumeInfo.volume = volume.toDouble()
            repository.flutterApi?.notifyVolumeState(volumeInfo)

            repository.managerListener?.run {
                this.notifyVolumeState(volumeInfo)
            }
        }
    }

    fun setFlutterApi(flutterApi: Community.Api) {
        this.flutterApi = flutterApi
    }

    fun setManagerListener(managerListener: Community.ManagerListener) {
        this.managerListener = managerListener
    }

    /**
     * Uses the application context so the discovery manager does not hold on to an activity.
     */
    fun initContext(context: Context) {
        if (wasInitialized) return
        DiscoveryManager.init(context.applicationContext)
        wasInitialized = true;
    }

    /**
     * Only stops discovery. It does not disconnect the connected device or cancel the position
     * timer.
     */
    fun onDestroy() {
        DiscoveryManager.getInstance().stop()
    }

    /**
     * Registration and the clearing of listDevice happen when discover is called, but discovery
     * starts only when the Observable is subscribed. Each subscription adds its own listener.
     * Disposing removes that listener but does not stop the DiscoveryManager; stopDiscover does
     * that.
     */
    fun discover(
        deviceType: DeviceType,
        services: Map<String, String>
    ): Observable<Device> {
        registerDeviceService(deviceType, services);
        vizioDeviceCount = 0
        listDevice.clear()

        return Observable.create<Device> { invokeDiscover(it) }
    }

    fun connect(device: Device): Single<Boolean> {
        Log.d(TAG, "connect begin device: ${device.marshalled}")
        return Single.create<Boolean> {
            Log.d(TAG, "connect listDevice: $listDevice")

            var connectReady: ConnectableDevice?
            if (listDevice.none { it.ipAddress == device.address && it.serviceClass == CastService::class.java.simpleName }) {
                connectReady = ConnectableDevice(device.marshalled)!!
                connectReady.addService(DeviceService.getService(device.marshalled.getJSONObject("services")))
                Log.d(TAG, "connectableDevice: $connectReady")

            } else {
                connectReady = getDeviceToConnect(device.address)
            }


            //disconnect on another device before connect
            val mConnectedDevice = connectedDevice
            if (mConnectedDevice != null) {
                if (mConnectedDevice.ipAddress != device.address) {
                    for (clistener in mConnectedDevice.listeners) {
                        mConnectedDevice.removeListener(clistener)
                    }
                    mConnectedDevice.disconnect();
                }
            }

            // An already connected device fires no ready callback, so services are set up and the
            // Single succeeds right away.
            if (connectReady.isConnected) {
                connectedDevice = connectReady;
                setUpServices(connectReady)
                it.onSuccess(true)
                return@create
            } else {
                // PIN_CODE pairing is requested here. The per-call listener's onPairingRequired
                // relays it to flutterApi.
                connectReady.pairingType = DeviceService.PairingType.PIN_CODE;
                connectingDevice = connectReady;
                // Clearing listeners left from earlier connect attempts keeps their Singles from
                // getting this attempt's events. Then two listeners are added:
                // localConnectListener feeds deviceEmitter, and the per-call listener resolves
                // this Single.
                for (clistener in connectReady.listeners) {
                    connectReady.removeListener(clistener)
                }
                connectReady.addListener(localConnectListener)

                connectReady.addListener(object : ConnectableDeviceListener {
                    // connectedDevice is assigned before the null check, so a null ready callback
                    // also clears it.
                    override fun onDeviceReady(device: ConnectableDevice?) {
                        Log.d(TAG, "connect onDeviceReady: $device")
                        connectedDevice = device
                        if (device == null) {
                            it.onError(ConnectFailedException())
                            return
                        }
                        setUpServices(device)
                        it.onSuccess(true)
                    }

                    // A Single that has already succeeded or been disposed reports isDisposed, so
                    // a later disconnect is not sent to it. The long-lived localConnectListener
                    // still reports that disconnect.
                    override fun onDeviceDisconnected(device: ConnectableDevice?) {
                        Log.d(TAG, "onDeviceDisconnected: ${device?.toString()}")

                        if (it.isDisposed) return
                        Log.d(TAG, "notify onDeviceDisconnected: ${device?.toString()}")
                        it.onError(DeviceDisconnectedException())
                    }

                    override fun onPairingRequired(
                        device: ConnectableDevice?,
                        service: DeviceService?,
                        pairingType: DeviceService.PairingType?
                    ) {
                        Log.i(
                            TAG,
                            "onPairingRequired: ${device?.toString()} pairingType: $pairingType"
                        )
                        // Only PIN_CODE pairing is forwarded. The result carries success = true
                        // and no other data.
                        if (pairingType == DeviceService.PairingType.PIN_CODE) {
                            val apiResult = Community.ApiResult()
                            apiResult.success = true
                            flutterApi?.notifyPairRequire(apiResult)
                        }
                    }

                    override fun onCapabilityUpdated(
                        connectableDevice: ConnectableDevice?,
                        added: MutableList<String>?,
                        removed: MutableList<String>?
                    ) {

                        Log.i(TAG, "onCapabilityUpdated")
                    }

                    override fun onConnectionFailed(
                        device: ConnectableDevice?,
                        error: ServiceCommandError?
                    ) {
                        // The failure goes to flutterApi and ends this Single, as in the other families.
                        Log.e(TAG, "onConnectionFailed: ${error?.message}")
                        val connectionError = Community.ConnectionError()
                        connectionError.category = "connect_device_fail"
                        error?.message?.let {
                            connectionError.cause = it
                        }
                        // Inside this let, it is the device. The tryOnError below is outside the
                        // let, so there it refers to the Single's emitter again.
                        device?.let {
                            connectionError.device = it.toDTODevice()
                            connectionError.serviceType = it.serviceClass
                        }

                        flutterApi?.notifyConnectionError(connectionError)
                        // tryOnError does nothing if the Single has already terminated or been
                        // disposed, so a failure after success raises no undeliverable error.
                        it.tryOnError(ConnectFailedException())
                    }
                });

                // Starts an asynchronous connect. Every outcome arrives through the two listeners
                // added above.
                connectReady.connect();
                Log.d(TAG, "start connect: $connectReady")
            }
        }
    }

    /**
     * Emits true only when the connected device matches the given one by equalWith. It emits false
     * when nothing is connected or a different device is. Listeners are removed first, so this
     * disconnect does not reach deviceEmitter.
     */
    fun disconnect(device: Device): Single<Boolean> {
        return Single.create<Boolean> {
            val mConnectedDevice = connectedDevice
            if (mConnectedDevice != null) {
                if (mConnectedDevice.equalWith(device)) {
                    for (clistener in mConnectedDevice.listeners) {
                        mConnectedDevice.removeListener(clistener)
                    }
                    mConnectedDevice.disconnect()
                    it.onSuccess(true)
                    return@create
                }
            }
            it.onSuccess(false)
        }
    }

    fun stopDiscover() {
        DiscoveryManager.getInstance().stop();
    }

    /**
     * With no launch session it sends HOME and completes at once, without waiting for the key's
     * result. With a session, the outcome of close decides completion or error, and a null error
     * becomes an IOException.
     */
    fun closeMedia(): Observable<Boolean> {
        return Observable.create {
            val launchSession = launchSession
            if (launchSession == null) {
                postCommand(Command.HOME)
                it.onNext(true)
                it.onComplete()
                return@create
            }
            launchSession.close(object : ResponseListener<Any> {
                override fun onSuccess(response: Any?) {
                    this@VizioRepository.launchSession = null;
                    it.onNext(true)
                    it.onComplete();
                }

                override fun onError(error: ServiceCommandError?) {
                    this@VizioRepository.launchSession = null;
                    it.onError(error ?: IOException("unknown error"))
                }
            })
        }
    }

    /**
     * stopUpdating runs when playMedia is called, not on subscribe. Unless this is a playlist
     * item, the subscribing thread starts a close of the current media and blocks for 500 ms; the
     * close itself is not awaited. Success emits true without completing. If the device has no
     * MediaPlayer capability, nothing is emitted at all.
     */
    fun playMedia(
        url: String,
        mimeType: String,
        title: String,
        description: String,
        icon: String,
        loop: Boolean,
        isPlaylist: Boolean? = false
    ): Observable<Boolean> {
        stopUpdating()
        return Observable.create<Boolean> {
            if (isPlaylist != true) {
                performCloseMedia()
                Thread.sleep(500)
            }
            val mediaInfo = MediaInfo.Builder(url, mimeType).setTitle(title)
                .setDescription(description).setIcon(icon).build()

            deviceMediaPlayer?.playMedia(
                mediaInfo,
                loop,
                object : MediaPlayer.LaunchListener {
                    // Resetting the duration keeps the previous media's length from gating the new
                    // media's positions. The media control of the launch object replaces the one
                    // from setUpServices, becoming null if the launch object gives none.
                    override fun onSuccess(mediaLauncher: MediaPlayer.MediaLaunchObject?) {
                        totalMilliSeconds = -1;
                        launchSession = mediaLauncher?.launchSession
                        deviceMediaControl = mediaLauncher?.mediaControl
                        it.onNext(true)
                    }

                    override fun onError(error: ServiceCommandError?) {
                        Log.e("LGRepository", "playMedia error: ${error?.message}")
                        // The category follows the MIME prefix. For example, "video/mp4" gives
                        // cast_video_fail, "audio/mpeg" gives cast_audio_fail, and "image/jpeg" or
                        // any other type keeps cast_photo_fail.
                        val connectionError = Community.ConnectionError()
                        connectionError.category = "cast_photo_fail"
                        if (mimeType.startsWith("video")) {
                            connectionError.category = "cast_video_fail"
                        } else if (mimeType.startsWith("audio")) {
                            connectionError.category = "cast_audio_fail"
                        }
                        error?.message?.let {
                            connectionError.cause = it
                        }
                        connectedDevice?.let {
                            connectionError.device = it.toDTODevice()
                            connectionError.serviceType = it.serviceClass
                        }

                        flutterApi?.notifyConnectionError(connectionError)
                        it.onError(PlayMediaException())
                    }
                })
        }
    }

    /**
     * Fire-and-forget form of closeMedia. Nothing waits on the close, and the session is cleared
     * on either outcome.
     */
    private fun performCloseMedia() {
        val launchSession = launchSession
        if (launchSession == null) {
            postCommand(Command.HOME)
        } else {
            launchSession.close(object : ResponseListener<Any?> {
                override fun onSuccess(`object`: Any?) {
                    this@VizioRepository.launchSession = null;
                }

                override fun onError(error: ServiceCommandError?) {
                    this@VizioRepository.launchSession = null;
                }
            }
            )
        }
    }

    /**
     * A null text is sent as an empty string. Nothing is sent when the device has no text input
     * capability.
     */
    fun sendText(text: String?) {
        if (text == null) {
            this.deviceTextInputControl?.sendText("");
        } else
            this.deviceTextInputControl?.sendText(text);
    }

    /**
     * Every discovered device goes into listDevice, Vizio or not, so connect can later find a Cast
     * entry at the same address. Only devices passing checkSpecialDevice are emitted. Removals
     * update the list but are not emitted, and a failure with a null error is only logged.
     */
    private fun invokeDiscover(emitter: ObservableEmitter<Device>) {
        val listener = object : DiscoveryManagerListener {
            override fun onDeviceAdded(manager: DiscoveryManager?, device: ConnectableDevice?) {
                Log.d(TAG, "onDeviceAdded: ${device?.toString()}")
                if (device != null) {
                    listDevice.add(device)
                    if (checkSpecialDevice(device)) {
                        emitter.onNext(deviceConverter(device))
                    }
                }
            }

            override fun onDeviceRemoved(manager: DiscoveryManager?, device: ConnectableDevice?) {
                Log.d(TAG, "onDeviceRemoved: ${device?.toString()}")
                device?.let {
                    listDevice.remove(it);
                };
            }

            override fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?) {
                Log.d(TAG, "onDeviceUpdated: ${device?.toString()}")
            }

            override fun onDiscoveryFailed(
                manager: DiscoveryManager?,
                error: ServiceCommandError?
            ) {
                Log.e(TAG, "onDiscoveryFailed: ${error?.message}")
                if (error != null && !emitter.isDisposed) {
                    emitter.onError(error)
                }
            }

        }
        DiscoveryManager.getInstance().addListener(listener)
        emitter.setCancellable { DiscoveryManager.getInstance().removeListener(listener) }
        DiscoveryManager.getInstance().start();
    }

    /**
     * Example: a DIAL device with manufacturer "VIZIO" passes. A Cast device from the same maker
     * fails, and so does a null manufacturer, because the Elvis binds tighter than && and turns
     * the null into false.
     */
    private fun checkSpecialDevice(device: ConnectableDevice): Boolean {
        val brand = device.manufacturer
        val isSpecialService = device.serviceClass == DIALService::class.java.simpleName
        return isSpecialService && brand?.lowercase()?.contains("vizio") ?: false
    }

    /**
     * The type is always VIZIO. Null manufacturer and model fields become "". The full JSON is
     * kept so connect can rebuild the device when listDevice holds no Cast entry at its address.
     */
    private fun deviceConverter(device: ConnectableDevice): Device {
        return Device(
            device.id,
            device.friendlyName,
            DeviceType.VIZIO,
            device.ipAddress,
            device.getPort(),
            device.manufacturer ?: "",
            device.serviceClass,
            device.modelNumber ?: "",
            device.modelName ?: "",
            device.toJSONObject()
        )
    }

    /**
     * Only the first call registers services; later calls just update currentDeviceType, so their
     * map is ignored. An empty map registers Cast with CastDiscoveryProvider. Otherwise each key
     * and value are class names under the service and provider packages: {"DIALService":
     * "SSDPDiscoveryProvider"} loads com.connectsdk.service.DIALService with
     * com.connectsdk.discovery.provider.SSDPDiscoveryProvider. An unknown name makes Class.forName
     * throw out of discover.
     */
    private fun registerDeviceService(currentType: DeviceType, listDiscoveryService: Map<String, String>) {

        if (currentDeviceType == null) {
            DiscoveryManager.getInstance().pairingLevel = DiscoveryManager.PairingLevel.ON
            if (listDiscoveryService.isEmpty()) {
                DiscoveryManager.getInstance()
                    .registerDeviceService(CastService::class.java, CastDiscoveryProvider::class.java)
            } else {
                for (obj in listDiscoveryService) {
                    DiscoveryManager.getInstance().registerDeviceService(
                        Class.forName("com.connectsdk.service." + obj.key) as Class<out DeviceService>,
                        Class.forName("com.connectsdk.discovery.provider." + obj.value) as Class<out DiscoveryProvider>
                    )
                }
            }
        }
        currentDeviceType = currentType;
    }

    /**
     * A single long-lived listener added on every connect. It turns ready and disconnect events
     * into pairs on deviceEmitter and leaves pairing, capability and failure events to the
     * per-call listener.
     */
    private val localConnectListener: ConnectableDeviceListener = object : ConnectableDeviceListener {

        override fun onDeviceReady(device: ConnectableDevice?) {
            if (device != null) {
                deviceEmitter.onNext(
                    Pair(
                        deviceConverter(device),
                        null
                    )
                )
            }
        }

        override fun onDeviceDisconnected(device: ConnectableDevice?) {
            if (device != null) {
                deviceEmitter.onNext(
                    Pair(
                        deviceConverter(device),
                        DeviceDisconnectedException()
                    )
                )
            }
        }

        override fun onPairingRequired(
            device: ConnectableDevice?,
            service: DeviceService?,
            pairingType: DeviceService.PairingType?
        ) {
        }

        override fun onCapabilityUpdated(
            device: ConnectableDevice?,
            added: MutableList<String>?,
            removed: MutableList<String>?
        ) {
        }


        override fun onConnectionFailed(
            device: ConnectableDevice?,
            error: ServiceCommandError?
        ) {
        }
    };


    /**
     * Every handle is re-read from the given device, so handles from a previous device do not
     * linger. The initial volume is posted to the main looper before the sinks are notified. The
     * play-state subscription and the mute read use the handles just set.
     */
    private fun setUpServices(device: ConnectableDevice) {
        deviceTVControl = device.getCapability(TVControl::class.java)
        devicePowerControl = device.getCapability(PowerControl::class.java)

        deviceKeyControl = device.getCapability(KeyControl::class.java)

        deviceVolumeControl = device.getCapability(VolumeControl::class.java)
        deviceVolumeControl?.let {
            it.getVolume(object : VolumeControl.VolumeListener {
                override fun onSuccess(volume: Float?) {
                    volume?.let {
                        val handler = Handler(Looper.getMainLooper())
                        handler.post {
                            notifyVolumeListeners(volume, this@VizioRepository)
                        }
                    }
                }

                override fun onError(error: ServiceCommandError?) {}

            })
        }

        deviceLauncher = device.getCapability(Launcher::class.java)

        deviceMediaControl = device.getCapability(MediaControl::class.java)

        deviceMediaPlayer = device.getCapability(MediaPlayer::class.java)

        deviceTextInputControl = device.getCapability(TextInputControl::class.java)

        deviceWebAppLauncher = device.getCapability(WebAppLauncher::class.java)

        deviceMediaControl?.subscribePlayState(this@VizioRepository.playStateListener);

        deviceVolumeControl?.getMute(object : VolumeControl.MuteListener {
            override fun onSuccess(isMute: Boolean?) {
                isMute?.let {
                    // The inverse of the current mute is stored so the next MUTE command toggles
                    // it. Example: the device reports muted (true), the field becomes false, MUTE
                    // sends setMute(false), and on success the field flips back to true.
                    this@VizioRepository.isMute = !it;
                }
            }

            override fun onError(error: ServiceCommandError?) {}

        });

    }

    /**
     * Playing and Buffering both count as playing for the listeners, but only Playing starts position
     * polling. Every other state stops it.
     */
    private val playStateListener =
        object : MediaControl.PlayStateListener {
            // Both sinks are told the state before the timer is started or stopped. On Playing,
            // the duration is fetched only when the connected device advertises
            // "MediaControl.Duration".
            override fun onSuccess(playState: MediaControl.PlayStateStatus?) {
                Log.d("LGRepository", "playMedia PlayStateListener success: $playState")
                if (playState != null) {
                    this@VizioRepository.mPlayState = playState

                    val stateInfo = Community.StateInfo()
                    stateInfo.isPlaying =
                        playState == MediaControl.PlayStateStatus.Playing || playState == MediaControl.PlayStateStatus.Buffering
                    stateInfo.isFinish = playState == MediaControl.PlayStateStatus.Finished

                    flutterApi?.notifyMediaPlayState(stateInfo)
                    managerListener?.notifyMediaPlayState(stateInfo)
                    when (playState) {
                        MediaControl.PlayStateStatus.Unknown -> {
                            stopUpdating()
                        }

                        MediaControl.PlayStateStatus.Idle -> {
                            stopUpdating()
                        }

                        MediaControl.PlayStateStatus.Playing -> {
                            startUpdating();
                            val mediaControl = this@VizioRepository.deviceMediaControl;
                            // Polling has already started at this point. Only the duration request
                            // is skipped when there is no media control.
                            if (mediaControl == null) {
                                return;
                            }

                            if (connectedDevice?.hasCapability("MediaControl.Duration") == true) {
                                this@VizioRepository.deviceMediaControl?.getDuration(
                                    this@VizioRepository.durationListener
                                )
                            }


                        }

                        MediaControl.PlayStateStatus.Paused -> {
                            stopUpdating();
                        }

                        MediaControl.PlayStateStatus.Finished -> {
                            stopUpdating();
                            val seeking = Community.SeekingInfo()
                            seeking.totalMilliSeconds = -1
                            seeking.position = -1
                            // After a one-second delay on the main looper, both sinks receive a
                            // seeking info with -1 total and -1 position, marking the end of
                            // playback.
                            Handler(Looper.getMainLooper()).postDelayed({
                                flutterApi?.notifyMediaSeeking(seeking)
                                managerListener?.notifyMediaSeeking(seeking)
                            }, 1000)
                        }
                        else -> {
                            stopUpdating();
                        }
                    }
                }


            }

            override fun onError(error: ServiceCommandError?) {
                Log.e("LGRepository", "playMedia PlayStateListener error: ${error?.message}")
            }
        }


    private val durationListener = object : MediaControl.DurationListener {
        // A null duration keeps the previous value, which stays -1 until some duration arrives.
        override fun onSuccess(duration: Long?) {
            Log.d("LGRepository", "playMedia DurationListener success: $totalMilliSeconds")
            if (duration != null) {
                totalMilliSeconds = duration;
            }
        }

        override fun onError(error: ServiceCommandError?) {
            Log.e("LGRepository", "playMedia DurationListener error: ${error?.message}")
        }

    }

    /**
     * Cancelling any earlier timer keeps a single poller. The new one runs at once and then every
     * REFRESH_INTERVAL_MS on the Timer's own thread.
     */
    private fun startUpdating() {
        refreshTimer?.cancel()
        refreshTimer = null

        refreshTimer = Timer()

        refreshTimer!!.schedule(object : TimerTask() {
            override fun run() {
                Log.d("LG", "Updating information")
                val mediaControl = deviceMediaControl;
                val connectedDevice = connectedDevice;
                // Each tick re-reads the fields, so a timer still running after disconnect or
                // media changes skips work while either one is null.
                if (mediaControl == null || connectedDevice == null) return
                if (connectedDevice.hasCapability("MediaControl.Position")) {
                    deviceMediaControl?.getPosition(object : MediaControl.PositionListener {
                        override fun onSuccess(position: Long?) {
                            Log.d(
                                "LGRepository",
                                "PositionListener onSuccess: position: $position/$totalMilliSeconds"
                            )

                            // A null position counts as 0. Example: with total 120000, a position
                            // of 45000 is reported. With total -1, neither 45000 nor a null
                            // position is reported.
                            if (totalMilliSeconds >= (position?.toInt() ?: 0)) {
                                val seeking = Community.SeekingInfo()
                                seeking.totalMilliSeconds = totalMilliSeconds
                                seeking.position = position
                                flutterApi?.notifyMediaSeeking(seeking)
                                managerListener?.notifyMediaSeeking(seeking)

                            }
                        }

                        override fun onError(error: ServiceCommandError?) {
                            Log.e("LGRepository", "PositionListener err: $error")
                        }
                    })
                }
            }
        }, 0, REFRESH_INTERVAL_MS.toLong())
    }

    /**
     * Safe to call repeatedly. When no timer exists it returns without doing anything.
     */
    private fun stopUpdating() {
        if (refreshTimer == null) return
        refreshTimer!!.cancel()
        refreshTimer = null
    }

    /**
     * Returns the first Cast-class entry at the given IP, or a blank ConnectableDevice if there is
     * none. connect calls it only after confirming such an entry exists.
     */
    private fun getDeviceToConnect(ip: String): ConnectableDevice {
        for (device in listDevice) {
            if (device.ipAddress == ip && device.serviceClass == CastService::class.java.simpleName) {
                return device;
            }
        }
        return ConnectableDevice()
    }

    /**
     * Joins URL-encoded name=value pairs with "&". For example, [a=1, b="x y"] gives "a=1&b=x+y",
     * and an empty list gives "".
     */
    private fun getQuery(params: List<NameValuePair>): String {
        val query = StringBuilder()
        var first = true
        for (pair in params) {
            if (first) first = false else query.append("&")
            query.append(URLEncoder.encode(pair.name, "UTF-8"))
            query.append("=")
            query.append(URLEncoder.encode(pair.value, "UTF-8"))
        }
        return query.toString()
    }

    /**
     * Commands go through the cached capability handles, so a missing capability or an unlisted
     * command does nothing. Failures are reported to flutterApi as press_remote_fail. PLAY and
     * PAUSE use their own listeners so that success also updates isPlaying.
     */
    fun postCommand(command: Command) {
        Log.i("ChromeCastRepository", "postCommand ${command.cmd}");

        val success = object : ResponseListener<Any> {
            override fun onSuccess(`object`: Any?) {
                Log.i("ChromeCastRepository", "postCommand success")
            }

            override fun onError(error: ServiceCommandError?) {
                Log.d("ChromeCastRepository", error?.message.toString())
                val connectionError = Community.ConnectionError()
                connectionError.category = "press_remote_fail"
                error?.message?.let {
                    connectionError.cause = it
                }
                connectedDevice?.let {
                    connectionError.device = it.toDTODevice()
                    connectionError.serviceType = it.serviceClass
                }

                flutterApi?.notifyConnectionError(connectionError)
            }

        }

        when (command) {
            Command.VOLUME_UP -> {
                deviceVolumeControl?.volumeUp(success)
            }
            Command.VOLUME_DOWN -> {
                deviceVolumeControl?.volumeDown(success)
            }
            Command.PLAY -> {
                deviceMediaControl?.play(object : ResponseListener<Any?> {
                    override fun onSuccess(`object`: Any?) {
                        Log.i("ChromeCastRepository", "Sucesssssss")
                        this@VizioRepository.isPlaying = true
                    }

                    override fun onError(error: ServiceCommandError?) {
                        Log.d("ChromeCastRepository", error?.message.toString())
                        val connectionError = Community.ConnectionError()
                        connectionError.category = "press_remote_fail"
                        error?.message?.let {
                            connectionError.cause = it
                        }
                        connectedDevice?.let {
                            connectionError.device = it.toDTODevice()
                            connectionError.serviceType = it.serviceClass
                        }

                        flutterApi?.notifyConnectionError(connectionError)
                    }
                })
            }
            Command.PAUSE -> {
                deviceMediaControl?.pause(object : ResponseListener<Any?> {
                    override fun onSuccess(`object`: Any?) {
                        Log.i("ChromeCastRepository", "Sucesssssss")
                        this@VizioRepository.isPlaying = false
                    }

                    override fun onError(error: ServiceCommandError?) {
                        Log.d("ChromeCastRepository", error?.message.toString())
                        val connectionError = Community.ConnectionError()
                        connectionError.category = "press_remote_fail"
                        error?.message?.let {
                            connectionError.cause = it
                        }
                        connectedDevice?.let {
                            connectionError.device = it.toDTODevice()
                            connectionError.serviceType = it.serviceClass
                        }

                        flutterApi?.notifyConnectionError(connectionError)
                    }
                })
            }
            Command.HOME -> {
                deviceKeyControl?.home(success)
            }
            Command.PLAY_PAUSE -> {
                playPause();
            }
            // Sends the requested mute state held in isMute and flips it only on success, so a
            // failed MUTE leaves the next request unchanged.
            Command.MUTE -> {
                deviceVolumeControl?.setMute(isMute, object : ResponseListener<Any?> {
                    override fun onSuccess(`object`: Any?) {
                        this@VizioRepository.isMute = !this@VizioRepository.isMute
                    }

                    override fun onError(error: ServiceCommandError?) {
                        val connectionError = Community.ConnectionError()
                        connectionError.category = "press_remote_fail"
                        error?.message?.let {
                            connectionError.cause = it
                        }
                        connectedDevice?.let {
                            connectionError.device = it.toDTODevice()
                            connectionError.serviceType = it.serviceClass
                        }

                        flutterApi?.notifyConnectionError(connectionError)
                    }
                })
            }
            else -> {}

        }

    }

    /**
     * The choice rests on mPlayState from the subscription, not on isPlaying. In Idle, Buffering,
     * Finished or Unknown it sends nothing, and errors are silently ignored.
     */
    private fun playPause() {
        if (mPlayState == MediaControl.PlayStateStatus.Playing) {
            deviceMediaControl?.pause(object : ResponseListener<Any?> {
                override fun onSuccess(`object`: Any?) {
                    this@VizioRepository.isPlaying = false
                }

                override fun onError(error: ServiceCommandError?) {
                }
            })
        } else if (mPlayState == MediaControl.PlayStateStatus.Paused) {
            deviceMediaControl?.play(object : ResponseListener<Any?> {
                override fun onSuccess(`object`: Any?) {
                    this@VizioRepository.isPlaying = true
                }

                override fun onError(error: ServiceCommandError?) {
                }
            })
        }
    }

    /**
     * The position is passed to the media control unchanged. The outcome is only logged, and no
     * seeking event is emitted here.
     */
    fun seek(position: Long) {
        Log.d("LGRepository", "seek position: $position")
        deviceMediaControl?.seek(position, object : ResponseListener<Any> {
            override fun onSuccess(`object`: Any?) {
                Log.d("LGRepository", "seek success")
            }

            override fun onError(error: ServiceCommandError?) {
                Log.d("LGRepository", "seek error: $error")
            }
        })
    }

    /**
     * Errors are ignored, and the listeners get no volume notification from this call.
     */
    fun setVolume(volume: Float) {
        deviceVolumeControl?.setVolume(volume, object : ResponseListener<Any> {
            override fun onSuccess(`object`: Any?) {
                Log.i(TAG, "received reply notifyVolumeState " + `object`.toString())
            }

            override fun onError(error: ServiceCommandError?) {
            }
        })
    }

    /**
     * Runs as a fire-and-forget coroutine so the HTTP PUT stays off the calling thread. The body
     * is {"KEYLIST":[{"CODESET":codeSet},{"CODE":code},{"ACTION":action}]}. Any exception is only
     * logged, and the connection is closed in finally.
     */
    fun sendCommand(codeSet: String, code: String, action: String) {
        GlobalScope.launch {
            var conn: HttpURLConnection? = null
            try {
                val url = URL("https://${connectedDevice?.ipAddress}:7345/key_command")
                conn = url.openConnection() as HttpURLConnection
                conn.setRequestMethod("PUT")
                conn.setRequestProperty("Content-Type", "application/json; utf-8")
                val body = JSONArray()
                val dataJson = JSONObject()
                body.put(JSONObject().put("CODESET", codeSet))
                body.put(JSONObject().put("CODE", code))
                body.put(JSONObject().put("ACTION", action))
                dataJson.put("KEYLIST", body)

                val wr = DataOutputStream(conn.getOutputStream())

                wr.use {
                    it.write(dataJson.toString().toByteArray(Charsets.UTF_8))
                    it.flush()
                }
                // Reading responseCode completes the request and returns the status, which is
                // logged.
                Log.e(TAG, "sendHTTP: responseCode: ${conn.responseCode}")
            } catch (e: Exception) {
                Log.e(TAG, "sendHTTP failed: ${e.message}")
            } finally {
                conn?.disconnect()
            }
        }

    }

}
