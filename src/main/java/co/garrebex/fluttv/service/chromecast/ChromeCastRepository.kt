/*
 * Wraps Connect SDK discovery, device connection and device capabilities behind RxJava Observables
 * and Singles, and pushes device, play-state, seek, volume and error events to an optional
 * Flutter-facing Api and an optional ManagerListener. discover registers the requested services
 * and fills the caller-supplied listDevice with Cast devices. connect uses that list to turn a
 * Device into a ConnectableDevice, then calls setUpServices to cache each capability and subscribe
 * to play state. The play-state subscription then starts and stops a one-second position timer.
 * The media, key, text and volume methods act only through those cached capability fields, which
 * stay null until a connect succeeds. initContext initialises DiscoveryManager once and must run
 * before the discovery calls.
 */
package co.garrebex.fluttv.service.chromecast

import android.content.Context
import android.os.Handler
import android.os.Looper
import co.garrebex.fluttv.community.Channel
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Community.Api
import co.garrebex.fluttv.community.Community.ManagerListener
import co.garrebex.fluttv.community.Community.StateInfo
import co.garrebex.fluttv.community.Community.VolumeInfo
import co.garrebex.fluttv.community.Community.WebAppState
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.equalWith
import co.garrebex.fluttv.community.getPort
import co.garrebex.fluttv.community.serviceClass
import co.garrebex.fluttv.community.isValid
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.ChannelListException
import co.garrebex.fluttv.error.ChannelOpenException
import co.garrebex.fluttv.error.ConnectFailedException
import co.garrebex.fluttv.error.DeviceDisconnectedException
import co.garrebex.fluttv.error.PairingRequiredException
import co.garrebex.fluttv.error.PlayMediaException
import com.connectsdk.core.AppInfo
import com.connectsdk.core.MediaInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.discovery.DiscoveryProvider
import com.connectsdk.discovery.provider.CastDiscoveryProvider
import com.connectsdk.service.CastService
import com.connectsdk.service.DeviceService
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaControl.PlayStateStatus
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.TextInputControl
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.capability.WebAppLauncher
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.command.ServiceSubscription
import com.connectsdk.service.sessions.LaunchSession
import com.connectsdk.service.sessions.WebAppSession
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import timber.log.Timber
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * deviceEmitter gets a (device, error) pair for each ready or disconnect event that
 * localConnectListener sees; the error is null on ready. listDevice is changed in place: discover
 * adds, replaces and removes Cast devices in it, and connect searches it.
 */
class ChromeCastRepository(
    val deviceEmitter: ObservableEmitter<Pair<Device, Throwable?>>,
    private val listDevice: MutableList<ConnectableDevice>
) {
    private val TAG = ChromeCastRepository::class.java.simpleName
    /**
     * Both sinks are optional and every notify call is null-safe, so events that arrive before
     * setFlutterApi or setManagerListener are dropped. Connection errors, removed devices and
     * web-app state go only to flutterApi. Position ticks go only to managerListener.
     */
    private var flutterApi: Api? = null
    private var managerListener: ManagerListener? = null
    /**
     * Set from the MediaLaunchObject when playMedia succeeds, and cleared by closeMedia on both
     * success and error.
     */
    private var launchSession: LaunchSession? = null
    private var appID: String? = null
    private var namespace: String? = null
    private var deviceWebAppLauncher: WebAppLauncher? = null
    private var deviceWebAppSession: WebAppSession? = null
    /**
     * Guards initContext so DiscoveryManager.init runs at most once per instance.
     */
    private var wasInitialized = false
    /**
     * The device set by the last successful connect. listChannel and sendHttp read its IP, the
     * timer and duration code check its capabilities, and error reports attach it.
     */
    private var connectedDevice: ConnectableDevice? = null
    /**
     * The capability fields below are filled by setUpServices and are null when the device lacks
     * that capability; every call through them uses ?. and does nothing in that case.
     */
    private var deviceKeyControl: KeyControl? = null
    private var deviceVolumeControl: VolumeControl? = null
    private var deviceLauncher: Launcher? = null
    private var deviceMediaControl: MediaControl? = null
    private var deviceMediaPlayer: MediaPlayer? = null
    private var deviceTextInputControl: TextInputControl? = null
    /**
     * True only between a successful web-app session connect in connectBroadcast and
     * stopBroadcast; sendData sends nothing while it is false.
     */
    private var isLaunched = false
    /**
     * closeMedia sets this false and a duration reply in playMedia sets it true. On a Finished
     * play state it decides whether SeekingInfo(-1, -1) is sent.
     */
    private var isPlaying = false
    /**
     * The last status from the play-state subscription; playPause reads it to choose between pause
     * and play.
     */
    private var mPlayState: PlayStateStatus = MediaControl.PlayStateStatus.Idle
    /**
     * Last duration reported by getDuration; each position tick pairs it with the current
     * position.
     */
    private var playingDurationInSec: Long = 0
    private var refreshTimer: Timer? = null
    /**
     * At most one subscription is held. setUpServices unsubscribes the old one before subscribing
     * again.
     */
    private var playStateSubscription: ServiceSubscription<MediaControl.PlayStateListener>? = null
    /**
     * Kept so a later discover call can remove the previous call's listener from the shared
     * DiscoveryManager.
     */
    private var discoveryListener: DiscoveryManagerListener? = null
    /**
     * Period of the position polling in startUpdating; also the delay between ticks.
     */
    private val REFRESH_INTERVAL_MS = 1000

    /**
     * Long-lived listener that connect attaches next to its per-call listener. It forwards only
     * ready and disconnect events to deviceEmitter and ignores capability, failure and pairing
     * callbacks.
     */
    private val localConnectListener = object : ConnectableDeviceListener {
        override fun onCapabilityUpdated(
            p0: ConnectableDevice?,
            p1: MutableList<String>?,
            p2: MutableList<String>?
        ) {

        }

        override fun onConnectionFailed(p0: ConnectableDevice?, p1: ServiceCommandError?) {

        }

        // A disconnect is reported as the device paired with DeviceDisconnectedException, so
        // subscribers can tell it from a ready event.
        override fun onDeviceDisconnected(device: ConnectableDevice?) {
            device?.let {
                deviceEmitter.onNext(Pair(first = device.toDTODevice(),
                    second = DeviceDisconnectedException()))
            }
        }

        override fun onDeviceReady(device: ConnectableDevice?) {
            device?.let {
                deviceEmitter.onNext(Pair(first = device.toDTODevice(), second = null))
            }
        }

        override fun onPairingRequired(
            p0: ConnectableDevice?,
            p1: DeviceService?,
            p2: DeviceService.PairingType?
        ) {
        }
    }

    /**
     * True only for a DIALService device whose manufacturer contains "samsung" in any letter case;
     * a null manufacturer gives false. Locale.ROOT keeps the lowercasing the same in every device
     * locale. discover uses this to let these DIAL devices through its filter.
     */
    private fun checkSpecialDevice(connectableDevice: ConnectableDevice): Boolean {
        return (connectableDevice.serviceClass == "DIALService" && connectableDevice.manufacturer?.lowercase(
            Locale.ROOT
        )?.contains("samsung") == true)
    }

    /**
     * Toggles from the last reported state: Playing pauses and Paused plays. Any other state, such
     * as Idle or Buffering, sends nothing.
     */
    private fun playPause() {
        if (mPlayState == PlayStateStatus.Playing) {
            deviceMediaControl?.pause(null)
        } else if (mPlayState == PlayStateStatus.Paused) {
            deviceMediaControl?.play(null)
        }
    }

    /**
     * isPlaying and the timer are reset when closeMedia is called, before anyone subscribes. The
     * stop request itself is sent only on subscription. With no media control the Observable emits
     * true and completes at once.
     */
    fun closeMedia(): Observable<Boolean> {
        isPlaying = false
        stopUpdating()
        return Observable.create { emitter ->
            if (deviceMediaControl != null) {
                deviceMediaControl?.stop( object : ResponseListener<Any?> {
                    override fun onSuccess(p0: Any?) {
                        Timber.tag(TAG).d("Close media")
                        launchSession = null
                        emitter.onNext(true)
                        emitter.onComplete()
                    }

                    override fun onError(p0: ServiceCommandError?) {
                        launchSession = null
                        if (p0 != null) {
                            emitter.onError(p0)
                        }
                    }
                })
            } else {
                emitter.onNext(true)
                emitter.onComplete()
            }
        }
    }

    /**
     * Stop request with no listener: the result is not awaited. playMedia uses it before loading
     * new media.
     */
    private fun performCloseMedia() {
        stopUpdating()
        deviceMediaControl?.stop(null)
    }

    /**
     * Cancels any running timer first, so only one timer polls at a time. The task runs at once
     * (delay 0) and then every REFRESH_INTERVAL_MS on the Timer's own thread, so listener calls
     * from it do not come on the main thread.
     */
    private fun startUpdating() {
        if (refreshTimer != null) {
            refreshTimer?.cancel()
            refreshTimer = null
        }
        refreshTimer = Timer()
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                Timber.tag(TAG).d("Updating information")
                if (deviceMediaControl != null)
                {
                    // Position is requested only when the connected device reports the Position
                    // capability; otherwise the tick only logs.
                    if (connectedDevice != null && connectedDevice?.hasCapability(MediaControl.Position) == true) {
                        deviceMediaControl?.getPosition(object : MediaControl.PositionListener {
                            override fun onSuccess(p0: Long?) {
                                Timber.tag(TAG).d("PositionListener onSuccess: position: $p0/$playingDurationInSec")
                                // Built as (duration, position). For example, with
                                // playingDurationInSec 300 and a reply of 42 it sends
                                // SeekingInfo(300, 42). A null position sends nothing.
                                val seekingInfo = p0?.let { Community.SeekingInfo(playingDurationInSec, it.toLong()) }
                                if (seekingInfo != null) {
                                    managerListener?.notifyMediaSeeking(seekingInfo)
                                }
                            }

                            override fun onError(p0: ServiceCommandError?) {
                                Timber.tag(TAG).e("PositionListener err: $p0")
                            }
                        })
                    }
                }
            }
        }
        refreshTimer?.schedule(timerTask, 0, REFRESH_INTERVAL_MS.toLong())
    }

    /**
     * The reset SeekingInfo(0, 0) goes out only when a timer was running. Repeated calls, or calls
     * with no timer, notify no one.
     */
    private fun stopUpdating() {
        if (refreshTimer != null) {
            refreshTimer!!.cancel()
            refreshTimer = null
            val seekingInfo = Community.SeekingInfo(0, 0)
            flutterApi?.notifyMediaSeeking(seekingInfo)
            managerListener?.notifyMediaSeeking(seekingInfo)
        }
    }

    /**
     * Caches every capability of the newly connected device and replaces the play-state
     * subscription. Both connect paths call it, so the fields always belong to connectedDevice.
     */
    private fun setUpServices(device: ConnectableDevice) {
        deviceKeyControl = device.getCapability(KeyControl::class.java) as KeyControl?
        deviceVolumeControl = device.getCapability(VolumeControl::class.java) as VolumeControl?
        deviceVolumeControl?.getVolume(object : VolumeControl.VolumeListener{
            override fun onSuccess(volume: Float?) {
                volume?.let {
                    // The volume reply can arrive on a non-main thread, so it is posted to the
                    // main looper before either listener is called. The reported Float is widened
                    // to Double.
                    Handler(Looper.getMainLooper()).post {
                        val volumeInfo = VolumeInfo()
                        volumeInfo.volume = it.toDouble()
                        flutterApi?.notifyVolumeState(volumeInfo)
                        managerListener?.notifyVolumeState(volumeInfo)
                    }
                }
            }
            override fun onError(error: ServiceCommandError?) {}
        })
        deviceLauncher = device.getCapability(Launcher::class.java) as Launcher?
        deviceMediaControl = device.getCapability(MediaControl::class.java) as MediaControl?
        deviceMediaPlayer = device.getCapability(MediaPlayer::class.java) as MediaPlayer?
        deviceTextInputControl = device.getCapability(TextInputControl::class.java) as TextInputControl?
        deviceWebAppLauncher = device.getCapability(WebAppLauncher::class.java) as WebAppLauncher?
        playStateSubscription?.unsubscribe()
        playStateSubscription = null
        if (deviceMediaControl != null) {
            playStateSubscription = deviceMediaControl?.subscribePlayState(object : MediaControl.PlayStateListener {
                override fun onSuccess(p0: PlayStateStatus?) {
                    Timber.tag(TAG).d("playMedia PlayStateListener success: $p0")
                    if (p0 != null) {
                        mPlayState = p0
                        // Buffering also counts as playing. This StateInfo flag is separate from
                        // the isPlaying field, which changes only on Finished, in closeMedia and
                        // on the playMedia duration reply.
                        val stateInfo =
                            StateInfo(
                                isPlaying = p0 == MediaControl.PlayStateStatus.Playing || p0 == MediaControl.PlayStateStatus.Buffering,
                                isFinish = p0 == MediaControl.PlayStateStatus.Finished,
                            )
                        flutterApi?.notifyMediaPlayState(stateInfo)
                        managerListener?.notifyMediaPlayState(stateInfo)

                        // Playing starts position polling and refreshes the duration. Paused and
                        // every other state except Finished stop polling. Finished stops polling
                        // only when isPlaying is true.
                        when (p0) {
                            PlayStateStatus.Playing -> {
                                startUpdating()
                                if (deviceMediaControl != null && connectedDevice != null && connectedDevice?.hasCapability(
                                        MediaControl.Duration) == true)
                                {
                                    // The duration is fetched only when the device reports the
                                    // Duration capability; a null reply leaves the old value.
                                    deviceMediaControl?.getDuration(object : MediaControl.DurationListener {
                                        override fun onSuccess(p0: Long?) {
                                            Timber.tag(TAG).d("playMedia DurationListener success: $p0")
                                            p0?.let {
                                                playingDurationInSec = p0
                                            }
                                        }

                                        override fun onError(p0: ServiceCommandError?) {
                                            Timber.tag(TAG).e("playMedia DurationListener error: ${p0?.message}")
                                        }
                                    })
                                }
                            }
                            PlayStateStatus.Paused -> {
                                stopUpdating()
                            }
                            PlayStateStatus.Finished -> {
                                Timber.tag(TAG).d("Finishhhhhh: $isPlaying")
                                // When isPlaying is already true, a Finished stops polling and
                                // sends SeekingInfo(-1, -1) to both sinks. Otherwise it only sets
                                // isPlaying true. So after closeMedia, a Finished that arrives
                                // before a new duration reply sends no (-1, -1); the next one
                                // does.
                                if (isPlaying)
                                {
                                    stopUpdating()
                                    val seekingInfo = Community.SeekingInfo(-1, -1)
                                    flutterApi?.notifyMediaSeeking(seekingInfo)
                                    managerListener?.notifyMediaSeeking(seekingInfo)
                                } else {
                                    isPlaying = true
                                }
                            }
                            else -> {
                                stopUpdating()
                            }
                        }
                    }
                }
                override fun onError(p0: ServiceCommandError?) {
                    Timber.tag(TAG).e("playMedia PlayStateListener error: ${p0?.message}")
                }
            })
        }
    }

    /**
     * Pairing is always set to ON. An empty map registers only CastService with
     * CastDiscoveryProvider. Otherwise each entry is resolved by simple class name, with the key
     * under com.connectsdk.service and the value under com.connectsdk.discovery.provider. For
     * example, key DIALService with value V registers com.connectsdk.service.DIALService with
     * com.connectsdk.discovery.provider.V. An unknown name makes Class.forName throw
     * ClassNotFoundException.
     */
    private fun registerDeviceService(pairingMap: Map<String, String>) {
        DiscoveryManager.getInstance().pairingLevel = DiscoveryManager.PairingLevel.ON

        if (pairingMap.isEmpty()) {
            DiscoveryManager.getInstance().registerDeviceService(
                CastService::class.java,
                CastDiscoveryProvider::class.java
            )
        } else {
            for ((key, value) in pairingMap.entries) {
                @Suppress("UNCHECKED_CAST")
                DiscoveryManager.getInstance().registerDeviceService(
                    Class.forName("com.connectsdk.service.${key}") as Class<out DeviceService>,
                    Class.forName("com.connectsdk.discovery.provider.${value}") as Class<out DiscoveryProvider>
                )
            }
        }
    }
    /**
     * Passes the application context, so no shorter-lived Context such as an Activity is held by
     * the manager.
     */
    fun initContext(context: Context) {
        if (wasInitialized) return
        DiscoveryManager.init(context.applicationContext)
        wasInitialized = true
    }

    /**
     * Cancels the timer directly, so the (0, 0) reset that stopUpdating sends is not sent here.
     * Discovery is stopped as well.
     */
    fun onDestroy() {
        refreshTimer?.cancel()
        refreshTimer = null
        DiscoveryManager.getInstance().stop()
    }

    fun disconnect(device: Device): Single<Boolean> {
        return Single.create { emitter ->
            connectedDevice?.let {
                if (it.equalWith(device)) {
                    // Stripping listeners first keeps this intentional disconnect from being
                    // reported as DeviceDisconnectedException. The Single succeeds with true only
                    // when the given device is the connected one, else with false.
                    for (listener in (connectedDevice!!.listeners)) {
                        connectedDevice?.removeListener(listener)
                    }
                    connectedDevice?.disconnect()
                    emitter.onSuccess(true)
                } else {
                    emitter.onSuccess(false)
                }
            } ?: emitter.onSuccess(false)
        }
    }

    fun setFlutterApi(flutterApi: Api) {
        this.flutterApi = flutterApi
    }

    fun setManagerListener(managerListener: ManagerListener) {
        this.managerListener = managerListener
    }

    /**
     * Resolves the target among discovered devices by equalWith, and the last match wins. With
     * no discovered match it rebuilds the device from its marshalled form. Any other connected
     * device is disconnected first. A device that is already connected is reused without new
     * listeners. Otherwise the result arrives asynchronously through the listener added below.
     */
    fun connect(device: Device): Single<Boolean> {
        Timber.tag(TAG).d("connect begin device: ${device.marshalled}")
        return Single.create { emitter ->
            Timber.tag(TAG).d("connect listDevice: $listDevice")
            // This instance is always replaced below, either by a device rebuilt from the
            // marshalled form or by the matching discovered device.
            var connectableDevice = ConnectableDevice()
            if (listDevice.none { it.equalWith(device) }) {
                connectableDevice = ConnectableDevice(device.marshalled)
                Timber.tag(TAG).d("connectableDevice: $connectableDevice")
            } else {
                for (connectDevice in listDevice) {
                    if (connectDevice.equalWith(device)) {
                        Timber.tag(TAG).d("device found: $connectDevice\nisConnected = ${connectDevice.isConnected}")
                        connectableDevice = connectDevice

                    }
                }
            }

            // Listeners are stripped from the old device before it is disconnected. This keeps
            // localConnectListener and any older connect listener from reporting that switch as a
            // DeviceDisconnectedException.
            if (connectedDevice != null && !connectedDevice!!.equalWith(device)) {
                for (listener in connectedDevice!!.listeners) {
                    connectedDevice?.removeListener(listener)
                }
                connectedDevice?.disconnect()
            }

            // An already connected device gets no connect() call; setUpServices still runs again
            // so the capabilities and play-state subscription point at it.
            if (connectableDevice.isConnected) {
                connectedDevice = connectableDevice
                setUpServices(connectableDevice)
                emitter.onSuccess(true)
                return@create
            }

            // Removing existing listeners stops emitters from earlier connect calls on the same
            // device from also receiving this connection's events.
            for (listener in connectableDevice.listeners) {
                connectableDevice.removeListener(listener)
            }

            connectableDevice.addListener(localConnectListener)
            connectableDevice.addListener(object : ConnectableDeviceListener {
                // The device passed to the callback becomes connectedDevice; a null device fails
                // the Single with ConnectFailedException.
                override fun onDeviceReady(device: ConnectableDevice?) {
                    Timber.tag(TAG).d("connect onDeviceReady: $device")
                    connectedDevice = device
                    if (connectedDevice == null) {
                        emitter.onError(ConnectFailedException())
                        return
                    }
                    setUpServices(connectedDevice!!)
                    emitter.onSuccess(true)
                }

                override fun onDeviceDisconnected(device: ConnectableDevice?) {
                    Timber.tag(TAG).i("onDeviceDisconnected: ${device?.toString()}")
                    // After the Single has settled, its emitter is disposed, so later disconnects
                    // are not reported through it; localConnectListener still reports them.
                    if (!emitter.isDisposed) {
                        Timber.tag(TAG).i("notify onDeviceDisconnected: ${device?.toString()}")
                        emitter.onError(DeviceDisconnectedException())
                    }
                }

                override fun onPairingRequired(device: ConnectableDevice?, service: DeviceService?, pairingType: DeviceService.PairingType?) {
                    Timber.tag(TAG).i("onPairingRequired: ${device?.toString()} pairingType: $pairingType")
                    // tryOnError is used so that a pairing or failure event arriving after the
                    // Single has already settled is dropped rather than sent to the RxJava global
                    // error handler.
                    emitter.tryOnError(PairingRequiredException())
                }

                override fun onConnectionFailed(device: ConnectableDevice?, error: ServiceCommandError?) {
                    Timber.tag(TAG).e("onConnectionFailed: ${error?.message}")
                    // Failure details go to flutterApi with category connect_device_fail, the SDK
                    // error message as cause, and the device and its service class when present.
                    val errorEvent = Community.ConnectionError()
                    errorEvent.category = "connect_device_fail"
                    error?.let { errorEvent.cause = it.message }
                    device?.let {
                        errorEvent.device = device.toDTODevice()
                        errorEvent.serviceType = device.serviceClass
                    }
                    flutterApi?.notifyConnectionError(errorEvent)
                    emitter.tryOnError(ConnectFailedException())
                }

                override fun onCapabilityUpdated(
                    p0: ConnectableDevice?,
                    p1: MutableList<String>?,
                    p2: MutableList<String>?
                ) {
                    Timber.tag(TAG).i("onCapabilityUpdated")
                }
            })
            Timber.tag(TAG).d("start connect: $connectableDevice")
            // Starts an asynchronous connection; the Single settles only through the listener
            // callbacks above.
            connectableDevice.connect()
        }
    }

    fun pair(device: Device): Observable<Boolean> {
        return Observable.create { emitter ->
        }
    }

    fun discover(services: Map<String, String>): Observable<Device> {
        // Services are registered when discover is called, not when its Observable is subscribed.
        registerDeviceService(services)
        return Observable.create { emitter ->
            discoveryListener?.let { DiscoveryManager.getInstance().removeListener(it) }
            val listener = object : DiscoveryManagerListener {
                override fun onDeviceAdded(p0: DiscoveryManager?, p1: ConnectableDevice?) {
                    Timber.tag(TAG).i("onDeviceAdded: device: ${p1?.toString()}, services: ${p1?.services}, serviceDescription: ${p1?.serviceDescription}")
                    // Only valid devices pass. Cast devices are stored in listDevice and emitted.
                    // Other devices are emitted but not stored, and only if they are neither
                    // DLNAService nor DIALService, or if checkSpecialDevice accepts them. For
                    // example, a DLNAService device is dropped, and a DIALService device whose
                    // manufacturer contains "Samsung" is emitted. Unstored devices are later
                    // rebuilt by connect from their marshalled form.
                    if (p1 != null && p1.isValid) {
                        if (p1.serviceClass == "CastService") {
                            listDevice.add(p1)
                            val result = p1.toDTODevice()
                            emitter.onNext(result)
                        } else if (p1.serviceClass != "CastService" && (p1.serviceClass != "DLNAService" && p1.serviceClass != "DIALService") || checkSpecialDevice(p1)) {
                            val result = p1.toDTODevice()
                            emitter.onNext(result)
                        }
                    }
                }

                // Only Cast devices are tracked here. A matching entry is replaced at its own
                // index, for example [A, B, C] with B updated becomes [A, B', C]. An unknown
                // device is appended. Each update is emitted again, so subscribers can see the
                // same device more than once.
                override fun onDeviceUpdated(p0: DiscoveryManager?, p1: ConnectableDevice?) {
                    Timber.tag(TAG).i("onDeviceUpdated: ${p1?.toString()}")
                    if (p1 != null && p1.isValid && p1.serviceClass == "CastService") {
                        var index = -1
                        for (i in 0 until listDevice.size) {
                            if (listDevice[i].equalWith(p1)) {
                                index = i
                                listDevice.removeAt(index)
                                break
                            }
                        }

                        if (index != -1) {
                            listDevice.add(index, p1)
                        } else {
                            listDevice.add(p1)
                        }

                        val result = p1.toDTODevice()


                        emitter.onNext(result)
                    }
                }

                // Removal matches on id rather than equalWith. Only devices held in listDevice are
                // reported, and only to flutterApi; the discovery stream itself emits nothing for
                // removals.
                override fun onDeviceRemoved(p0: DiscoveryManager?, p1: ConnectableDevice?) {
                    Timber.tag(TAG).i("onDeviceRemoved: ${p1?.toString()}")
                    p1?.let {
                        val removedDevice = listDevice.firstOrNull { device ->
                            device.id == p1.id
                        }

                        if (removedDevice != null) {
                            listDevice.remove(removedDevice)
                            flutterApi?.notifyDeviceRemoved(removedDevice.toDTODevice())
                        }
                    }
                }

                // A failure with a non-null error ends the discovery stream, unless the subscriber
                // has already disposed it.
                override fun onDiscoveryFailed(p0: DiscoveryManager?, p1: ServiceCommandError?) {
                    Timber.tag(TAG).e("onDiscoveryFailed: ${p1?.message}")
                    if (p1 != null && !emitter.isDisposed) {
                        emitter.onError(p1)
                    }
                }
            }
            discoveryListener = listener
            DiscoveryManager.getInstance().addListener(listener)
            // Disposing the subscription removes this listener from the manager.
            emitter.setCancellable { DiscoveryManager.getInstance().removeListener(listener) }

            // Discovery starts only after the listener is registered, so devices found right at
            // start are not missed.
            DiscoveryManager.getInstance().start()
        }
    }

    /**
     * Stops the shared DiscoveryManager; the listener stays registered until the discover
     * subscription is disposed.
     */
    fun stopDiscover() {
        DiscoveryManager.getInstance().stop()
    }

    fun listChannel(): Observable<List<Any>> {
        Timber.tag(TAG).d("listChannel : listDevice $listDevice")
        return Observable.create { emitter ->
            Timber.tag(TAG).d("launcher = $deviceLauncher")
            // A null or empty app list emits one empty list and completes. Otherwise each app
            // becomes a Channel whose icon URL uses connectedDevice's IP address, port 8060 and
            // the path /query/icon/ followed by the app id. Any error becomes
            // ChannelListException.
            deviceLauncher?.getAppList(object : Launcher.AppListListener {
                override fun onSuccess(list: MutableList<AppInfo>?) {
                    Timber.tag(TAG).d("listChannel success: $list")
                    if (list == null || list.size == 0) {
                        emitter.onNext(emptyList())
                        emitter.onComplete()
                    } else {
                        val channels = mutableListOf<Any>()
                        for (appInfo in list) {
                            Timber.tag(TAG).d(" channel: ${appInfo.rawData}")
                            channels.add(
                                Channel(
                                    id = appInfo.id,
                                    name = appInfo.name,
                                    iconURL = "http://${connectedDevice!!.ipAddress}:8060/query/icon/${appInfo.id}"
                                )
                            )
                        }
                        emitter.onNext(channels)
                        emitter.onComplete()
                    }
                }

                override fun onError(error: ServiceCommandError?) {
                    Timber.tag(TAG).e("openChannel error: ${error?.message}")
                    emitter.onError(ChannelListException())
                }
            })
        }
    }

    fun openChannel(channelID: String): Observable<Boolean> {
        return Observable.create { emitter ->
        }
    }

    /**
     * Passes contentID and beginTime to launchYouTube. Success emits true and completes; any
     * launch error becomes ChannelOpenException.
     */
    fun openYoutube(contentID: String = "", beginTime: Float = 0f): Observable<Boolean> {
        return Observable.create { emitter ->
            deviceLauncher?.launchYouTube(contentID, beginTime, object : Launcher.AppLaunchListener {
                override fun onSuccess(p0: LaunchSession?) {
                    emitter.onNext(true)
                    emitter.onComplete()
                }

                override fun onError(error: ServiceCommandError?) {
                    Timber.tag(TAG).e("openYoutube error: ${error?.message}")
                    emitter.onError(ChannelOpenException())
                }
            })
        }
    }

    fun openHulu(contentID: String = ""): Observable<Boolean> {
        return Observable.create { emitter ->
        }
    }

    fun openNetflix(contentID: String = ""): Observable<Boolean> {
        return Observable.create { emitter ->
        }
    }

    /**
     * Same flow as openYoutube, with the url handed to launchBrowser.
     */
    fun openBrowser(url: String = "google.com"): Observable<Boolean> {
        return Observable.create { emitter ->
            deviceLauncher?.launchBrowser(url, object : Launcher.AppLaunchListener {
                override fun onSuccess(p0: LaunchSession?) {
                    emitter.onNext(true)
                    emitter.onComplete()
                }

                override fun onError(error: ServiceCommandError?) {
                    Timber.tag(TAG).e("openBrowser error: ${error?.message}")
                    emitter.onError(ChannelOpenException())
                }
            })
        }
    }

    fun playMedia(url: String,
                  mimeType: String,
                  title: String,
                  description: String,
                  icon: String,
                  loop: Boolean,
                  inPlaylist: Boolean? = false,
    ): Observable<Boolean> {
        // Runs when playMedia is called, before subscription. Polling and its (0, 0) reset happen
        // even if the Observable is never subscribed.
        this.stopUpdating()
        return Observable.create { emitter ->
            // Media outside a playlist replaces whatever is currently playing
            if (inPlaylist != null && inPlaylist == true)
            {
            } else {
                // The stop sent by performCloseMedia is not awaited, so the subscribing thread
                // sleeps 500 ms to give it time to reach the device before the new media is
                // loaded.
                performCloseMedia()
                Thread.sleep(500)
            }

            val mediaInfo = MediaInfo.Builder(url, mimeType).setTitle(title).setDescription(description).setIcon(icon).build()
            Timber.tag(TAG).d("Name music: $title")
            // On success the launch session is stored and the duration is requested, then true is
            // emitted without onComplete, so the stream stays open until it is disposed.
            deviceMediaPlayer?.playMedia(mediaInfo, loop, object : MediaPlayer.LaunchListener {
                override fun onSuccess(p0: MediaPlayer.MediaLaunchObject?) {
                    launchSession = p0?.launchSession
                    deviceMediaControl?.getDuration(object : MediaControl.DurationListener{
                        override fun onError(error: ServiceCommandError?) {
                            Timber.tag(TAG).e("playMedia DurationListener error: ${error?.message}")
                        }

                        // A duration reply sets isPlaying, so the next Finished state sends (-1,
                        // -1). It also sends SeekingInfo(duration, 0) to both sinks, for example
                        // (300, 0).
                        override fun onSuccess(duration: Long?) {
                            Timber.tag(TAG).d("playMedia DurationListener success: $duration")
                            if (duration != null) {
                                isPlaying = true
                                playingDurationInSec = duration
                                val seekingInfo = Community.SeekingInfo(duration, 0)
                                flutterApi?.notifyMediaSeeking(seekingInfo)
                                managerListener?.notifyMediaSeeking(seekingInfo)
                            }
                        }

                    })
                    emitter.onNext(true)
                }

                override fun onError(p0: ServiceCommandError?) {
                    Timber.tag(TAG).e("playMedia error: ${p0?.message}")
                    // The error category comes from the MIME type prefix: "video/mp4" gives
                    // cast_video_fail, "audio/mpeg" gives cast_audio_fail, and anything else, such
                    // as "image/png", stays cast_photo_fail. The report goes only to flutterApi,
                    // and the stream fails with PlayMediaException.
                    val error =Community.ConnectionError()
                    error.category = "cast_photo_fail"
                    if (mimeType.startsWith("video")) {
                        error.category = "cast_video_fail"
                    } else if (mimeType.startsWith("audio")) {
                        error.category = "cast_audio_fail"
                    }

                    p0?.let { error.cause = p0.message }
                    connectedDevice?.let {
                        error.device = connectedDevice!!.toDTODevice()
                        error.serviceType = connectedDevice!!.serviceClass
                    }
                    flutterApi?.notifyConnectionError(error)

                    emitter.onError(PlayMediaException())
                }
            })
        }
    }

    fun connectBroadcast(url: String) {
        // Launches the web app and connects to its session. Only after the connect succeeds are
        // the session stored, isLaunched set and launched=true sent. The url is then sent as JSON
        // {"type":"iframe","url":url}. A failure at either launch or connect sends launched=false
        // with hasError=true.
        deviceWebAppLauncher?.launchWebApp("CAST_APP_ID_PLACEHOLDER", object : WebAppSession.LaunchListener {
            override fun onSuccess(p0: WebAppSession?) {
                p0?.connect(object : ResponseListener<Any?> {
                    override fun onSuccess(p1: Any?) {
                        deviceWebAppSession = p0
                        val state = WebAppState()
                        state.launched = true
                        state.hasError = false
                        flutterApi?.notifyWebAppState(state)
                        isLaunched = true
                        val obj = JSONObject()
                        obj.put("type", "iframe")
                        obj.put("url", url)
                        deviceWebAppSession?.sendMessage(obj.toString(), object : ResponseListener<Any?>{
                            override fun onSuccess(p0: Any?) {
                                Timber.tag(TAG).d("Success sendMessage")
                            }

                            override fun onError(p0: ServiceCommandError?) {
                                Timber.tag(TAG).e("Error sendMessage | error = $p0")
                            }
                        })
                    }

                    override fun onError(p1: ServiceCommandError?) {
                        Timber.tag(TAG).e("Error connecting to web session | error = $p1")
                        val state = WebAppState()
                        state.launched = false
                        state.hasError = true
                        flutterApi?.notifyWebAppState(state)
                    }
                })
            }

            override fun onError(p0: ServiceCommandError?) {
                Timber.tag(TAG).e("Error connecting to web app | error = $p0")
                val state = WebAppState()
                state.launched = false
                state.hasError = true
                flutterApi?.notifyWebAppState(state)
            }
        })
    }

    /**
     * Disconnects from the web app and clears the session, so later sendData calls send nothing
     * until connectBroadcast succeeds again.
     */
    fun stopBroadcast() {
        deviceWebAppSession?.disconnectFromWebApp()
        isLaunched = false
        deviceWebAppSession = null
    }

    /**
     * Sends the string unchanged over the web-app session; the result is only logged.
     */
    fun sendData(data: String) {
        if (isLaunched) {
            deviceWebAppSession?.sendMessage(data, object : ResponseListener<Any?>{
                override fun onSuccess(p0: Any?) {
                    Timber.tag(TAG).d("Success sendMessage")
                }

                override fun onError(p0: ServiceCommandError?) {
                    Timber.tag(TAG).e("Error sendMessage | error = $p0")
                }
            })
        }
    }

    /**
     * Fire-and-forget POST with no body to connectedDevice's IP and getPort at /action/command.
     * For example, keyHold with a command whose cmd is X posts to /keydown/X. Reading responseCode
     * is what actually sends the request. IOException is logged, and the connection is always
     * closed in finally. It runs in GlobalScope, off the caller's thread.
     */
    fun sendHttp(action: String, command: String) {
        GlobalScope.launch {
            var urlConnection: HttpURLConnection? = null
            try {
                val url = URL("http://${connectedDevice?.ipAddress}:${connectedDevice?.getPort()}/$action/$command")
                urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.requestMethod = "POST"
                urlConnection.setRequestProperty("Content-Type", "application/json; utf-8")
                urlConnection.responseCode
            } catch (e: IOException) {
                Timber.tag(TAG).e("sendHttp error: ${e.message}")
            } finally {
                urlConnection?.disconnect()
            }
        }
    }

    /**
     * keyHold and keyRelease send keydown and keyup for the same key name, so a caller is expected
     * to pair them.
     */
    fun keyHold(command: Command) {
        sendHttp("keydown", getChromeCastKey(command))
    }

    fun keyRelease(command: Command) {
        sendHttp("keyup", getChromeCastKey(command))
    }

    /** The key name sent for keydown/keyup: the command's own name. */
    private fun getChromeCastKey(command: Command): String = command.cmd

    /**
     * Arrows, OK, BACK and HOME go through KeyControl. PLAY plays, PAUSE pauses and PLAY_PAUSE
     * toggles via playPause. Commands without a case fall back to an HTTP keypress using command.cmd.
     */
    fun postCommand(command: Command) {
        when (command) {
            Command.LEFT -> {
                deviceKeyControl?.left(null)
            }
            Command.RIGHT -> {
                deviceKeyControl?.right(null)
            }
            Command.UP -> {
                deviceKeyControl?.up(null)
            }
            Command.DOWN -> {
                deviceKeyControl?.down(null)
            }
            Command.OK -> {
                deviceKeyControl?.ok(null)
            }
            Command.BACK -> {
                deviceKeyControl?.back(null)
            }
            Command.HOME -> {
                deviceKeyControl?.home(null)
            }
            Command.PLAY_PAUSE -> {
                playPause()
            }
            Command.PLAY -> {
                deviceMediaControl?.play(null)
            }
            Command.PAUSE -> {
                deviceMediaControl?.pause(null)
            }
            Command.STOP -> {
                deviceMediaControl?.stop(null)
            }
            // Seek commands map to rewind and fastForward steps; seek(to) is the method for
            // jumping to a position.
            Command.SEEK_BACKWARD ->  {
                deviceMediaControl?.rewind(null)
            }
            Command.SEEK_FORWARD ->  {
                deviceMediaControl?.fastForward(null)
            }
            else -> {
                // The HTTP fallback ignores the cached capabilities and targets connectedDevice
                // directly.
                sendHttp("keypress", command.cmd)
            }
        }
    }

    /**
     * A null text is sent as an empty string rather than skipped.
     */
    fun sendText(text: String?) {
        if (text == null) {
            deviceTextInputControl?.sendText("")
        } else {
            deviceTextInputControl?.sendText(text)
        }
    }

    fun setVolume(volume: Float) {
        // The new volume is not sent to either sink; volume reaches them only through the initial
        // read in setUpServices. Errors are ignored.
        deviceVolumeControl?.setVolume(volume, object : ResponseListener<Any?> {
            override fun onSuccess(p0: Any?) {
                Timber.tag(TAG).i("received reply notifyVolumeState $p0")
            }

            override fun onError(p0: ServiceCommandError?) {

            }
        })
    }

    fun seek(to: Long) {
        // The target is passed to MediaControl unchanged. Success and failure are only logged and
        // are not reported to either sink.
        deviceMediaControl?.seek(to, object : ResponseListener<Any?> {
            override fun onSuccess(p0: Any?) {
                Timber.tag(TAG).d("seek success")
            }

            override fun onError(p0: ServiceCommandError?) {
                Timber.tag(TAG).d("seek error: $p0")
            }

        })
    }

    fun displayImage(
        url: String,
        mimeType: String
    ): Observable<Boolean> {
        // Unlike playMedia, no stop or delay comes before the image. Success emits true and
        // completes, and any error becomes ChannelOpenException.
        return Observable.create { emitter ->
            val mediaInfo = MediaInfo.Builder(url, mimeType).build()
            deviceMediaPlayer?.displayImage(mediaInfo, object : MediaPlayer.LaunchListener{
                override fun onSuccess(p0: MediaPlayer.MediaLaunchObject?) {
                    emitter.onNext(true)
                    emitter.onComplete()
                }

                override fun onError(error: ServiceCommandError?) {
                    Timber.tag(TAG).e("playMedia error: ${error?.message}")
                    emitter.onError(ChannelOpenException())
                }
            })
        }
    }
}
