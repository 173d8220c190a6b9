/*
 * Wraps Connect SDK discovery, connection and capability calls for webOS TVs in RxJava streams,
 * and pushes volume, play-state and position updates to a Flutter-side Api and a ManagerListener.
 * Call initContext first, because discover depends on DiscoveryManager.init. After that, discover
 * fills the shared listDevice. Then connect picks a device from that list, or rebuilds one from
 * its JSON, and once the device is ready setUpServices caches the capability handles that
 * postCommand, playMedia, listChannel and the other methods use. Play-state callbacks start and
 * stop a one-second Timer that polls the playback position. Device ready and disconnect events
 * reach deviceEmitter through localConnectListener.
 */
package co.garrebex.fluttv.service.lg

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import co.garrebex.fluttv.community.Channel
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community.Api
import co.garrebex.fluttv.community.Community.ApiResult
import co.garrebex.fluttv.community.Community.ConnectionError
import co.garrebex.fluttv.community.Community.ManagerListener
import co.garrebex.fluttv.community.Community.SeekingInfo
import co.garrebex.fluttv.community.Community.StateInfo
import co.garrebex.fluttv.community.Community.VolumeInfo
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.serviceClass
import co.garrebex.fluttv.community.shouldPublicDevice
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.ChannelListException
import co.garrebex.fluttv.error.ChannelOpenException
import co.garrebex.fluttv.error.ConnectFailedException
import co.garrebex.fluttv.error.DeviceDisconnectedException
import co.garrebex.fluttv.error.PlayMediaException
import co.garrebex.fluttv.service.DeviceType

import com.connectsdk.core.AppInfo
import com.connectsdk.core.MediaInfo
import com.connectsdk.core.TextInputStatusInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.discovery.DiscoveryProvider
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import com.connectsdk.service.DeviceService
import com.connectsdk.service.DeviceService.PairingType
import com.connectsdk.service.WebOSTVService
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.KeyControl.KeyCode
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.Launcher.AppLaunchListener
import com.connectsdk.service.capability.Launcher.AppListListener
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaControl.PlayStateListener
import com.connectsdk.service.capability.MediaControl.PlayStateStatus
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.MediaPlayer.MediaLaunchObject
import com.connectsdk.service.capability.PowerControl
import com.connectsdk.service.capability.TVControl
import com.connectsdk.service.capability.TextInputControl
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.command.ServiceSubscription
import com.connectsdk.service.sessions.LaunchSession

import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import org.json.JSONException


import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import timber.log.Timber

/**
 * deviceEmitter receives each device that becomes ready, paired with null, or that disconnects,
 * paired with a DeviceDisconnectedException. listDevice is the caller's list. discover adds and
 * removes entries in it, and connect reads from it, so its contents decide which discovered object
 * connect reuses.
 */
class LGRepository(private val deviceEmitter: ObservableEmitter<Pair<Device, Throwable?>>, private val listDevice: MutableList<ConnectableDevice>) {
    /**
     * Both callbacks are set through setters, and every notification goes through ?., so events
     * that occur before they are set are dropped without error.
     */
    private var flutterApi: Api? = null
    private var managerListener: ManagerListener ?= null
    /**
     * connectedDevice is set when connect finds an already-connected device or receives
     * onDeviceReady. connectingDevice is set before it.connect(), so sendPairKey reaches the
     * device that is waiting for a PIN.
     */
    private var connectedDevice: ConnectableDevice? = null
    private var connectingDevice: ConnectableDevice? = null

    private val TAG = LGRepository::class.java.simpleName

    /**
     * These are filled by setUpServices. A capability the TV lacks leaves its field null, and
     * every call through that field then does nothing because of ?.. playMedia later replaces
     * deviceMediaControl with the control of the launched media.
     */
    private var deviceTVControl: TVControl? = null
    private var devicePowerControl: PowerControl? = null
    private var deviceKeyControl: KeyControl? = null
    private var deviceVolumeControl: VolumeControl? = null
    private var deviceLauncher: Launcher? = null
    private var deviceMediaControl: MediaControl? = null
    private var deviceMediaPlayer: MediaPlayer? = null
    private var deviceTextInputControl: TextInputControl? = null
    /**
     * Only one subscription is held at a time. sendText unsubscribes the previous one before it
     * creates the next.
     */
    private var textInputSubscription: ServiceSubscription<TextInputControl.TextInputStatusListener>? = null

    /**
     * Holds the value that the next MUTE command sends. setUpServices seeds it with the opposite
     * of the TV's reported state, and each successful setMute flips it. Example: the TV reports
     * muted=false, so isMute becomes true, MUTE sends true, and isMute is then false.
     */
    private var isMute = true
    private var isPlaying = true
    /**
     * Holds the session of the last media launch or browser launch. Null means nothing is open, so
     * closeMedia and performCloseMedia fall back to a HOME key and stopBroadcast falls back to
     * BACK.
     */
    private var launchSession: LaunchSession? = null
    /**
     * Holds the session of the last app that openChannel launched successfully. Only a later
     * request for the voice app closes it first.
     */
    private var searchSession: LaunchSession? = null
    /**
     * registerDeviceService registers discovery services only while this is still null. After the
     * first call, later calls with another type only overwrite the value and register nothing.
     */
    private var currentDeviceType: DeviceType? = null
    /**
     * Makes initContext idempotent, so DiscoveryManager.init runs once per repository instance.
     */
    private var wasInitialized = false

    /**
     * This is the position polling period. The first poll runs at once, because the timer is
     * scheduled with delay 0.
     */
    private val REFRESH_INTERVAL_MS = 1000
    private var refreshTimer: Timer? = null
    /**
     * Holds the last state reported by playStateListener. playPause reads it to choose between
     * pause and play, and does nothing in any other state.
     */
    private var mPlayState: PlayStateStatus = PlayStateStatus.Idle
    /**
     * Stays at -1 until durationListener stores a real duration, and is reset to -1 on every
     * successful playMedia. Every position update carries this value, so a -1 total means the
     * duration is not known yet.
     */
    private var totalMilliSeconds = -1L

    /**
     * Sent to notifyPairRequire when the TV asks for a PIN, so the UI knows how many digits to
     * collect.
     */
    private var pairCodeLength = 8

    /**
     * Forwards only the ready and disconnected events to deviceEmitter. Failures and pairing
     * requests are handled by the per-call listener that connect adds next to this one.
     */
    private val localConnectListener = object : ConnectableDeviceListener {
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

        override fun onDeviceDisconnected(device: ConnectableDevice?) {
            device?.let {
                // The Device is built field by field rather than through toDTODevice. Its type is
                // always LG and its port string is fixed. Null model fields become empty strings,
                // and the device's JSON is passed as the last argument.
                deviceEmitter.onNext(Pair(Device(
                    it.id,
                    it.friendlyName,
                    DeviceType.LG,
                    it.ipAddress,
                    "8060",
                    it.modelNumber ?: "",
                    it.modelName ?: "",
                    it.toJSONObject()), DeviceDisconnectedException()))
            }
        }

        override fun onDeviceReady(device: ConnectableDevice?) {
            device?.let {
                // Same shape as the disconnect event, but the null second element marks the device
                // as ready.
                deviceEmitter.onNext(Pair(Device(
                    it.id,
                    it.friendlyName,
                    DeviceType.LG,
                    it.ipAddress,
                    "8060",
                    it.modelNumber ?: "",
                    it.modelName ?: "",
                    it.toJSONObject()), null))
            }
        }

        override fun onPairingRequired(
            device: ConnectableDevice?,
            service: DeviceService?,
            pairingType: PairingType?
        ) {

        }
    }

    /**
     * Returns true only when the service class is "WebOSTVService" and the manufacturer contains
     * "lg" in any case. Example: "LG Electronics" lowercases to "lg electronics" and matches,
     * while a null manufacturer returns false. Locale.ROOT keeps the lowercasing the same whatever
     * the phone's locale is.
     */
    private fun isLGDevice(device: ConnectableDevice): Boolean {
        if (device.serviceClass == "WebOSTVService" && device.manufacturer != null) {
            if (device.manufacturer.lowercase(Locale.ROOT).contains("lg")) {
                return true
            }
        }
        return false
    }

    /**
     * Every device goes through toDTODevice. Only webOS LG devices get their deviceType forced to
     * LG; all others keep the type that toDTODevice assigned.
     */
    private fun deviceConverter(device: ConnectableDevice): Device {
        return if (isLGDevice(device)) {
            device.toDTODevice().apply { deviceType = DeviceType.LG }
        } else {
            device.toDTODevice()
        }
    }

    /**
     * Without a session, this sends HOME and completes at once without waiting for the key's
     * response. With a session, it closes it and clears launchSession on both success and failure,
     * so the next call falls back to HOME.
     */
    fun closeMedia(): Observable<Boolean> {
        return Observable.create { emitter ->
            if (launchSession == null) {
                postCommand(Command.HOME)
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                launchSession?.close(object : ResponseListener<Any?> {
                    override fun onSuccess(response: Any?) {
                        launchSession = null
                        emitter.onNext(true)
                        emitter.onComplete()
                    }

                    override fun onError(error: ServiceCommandError?) {
                        launchSession = null
                        if (error != null) {
                            emitter.onError(error)
                        }
                    }
                })

            }

        }
    }

    /**
     * Uses a discovered object at the same address with service class WebOSTVService when one
     * exists, and otherwise rebuilds one from the JSON. A connected device at a different address
     * is disconnected first. An already-connected target succeeds at once. Otherwise the Single
     * stays open until the device's listener reports ready, failure or disconnect.
     */
    fun connect(device: Device): Single<Boolean> {
        Timber.tag(TAG).i("connect begin device: ${device.marshalled}")
        return Single.create { emitter ->
            val tempDevices = this.listDevice

            Timber.tag(TAG).i("connect listDevice: ${this.listDevice}")
            // Replaced below by the discovered device, or by one rebuilt from the marshalled JSON
            var connectableDevice = ConnectableDevice()
            // With no discovered device at the address, the device is rebuilt from the marshalled
            // JSON. A missing "services" object makes getJSONObject throw JSONException.
            if (tempDevices.none { it.ipAddress == device.address && it.serviceClass == "WebOSTVService" }) {
                connectableDevice = ConnectableDevice(device.marshalled)
                connectableDevice.addService(
                    DeviceService.getService(device.marshalled.getJSONObject("services")))
                Timber.tag(TAG).i("connectableDevice: %s", connectableDevice)
            } else {
                // Every matching entry overwrites connectableDevice, so when the list holds
                // several matches the last one in list order is used.
                tempDevices.forEach { it ->
                    if (it.ipAddress == device.address && it.serviceClass == "WebOSTVService") {
                        Timber.tag(TAG).i("device found: $it\nisConnected = ${it.isConnected}")
                        connectableDevice = it
                    }
                }
            }

            // The listeners are removed before the disconnect, so the old device's disconnect is
            // not reported through deviceEmitter or an earlier connect's listener. A previous
            // device at the same address is left connected and reused.
            val oldConnected = connectedDevice
            if (oldConnected != null && oldConnected.ipAddress != device.address) {
                oldConnected.listeners.forEach{
                    oldConnected.removeListener(it)
                }
                oldConnected.disconnect()
            }

            connectableDevice.let {
                // An already-connected device only has its capabilities cached again. No listeners
                // are added, so its later events do not reach this repository's listeners.
                if(it.isConnected) {
                    connectedDevice = it
                    setUpServices(it)
                    emitter.onSuccess(true)
                    return@create
                } else {
                    // Requesting PIN_CODE pairing matches the only pairing type that
                    // onPairingRequired below forwards to the manager listener.
                    it.setPairingType(PairingType.PIN_CODE)
                    connectingDevice = it
                    // Clears listeners from earlier connect attempts on the same object, so only
                    // this call's emitter and localConnectListener receive its events.
                    it.listeners.forEach{ l -> it.removeListener(l) }
                    it.addListener(localConnectListener)
                    it.addListener(object : ConnectableDeviceListener {
                        // A null device fails the Single with ConnectFailedException. A non-null
                        // device becomes connectedDevice, its capabilities are cached before
                        // success is emitted, and the cached capabilities are ready as soon as
                        // subscribers see true.
                        override fun onDeviceReady(device: ConnectableDevice?) {
                            Timber.tag(TAG).i("connect onDeviceReady: ${device}")
                            connectedDevice = device
                            device?.let { connectedDevice ->
                                setUpServices(connectedDevice)
                                emitter.onSuccess(true)
                            } ?: run {
                                emitter.onError(ConnectFailedException())
                            }
                        }

                        override fun onCapabilityUpdated(
                            device: ConnectableDevice?,
                            added: MutableList<String>?,
                            removed: MutableList<String>?
                        ) {
                            Timber.tag(TAG).d("onCapabilityUpdated")
                        }

                        // Reports a ConnectionError with category "connect_device_fail", the error
                        // message, the device DTO and the service class to flutterApi. The Single
                        // is failed only if it is not already disposed.
                        override fun onConnectionFailed(
                            device: ConnectableDevice?,
                            error: ServiceCommandError?
                        ) {
                            Timber.tag(TAG).e("onConnectionFailed: ${error?.message}")
                            val errorData = ConnectionError().apply{
                                category = "connect_device_fail"
                                error?.let{ e ->
                                    cause = e.message
                                }
                                device?.let{ device ->
                                    this.device = device.toDTODevice()
                                    serviceType = device.serviceClass
                                }
                            }
                            flutterApi?.notifyConnectionError(errorData)
                            if (!emitter.isDisposed) {
                                emitter.onError(ConnectFailedException())
                            }
                        }

                        // After onSuccess or onError, a Single emitter reports itself disposed, so
                        // a disconnect after a successful connect is skipped here.
                        // localConnectListener still reports that disconnect to deviceEmitter.
                        override fun onDeviceDisconnected(device: ConnectableDevice?) {
                            Timber.tag(TAG).d("onDeviceDisconnected: ${device.toString()}")
                            if(!emitter.isDisposed) {
                                Timber.tag(TAG).d("notify onDeviceDisconnected: ${device.toString()}")
                                emitter.onError(DeviceDisconnectedException())
                            }
                        }

                        override fun onPairingRequired(
                            device: ConnectableDevice?,
                            service: DeviceService?,
                            pairingType: PairingType?
                        ) {
                            Log.i(TAG, "onPairingRequired: ${device.toString()}, pairingType: $pairingType, flutterApi not null: ${flutterApi != null}")
                            // Only PIN_CODE requests reach the manager listener, with
                            // pairCodeLength as the expected length. The code the user enters
                            // comes back through sendPairKey.
                            if (pairingType == PairingType.PIN_CODE) {
                                val result = ApiResult()
                                result.success = true

                                managerListener?.notifyPairRequire(pairCodeLength)
                            }
                        }
                    })
                    // Returns immediately. The outcome of the Single arrives later through the
                    // listener callbacks above.
                    it.connect()
                    Timber.tag(TAG).i("start connect: $it")
                }
            }
        }
    }

    /**
     * Does the same as closeMedia without an emitter: it sends HOME when there is no session, and
     * otherwise closes the session and clears it on either result. playMedia uses it before each
     * non-playlist launch.
     */
    private fun performCloseMedia() {
        if (launchSession == null) {
            postCommand(Command.HOME)
        } else if (launchSession != null) {
            launchSession?.close(object : ResponseListener<Any?> {
                override fun onSuccess(response: Any?) {
                    launchSession = null
                }

                override fun onError(error: ServiceCommandError?) {
                    launchSession = null
                }
            })
        }
    }

    /**
     * Must run before any command, because every control call reads these fields. It also asks for
     * the current volume and mute state. The volume is reported on the main looper, while the mute
     * answer only sets isMute.
     */
    private fun setUpServices(device: ConnectableDevice) {
        deviceTVControl = device.getCapability(TVControl::class.java)
        devicePowerControl = device.getCapability(PowerControl::class.java)
        deviceKeyControl = device.getCapability(KeyControl::class.java)
        deviceVolumeControl = device.getCapability(VolumeControl::class.java)
        deviceVolumeControl?.getVolume(object : VolumeControl.VolumeListener {
            override fun onSuccess(volume: Float?) {
                volume?.let {
                    Handler(Looper.getMainLooper()).post {
                        val volumeInfo = VolumeInfo().apply{
                            // The SDK reports volume as a Float, and VolumeInfo takes a Double, so
                            // it is widened here.
                            this.volume = it.toDouble()
                        }
                        flutterApi?.notifyVolumeState(volumeInfo)
                        managerListener?.notifyVolumeState(volumeInfo)
                    }
                }
            }

            override fun onError(error: ServiceCommandError?) {

            }
        })
        deviceLauncher = device.getCapability(Launcher::class.java)
        deviceMediaControl = device.getCapability(MediaControl::class.java)
        deviceMediaPlayer = device.getCapability(MediaPlayer::class.java)
        deviceTextInputControl = device.getCapability(TextInputControl::class.java)
        deviceVolumeControl?.getMute(object : VolumeControl.MuteListener {
            override fun onSuccess(muted: Boolean?) {
                muted?.let {
                    isMute = !it
                }
            }

            override fun onError(error: ServiceCommandError?) {

            }
        })
    }

    /**
     * Playing leads to pause and Paused leads to play. Buffering, Idle, Finished and any other
     * state send nothing. isPlaying changes only after the TV confirms.
     */
    private fun playPause() {
        if (mPlayState == PlayStateStatus.Playing) {
            deviceMediaControl?.pause(object : ResponseListener<Any?> {
                override fun onError(error: ServiceCommandError?) {
                }

                override fun onSuccess(response: Any?) {
                    isPlaying = false
                }

            })
        } else if (mPlayState == PlayStateStatus.Paused) {
            deviceMediaControl?.play(object : ResponseListener<Any?> {
                override fun onError(error: ServiceCommandError?) {
                }

                override fun onSuccess(response: Any?) {
                    isPlaying = true
                }

            })
        }
    }

    /**
     * Each subscription registers the services, then starts the shared DiscoveryManager. The
     * stream never completes by itself. It ends only on disposal or on a discovery failure that
     * carries an error.
     */
    fun discover(deviceType: DeviceType, servicesMap: Map<String,String>): Observable<Device> {
        return Observable.create { emitter ->
            registerDeviceService(deviceType, servicesMap)

            // Every subscription registers its own listener on the shared DiscoveryManager
            // singleton and removes it when disposed.
            val discoveryListener = object : DiscoveryManagerListener {
                override fun onDeviceAdded(manager: DiscoveryManager?, device: ConnectableDevice?) {
                    Timber.tag(TAG).i("onDeviceAdded: $device")
                    device?.let {
                        // Example: a webOS LG TV is stored and emitted as LG. A second service of
                        // the same TV, such as a DLNA one, is emitted only if shouldPublicDevice
                        // accepts it and an LG device with its IP is already stored. Non-LG
                        // devices are never added to listDevice.
                        if (isLGDevice(it)) {
                            listDevice.add(it)
                            emitter.onNext(deviceConverter(it))

                        } else if (it.shouldPublicDevice()) {
                            val deviceInList =
                                listDevice.find { d -> d.ipAddress == it.ipAddress }

                            if(deviceInList != null && isLGDevice(deviceInList)) {
                                // get other service device
                                emitter.onNext(deviceConverter(it))
                            }
                        }
                    }
                }

                // Updates are only logged. Neither listDevice nor subscribers see them.
                override fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?) {
                    Timber.tag(TAG).d("onDeviceUpdated: $device")
                }

                override fun onDeviceRemoved(manager: DiscoveryManager?, device: ConnectableDevice?) {
                    Timber.tag(TAG).d("onDeviceRemoved: $device")
                    device?.let {
                        // The device leaves listDevice, but nothing is emitted, so subscribers are
                        // not told that it disappeared.
                        listDevice.remove(device)
                    }
                }

                override fun onDiscoveryFailed(manager: DiscoveryManager?, error: ServiceCommandError?) {
                    Timber.tag(TAG).e("onDiscoveryFailed: ${error?.message}")
                    // A failure without an error object is only logged, and the stream stays open.
                    if (error != null && !emitter.isDisposed) {
                        emitter.onError(error)
                    }
                }
            }
            DiscoveryManager.getInstance().addListener(discoveryListener)
            // Disposal removes only this subscription's listener. Discovery itself keeps running
            // until stopDiscover or onDestroy.
            emitter.setCancellable { DiscoveryManager.getInstance().removeListener(discoveryListener) }
            DiscoveryManager.getInstance().start()
        }
    }

    /**
     * Map keys and values are simple class names, resolved by reflection under
     * com.connectsdk.service and com.connectsdk.discovery.provider. Example: {"WebOSTVService":
     * "SSDPDiscoveryProvider"} registers the same pair as the empty-map default. An unknown name
     * throws ClassNotFoundException, which Observable.create delivers to discover's subscriber as
     * onError.
     */
    @Suppress("UNCHECKED_CAST")
    private fun registerDeviceService(type: DeviceType, servicesMap: Map<String,String>) {
        if (currentDeviceType == null) {
            when(type){
                DeviceType.LG ->{
                    DiscoveryManager.getInstance().pairingLevel = DiscoveryManager.PairingLevel.ON
                    if (servicesMap.isEmpty()) {
                        DiscoveryManager.getInstance().registerDeviceService(WebOSTVService::class.java, SSDPDiscoveryProvider::class.java)
                    } else {
                        for (item in servicesMap) {
                            DiscoveryManager.getInstance().registerDeviceService(Class.forName("com.connectsdk.service.${item.key}") as Class<out DeviceService>, Class.forName( "com.connectsdk.discovery.provider.${item.value}") as Class<out DiscoveryProvider>)
                        }
                    }

                }

                else -> {
                    DiscoveryManager.getInstance().pairingLevel = DiscoveryManager.PairingLevel.ON
                    // Every type other than LG uses the SDK's default set of services and
                    // providers. As in the LG branch, the pairing level is set to ON.
                    DiscoveryManager.getInstance().registerDefaultDeviceTypes()
                }
            }
        }
        // Set on every call, yet registration above runs only on the first, so the services from
        // the first call stay in place.
        currentDeviceType = type
    }

    fun disconnect(device: Device): Single<Boolean> {
        return Single.create { emitter ->
            connectedDevice?.let {
                // Emits true only when the connected device has the given address. Otherwise the
                // Single emits false.
                if (it.ipAddress == device.address) {
                    // Listeners are removed before disconnecting, so neither localConnectListener
                    // nor a connect listener reports this requested disconnect.
                    it.listeners.forEach{ l -> connectedDevice?.removeListener(l) }
                    it.disconnect()
                    emitter.onSuccess(true)
                } else {
                    emitter.onSuccess(false)
                }
            } ?: emitter.onSuccess(false)

        }
    }

    fun pair(device: Device): Observable<Void> {
        return Observable.create { }
    }

    /**
     * Stops the shared manager for all discover subscriptions. Their listeners stay registered
     * until each subscription is disposed.
     */
    fun stopDiscover() {
        DiscoveryManager.getInstance().stop()
    }

    /**
     * Passes the application context so the DiscoveryManager singleton does not hold an Activity.
     * Must run before discover, which calls DiscoveryManager.getInstance().
     */
    fun initContext(context: Context) {
        if (wasInitialized) {
            return
        }
        DiscoveryManager.init(context.applicationContext)
        wasInitialized = true
    }

    /**
     * Uses the launcher cached by setUpServices, so connect must have succeeded first. A null or
     * empty app list emits an empty list and completes.
     */
    fun listChannel(): Observable<List<Any>>{
        Timber.tag(TAG).i("listChannel : listDevice $listDevice")
        return Observable.create { emitter ->
            Timber.tag(TAG).i("launcher = $deviceLauncher")
            deviceLauncher?.getAppList(object : AppListListener {
                override fun onSuccess(appList: MutableList<AppInfo>?) {
                    Timber.tag(TAG).i("listChannel success: $appList")

                    if (appList != null && appList.isNotEmpty()) {
                        val channelList = arrayListOf<Channel>()
                        for (item in appList) {
                            item.rawData?.let {
                                try {
                                    Timber.tag(TAG).i(" channel: ${it}")
                                    // Picks largeIcon and falls back to icon when largeIcon is
                                    // empty. Example: largeIcon "" and icon "a.png" give "a.png".
                                    // A missing key makes getString throw JSONException, and only
                                    // that app is skipped.
                                    val imageUrl = it.getString("largeIcon").let { icon ->
                                        icon.ifEmpty {
                                            it.getString("icon")
                                        }
                                    }
                                    channelList.add(Channel(
                                        item.id,
                                        item.name,
                                        imageUrl
                                    ))
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        emitter.onNext(channelList)
                        emitter.onComplete()
                    } else {
                        emitter.onNext(emptyList())
                        emitter.onComplete()
                    }
                }

                override fun onError(error: ServiceCommandError?) {
                    // The ServiceCommandError is replaced by ChannelListException, so subscribers
                    // do not see the SDK's message.
                    Timber.tag(TAG).e("openChannel error: ${error?.message}")
                    if (!emitter.isDisposed) {
                        emitter.onError(ChannelListException())
                    }
                }
            })
        }
    }

    /**
     * Stops discovery and the position timer. Connections and sessions are left as they are.
     */
    fun onDestroy() {
        DiscoveryManager.getInstance().stop()
        stopUpdating()
    }


    /**
     * Success only completes, with no onNext, and stores the new session as searchSession for any
     * app. Failure reports "open_channel_fail" with the device to flutterApi and errors with
     * ChannelOpenException.
     */
    fun openChannel(channelID: String): Observable<Boolean> {
        return Observable.create { emitter ->
            if (channelID == "com.webos.app.voice" && searchSession != null) {
                searchSession?.close(object : ResponseListener<Any> {
                    override fun onSuccess(p0: Any?) {
                        Timber.tag(TAG).e("close search success")
                    }

                    override fun onError(p0: ServiceCommandError?) {
                        Timber.tag(TAG).e("error ${p0?.message}")
                    }
                })
                searchSession = null
                Thread.sleep(500)
            }
            deviceLauncher?.launchApp(channelID, object : AppLaunchListener {
                override fun onSuccess(launchSession: LaunchSession?) {
                    searchSession = launchSession
                    emitter.onComplete()
                }

                override fun onError(error: ServiceCommandError?) {
                    Timber.tag(TAG).e("openChannel error: ${error?.message}")
                    val errorData = ConnectionError().apply{
                        category = "open_channel_fail"
                        error?.let{ e ->
                            cause = e.message
                        }
                        connectedDevice?.let{ device ->
                            this@apply.device = device.toDTODevice()
                            serviceType = device.serviceClass
                        }
                    }
                    flutterApi?.notifyConnectionError(errorData)
                    if (!emitter.isDisposed) {
                        emitter.onError(ChannelOpenException())
                    }
                }

            })
        }
    }

    /**
     * stopUpdating runs when playMedia is called, not when the Observable is subscribed. A null
     * inPlaylist counts as false, so the current media is closed and the subscribing thread blocks
     * for 500 ms before the new launch.
     */
    fun playMedia(url: String, mimeType: String, title: String, description: String, icon: String, loop: Boolean, inPlaylist: Boolean? = false): Observable<Boolean> {
        stopUpdating()

        return Observable.create { emitter ->
            if(inPlaylist != true) {
                performCloseMedia()
                Thread.sleep(500)
            }

            val mediaInfo = MediaInfo.Builder(url, mimeType).setTitle(title).setDescription(description).setIcon(icon).build()

            deviceMediaPlayer?.playMedia(mediaInfo, loop, object : MediaPlayer.LaunchListener {
                override fun onSuccess(launchObject: MediaLaunchObject?) {
                    // Resetting here makes position updates carry -1 as the total until
                    // durationListener stores the new media's duration.
                    totalMilliSeconds = -1
                    launchSession = launchObject?.launchSession
                    // Replaces the control cached by setUpServices with this launch's control,
                    // which may be null. Later PLAY, PAUSE, seek and position polling go to it.
                    // The play-state subscription is not stored, so it is never unsubscribed here.
                    deviceMediaControl = launchObject?.mediaControl
                    deviceMediaControl?.subscribePlayState(playStateListener)
                    emitter.onNext(true)
                    // A BACK key is sent with a null listener, so its result is never reported,
                    // and the Observable completes right after emitting true.
                    deviceKeyControl?.back(null)
                    emitter.onComplete()
                }

                override fun onError(error: ServiceCommandError?) {
                    Timber.tag(TAG).e("playMedia error: ${error?.message}")
                    // The category follows the MIME prefix. For example, "video/mp4" gives
                    // cast_video_fail, "audio/mpeg" gives cast_audio_fail, and anything else,
                    // "image/jpeg" included, keeps cast_photo_fail.
                    val errorData = ConnectionError().apply{
                        category = "cast_photo_fail"
                        if(mimeType.startsWith("video")){
                            category = "cast_video_fail"
                        }
                        else if(mimeType.startsWith("audio")) {
                            category = "cast_audio_fail"
                        }

                        error?.let{ e ->
                            cause = e.message
                        }
                        connectedDevice?.let{ device ->
                            this@apply.device = device.toDTODevice()
                            serviceType = device.serviceClass
                        }
                    }
                    flutterApi?.notifyConnectionError(errorData)
                    if (!emitter.isDisposed) {
                        emitter.onError(PlayMediaException())
                    }
                }

            })
        }
    }

    /**
     * Stores each state, reports it to both listeners, then drives the position timer. Playing
     * restarts polling and fetches the duration when the device has that capability. Finished
     * stops polling and sends -1 total and -1 position after a one-second pause on the callback
     * thread. Every other state stops polling.
     */
    private val playStateListener = object : PlayStateListener {

        override fun onError(error: ServiceCommandError?) {
            Timber.tag(TAG).e("playMedia PlayStateListener error: ${error?.message}")
        }

        override fun onSuccess(playState: PlayStateStatus?) {
            Timber.tag(TAG).i("playMedia PlayStateListener success: $playState")
            playState?.let {
                mPlayState = it
                val info = StateInfo().apply{
                    // Buffering counts as playing, so a buffering pause does not show as stopped.
                    // isFinish is true only for Finished.
                    isPlaying = it == PlayStateStatus.Playing || it == PlayStateStatus.Buffering
                    isFinish = it == PlayStateStatus.Finished
                }
                flutterApi?.notifyMediaPlayState(info)
                managerListener?.notifyMediaPlayState(info)

                when (it) {
                    PlayStateStatus.Playing -> {
                        startUpdating()
                        if (deviceMediaControl != null && connectedDevice != null) {
                            // The duration is requested again on every Playing state, such as
                            // after each resume, and durationListener overwrites totalMilliSeconds
                            // each time.
                            if (connectedDevice!!.hasCapability("MediaControl.Duration")) {
                                deviceMediaControl?.getDuration(durationListener)
                            }
                        }
                    }
                    PlayStateStatus.Paused -> {
                        stopUpdating()
                    }
                    PlayStateStatus.Finished -> {
                        stopUpdating()
                        val seekInfo = SeekingInfo().apply{
                            totalMilliSeconds = -1L
                            position = -1L
                        }
                        Thread.sleep(1000)
                        flutterApi?.notifyMediaSeeking(seekInfo)
                        managerListener?.notifyMediaSeeking(seekInfo)
                    }
                    else -> {
                        stopUpdating()
                    }
                }
            }
        }
    }

    /**
     * Stores the reported duration for later position updates. A null duration leaves the previous
     * value, which may be -1, in place.
     */
    private val durationListener = object : MediaControl.DurationListener {
        override fun onSuccess(duration: Long?) {
            Timber.tag(TAG).i("playMedia DurationListener success: $totalMilliSeconds")

            duration?.let {
                totalMilliSeconds = it
            }
        }

        override fun onError(error: ServiceCommandError?) {
            Timber.tag(TAG).e("playMedia DurationListener error: ${error?.message}")
        }
    }

    /**
     * Uses the device's own launcher rather than the cached deviceLauncher, and does nothing
     * unless the device is connected. The browser session is stored in launchSession, the same
     * field media uses, so closeMedia or stopBroadcast closes whichever session was launched last.
     */
    fun connectBroadcast(url : String) {
        connectedDevice?.let {
            if (it.isConnected) {
                it.launcher.launchBrowser(url, object : AppLaunchListener {
                    override fun onSuccess(launchSession: LaunchSession?) {
                        this@LGRepository.launchSession = launchSession
                    }

                    override fun onError(error: ServiceCommandError?) {
                        Timber.tag(TAG).i("connectBroadcast : ${error?.message}")
                    }
                })
            }
        }
    }

    /**
     * With a connected device and a session, the browser app is closed, and BACK is sent if
     * closing fails. With no session, BACK is sent. With a session but a disconnected device,
     * nothing is sent.
     */
    fun stopBroadcast() {
        connectedDevice?.let {
            if (it.isConnected && launchSession != null) {
                it.launcher.closeApp(launchSession, object : ResponseListener<Any?> {
                    override fun onSuccess(p0: Any?) {
                        // Cleared only on success. After a failed close the session is kept, so a
                        // later call tries to close it again.
                        launchSession = null
                    }

                    override fun onError(p0: ServiceCommandError?) {
                        Timber.tag(TAG).i("connectBroadcast : ${p0?.message}")
                        postCommand(Command.BACK)
                    }

                })
            } else if (launchSession == null) {
                postCommand(Command.BACK)
            }
        }
    }

    /**
     * Cancels any running timer first, so only one timer polls at a time. Each call creates a new
     * Timer thread. Example: position 5000 with a known duration of 60000 reports 60000/5000, and
     * before the duration arrives it reports -1/5000.
     */
    private fun startUpdating() {
        if (refreshTimer != null) {
            refreshTimer?.cancel()
            refreshTimer = null
        }
        refreshTimer = Timer()
        refreshTimer?.schedule(object : TimerTask() {
            override fun run() {
                Log.d(TAG, "Updating information")

                if (deviceMediaControl != null && connectedDevice!= null) {
                    // Polling sends nothing unless the connected device advertises
                    // "MediaControl.Position". The timer keeps running anyway until a non-Playing
                    // state stops it.
                    if (connectedDevice?.hasCapability("MediaControl.Position") == true) {
                        deviceMediaControl?.getPosition(object : MediaControl.PositionListener {
                            override fun onSuccess(position: Long?) {
                                Timber.tag(TAG).i("PositionListener onSuccess: position: $position/$totalMilliSeconds")
                                val seekInfo = SeekingInfo().apply{
                                    // The field is qualified because inside apply an unqualified
                                    // totalMilliSeconds would refer to the SeekingInfo property
                                    // being set, not to the repository's field.
                                    totalMilliSeconds = this@LGRepository.totalMilliSeconds
                                    this.position = position
                                }
                                flutterApi?.notifyMediaSeeking(seekInfo)
                                managerListener?.notifyMediaSeeking(seekInfo)
                            }

                            override fun onError(error: ServiceCommandError?) {
                                Timber.tag(TAG).e("PositionListener err: $error")
                            }
                        })
                    }
                }
            }
        }, 0, REFRESH_INTERVAL_MS.toLong())
    }

    /**
     * Timer.cancel does not interrupt a task that is already running, so a position request
     * already sent may still report once after this call.
     */
    private fun stopUpdating() {
        refreshTimer?.let {
            it.cancel()
            refreshTimer = null
        }
    }

    /**
     * Each call replaces the text-input subscription with one whose callbacks do nothing, then
     * sends the text. A null text is sent as an empty string.
     */
    fun sendText(text: String?) {
        textInputSubscription?.unsubscribe()
        textInputSubscription = deviceTextInputControl?.subscribeTextInputStatus(object : TextInputControl.TextInputStatusListener {
            override fun onSuccess(info: TextInputStatusInfo?) {
            }

            override fun onError(error: ServiceCommandError?) {
            }
        })

        if (text == null) {
            deviceTextInputControl?.sendText("")
        } else {
            deviceTextInputControl?.sendText(text)
        }
    }


    fun getDeviceEmitter(): ObservableEmitter<Pair<Device, Throwable?>> {
        return deviceEmitter
    }

    /**
     * Maps each Command to one capability call. A capability that is still null makes that command
     * do nothing, with no error reported. The shared listener reports failures as
     * "press_remote_fail" to flutterApi. PLAY, PAUSE and MUTE use their own listeners so that they
     * can update their state on success. Commands not listed do nothing.
     */
    fun postCommand(command: Command) {
        val  listener = object : ResponseListener<Any?> {
            override fun onSuccess(response: Any?) {
                Timber.tag(TAG).d("postCommand success")
            }

            override fun onError(error: ServiceCommandError?) {
                val errorData = ConnectionError().apply{
                    category = "press_remote_fail"
                    error?.let{ e ->
                        cause = e.message
                    }
                    connectedDevice?.let{ device ->
                        this@apply.device = device.toDTODevice()
                        serviceType = device.serviceClass
                    }
                }
                flutterApi?.notifyConnectionError(errorData)
            }
        }
        when(command){

            Command.LEFT -> {
                deviceKeyControl?.left(listener)
            }
            Command.RIGHT -> {
                deviceKeyControl?.right(listener)
            }
            Command.UP -> {
                deviceKeyControl?.up(listener)
            }
            Command.DOWN -> {
                deviceKeyControl?.down(listener)

            }
            Command.OK -> {
                deviceKeyControl?.ok(listener)

            }
            Command.VOLUME_UP -> {
                deviceVolumeControl?.volumeUp(listener)

            }
            Command.VOLUME_DOWN -> {
                deviceVolumeControl?.volumeDown(listener)

            }
            Command.CH_UP -> {
                deviceTVControl?.channelUp(listener)

            }
            Command.CH_DOWN -> {
                deviceTVControl?.channelDown(listener)

            }
            Command.BACK -> {
                deviceKeyControl?.back(listener)

            }
            Command.HOME -> {
                deviceKeyControl?.home(listener)

            }
            Command.PLAY -> {
                // isPlaying becomes true only after the TV confirms play. mPlayState is left to
                // the play-state subscription.
                deviceMediaControl?.play(object : ResponseListener<Any?> {
                    override fun onError(error: ServiceCommandError?) {
                        val errorData = ConnectionError().apply{
                            category = "press_remote_fail"
                            error?.let{ e ->
                                cause = e.message
                            }
                            connectedDevice?.let{ device ->
                                this@apply.device = device.toDTODevice()
                                serviceType = device.serviceClass
                            }
                        }
                        flutterApi?.notifyConnectionError(errorData)
                    }

                    override fun onSuccess(p0: Any?) {
                        isPlaying = true
                    }
                })
            }
            Command.PAUSE -> {
                deviceMediaControl?.pause(object : ResponseListener<Any?> {
                    override fun onError(error: ServiceCommandError?) {
                        val errorData = ConnectionError().apply{
                            category = "press_remote_fail"
                            error?.let{ e ->
                                cause = e.message
                            }
                            connectedDevice?.let{ device ->
                                this@apply.device = device.toDTODevice()
                                serviceType = device.serviceClass
                            }
                        }
                        flutterApi?.notifyConnectionError(errorData)
                    }

                    override fun onSuccess(p0: Any?) {
                        isPlaying = false
                    }
                })
            }
            // Chooses between play and pause from mPlayState, so it does nothing until a
            // play-state update has arrived from a playMedia session.
            Command.PLAY_PAUSE -> {
                playPause()
            }
            Command.SEEK_BACKWARD -> {
                deviceMediaControl?.rewind(listener)

            }
            Command.SEEK_FORWARD -> {
                deviceMediaControl?.fastForward(listener)

            }

            Command.ENTER -> {
                deviceKeyControl?.sendKeyCode(KeyCode.ENTER, listener)

            }
            // POWER only powers off, so this command cannot turn the TV back on.
            Command.POWER -> {
                devicePowerControl?.powerOff(listener)

            }
            Command.MUTE -> {
                // Sends the stored isMute, which toggles the mute state as described at the field,
                // and flips it only on success. After a failure the same value is sent on the next
                // press.
                deviceVolumeControl?.setMute(isMute, object : ResponseListener<Any?> {
                    override fun onSuccess(p0: Any?) {
                        isMute = !isMute
                    }

                    override fun onError(p0: ServiceCommandError?) {
                        val errorData = ConnectionError().apply{
                            category = "press_remote_fail"
                            p0?.let{ e ->
                                cause = e.message
                            }
                            connectedDevice?.let{ device ->
                                this@apply.device = device.toDTODevice()
                                serviceType = device.serviceClass
                            }
                        }
                        flutterApi?.notifyConnectionError(errorData)
                    }

                })
            }
            Command.KEY_NUMBER_0 -> {
                deviceKeyControl?.sendKeyCode(KeyCode.NUM_0, listener)
            }
            Command.KEY_NUMBER_1 -> {
                deviceKeyControl?.sendKeyCode(KeyCode.NUM_1, listener)
            }
            Command.KEY_NUMBER_2 -> {
                deviceKeyControl?.sendKeyCode(KeyCode.NUM_2, listener)
            }
            Command.KEY_NUMBER_3 -> {
                deviceKeyControl?.sendKeyCode(KeyCode.NUM_3, listener)
            }
            Command.KEY_NUMBER_4 -> {
                deviceKeyControl?.sendKeyCode(KeyCode.NUM_4, listener)
            }
            Command.KEY_NUMBER_5 -> {
                deviceKeyControl?.sendKeyCode(KeyCode.NUM_5, listener)

            }
            Command.KEY_NUMBER_6 -> {
                deviceKeyControl?.sendKeyCode(KeyCode.NUM_6, listener)

            }

            Command.KEY_NUMBER_7 -> {
                deviceKeyControl?.sendKeyCode(KeyCode.NUM_7, listener)

            }
            Command.KEY_NUMBER_8 -> {
                deviceKeyControl?.sendKeyCode(KeyCode.NUM_8, listener)

            }
            Command.KEY_NUMBER_9 -> {
                deviceKeyControl?.sendKeyCode(KeyCode.NUM_9, listener)

            }
            Command.KEY_3D -> {
                deviceTVControl?.set3DEnabled(true, listener)

            }
            Command.KEY_SMART -> {
                deviceTVControl?.set3DEnabled(false, listener)

            }
            Command.KEY_RED -> {
                deviceKeyControl?.sendKeyCode(KeyCode.RED, listener)

            }
            Command.KEY_GREEN -> {
                deviceKeyControl?.sendKeyCode(KeyCode.GREEN, listener)

            }
            Command.KEY_YELLOW -> {
                deviceKeyControl?.sendKeyCode(KeyCode.YELLOW, listener)

            }
            Command.KEY_BLUE -> {
                deviceKeyControl?.sendKeyCode(KeyCode.BLUE, listener)

            }
            Command.KEY_MENU -> {
                deviceKeyControl?.sendKeyCode(KeyCode.MENU, listener)

            }
            else -> {
            }
        }
    }
    /**
     * The position is passed unchanged to the media control, in the same unit that getPosition
     * reports. The result is only logged, and the next poll reports the new position.
     */
    fun seek(position: Long) {
        Timber.tag(TAG).i("seek position: $position")

        deviceMediaControl?.seek(position, object :ResponseListener<Any?> {
            override fun onSuccess(o: Any?) {
                Timber.tag(TAG).i("seek success")
            }

            override fun onError(serviceCommandError: ServiceCommandError?) {
                Timber.tag(TAG).i("seek error: $serviceCommandError")
            }
        })
    }
    /**
     * Must follow a notifyPairRequire prompt from connect. Without a device waiting in
     * connectingDevice, the code is dropped.
     */
    fun sendPairKey(code: String) {
        Timber.tag(TAG).i("sendPairingKey: $code")
        connectingDevice?.sendPairingKey(code)
    }


    fun setManagerListener(managerListener: ManagerListener) {
        this.managerListener = managerListener
    }

    /**
     * The value goes straight to the TV's volume control. The result is only logged, and no volume
     * notification is sent from here.
     */
    fun setVolume(volume: Float) {
        deviceVolumeControl?.setVolume(volume, object : ResponseListener<Any?> {
            override fun onSuccess(o: Any?) {
                Timber.tag(TAG).d("received reply notifyVolumeState $o")
            }

            override fun onError(serviceCommandError: ServiceCommandError?) {
            }
        })
    }

    fun setFlutterApi(flutterApi: Api) {
        this.flutterApi = flutterApi
    }

    /**
     * Returns true only when a device is connected and advertises "Launcher.Browser.Params", and
     * false when no device has connected. It does not check for a cached launcher.
     */
    fun isSupportBrowser(): Boolean {
        return connectedDevice?.let {
            it.isConnected && it.hasCapability("Launcher.Browser.Params")
        } ?: false
    }
}
