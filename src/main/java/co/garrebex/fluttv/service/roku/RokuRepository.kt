/*
 * Connects to Roku devices through Connect SDK and controls them for a Flutter caller: it
 * registers discovery services, connects to a device, sends remote keys, launches apps and media,
 * and tracks playback state. connect searches the shared listDevice, which checkSpecialDevice
 * appends to, and setUpServices caches the chosen device's capabilities, which most later calls go
 * through. Some keys and the play-state query instead go as plain HTTP requests to the connected
 * device's ipAddress and getPort(). Play state enters through playStateListener from SDK
 * subscriptions, from polling every REFRESH_INTERVAL_MS, or from forced Idle resets, and changes
 * are handed to actions on the main dispatcher. initContext has to run before any method here
 * calls DiscoveryManager.getInstance.
 */
package co.garrebex.fluttv.service.roku

import android.content.Context
import android.util.Log
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.equalWith
import co.garrebex.fluttv.community.getPort
import co.garrebex.fluttv.community.serviceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.DeviceDisconnectedException
import co.garrebex.fluttv.error.DeviceNotFoundException
import co.garrebex.fluttv.service.DeviceType
import com.connectsdk.core.MediaInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryProvider
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import com.connectsdk.service.DeviceService
import com.connectsdk.service.RokuService
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.TextInputControl
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

/**
 * deviceEmitter receives a (device, error) pair for each ready or disconnect event from
 * localConnectListener, and listDevice is the pool that connect searches and checkSpecialDevice
 * appends to.
 */
class RokuRepository(
    private val deviceEmitter: ObservableEmitter<Pair<Device, Throwable?>>,
    val listDevice: MutableList<ConnectableDevice>
) {

    /**
     * Guards DiscoveryManager.init so that repeated initContext calls initialise it only once.
     */
    private var wasInitialized: Boolean = false

    private var refreshTimer: Timer? = null;
    /**
     * Period of the play-state polling timer, in milliseconds.
     */
    val REFRESH_INTERVAL_MS = 1000
    /**
     * Last status seen by playStateListener; it starts at Idle, so a first Idle report counts as
     * no change.
     */
    private var mPlayState: MediaControl.PlayStateStatus = MediaControl.PlayStateStatus.Idle
    /**
     * Copied into every StateInfo that playStateListener builds.
     */
    internal var isLive: Boolean = false

    /**
     * Set by connect when the found device is already connected and cleared by disconnect; the
     * HTTP helpers and polling read it for the address and port.
     */
    var connectedDevice: ConnectableDevice? = null
    /**
     * Stays null until the first registerDeviceService call; after that, its being non-null stops
     * services from being registered again.
     */
    private var currentDeviceType: DeviceType? = null
    /**
     * The listener added by the latest discover subscription, kept so the next subscription can
     * remove it before adding its own.
     */
    private var discoveryListener: DiscoveryListener? = null

    private var deviceKeyControl: KeyControl? = null
    private var deviceVolumeControl: VolumeControl? = null
    private var deviceLauncher: Launcher? = null
    private var deviceMediaControl: MediaControl? = null
    var deviceMediaPlayer: MediaPlayer? = null
    private var deviceTextInputControl: TextInputControl? = null
    private var isMute: Boolean = true
    private var isPlaying: Boolean = true

    /**
     * Session from the last successful openChannel; closeMedia and performCloseMedia close it, or
     * press HOME when it is null.
     */
    var launchSession: LaunchSession? = null
    var totalMilliSeconds: Long = -1
    /**
     * Receives a ConnectionError whenever a postCommand key fails.
     */
    internal var flutterApi: Community.Api? = null
    internal var managerListener: Community.ManagerListener? = null


    fun setFlutterApi(flutterApi: Community.Api) {
        this.flutterApi = flutterApi
    }

    fun setManagerListener(managerListener: Community.ManagerListener) {
        this.managerListener = managerListener
    }

    /**
     * The application context is passed rather than the given context; a second call returns at
     * once, even with a different context.
     */
    fun initContext(context: Context) {
        if (wasInitialized) {
            return
        }
        DiscoveryManager.init(context.applicationContext)
        wasInitialized = true
    }


    fun discover(
        deviceType: DeviceType,
        services: Map<String, String>
    ): Observable<Device> {
        // Each subscription replaces the previous DiscoverListener and starts discovery again.
        return Observable.create<Device> { emitter ->
            registerDeviceService(deviceType, services)
            // Removing the old listener first keeps two listeners from feeding devices into
            // different emitters at once.
            discoveryListener?.let { DiscoveryManager.getInstance().removeListener(it) }
            val listener = DiscoveryListener(this, emitter)
            discoveryListener = listener
            DiscoveryManager.getInstance().addListener(listener)
            // Disposing the subscription only detaches this listener; discovery itself keeps
            // running until stopDiscover or onDestroy.
            emitter.setCancellable { DiscoveryManager.getInstance().removeListener(listener) }
            DiscoveryManager.getInstance().start()
        }
    }


    fun stopDiscover() {
        DiscoveryManager.getInstance().stop()
    }

    /**
     * Runs before every discovery, but only the first call registers anything; later calls just
     * record the new type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun registerDeviceService(
        type: DeviceType, deviceClassMap: Map<String, String>
    ) {
        if (currentDeviceType == null) {
            DiscoveryManager.getInstance().pairingLevel = DiscoveryManager.PairingLevel.OFF
            if (deviceClassMap.isNullOrEmpty()) {
                DiscoveryManager.getInstance().registerDeviceService(
                    RokuService::class.java, SSDPDiscoveryProvider::class.java
                )
            } else {
                // Each key is a simple class name under com.connectsdk.service and each value one
                // under com.connectsdk.discovery.provider, so {"RokuService":
                // "SSDPDiscoveryProvider"} registers the same pair as the empty-map default; an
                // unknown name makes Class.forName throw inside discover's create block, which
                // Observable.create turns into onError.
                deviceClassMap.forEach { (k, v) ->
                    DiscoveryManager.getInstance().registerDeviceService(
                        Class.forName("com.connectsdk.service.${k}") as Class<out DeviceService>,
                        Class.forName("com.connectsdk.discovery.provider.${v}") as Class<out DiscoveryProvider>
                    )
                }
            }
        }
        // Recorded even when registration was skipped, so the next call sees a non-null type.
        currentDeviceType = type
    }

    /**
     * Fails with DeviceNotFoundException when no device in listDevice matches. When the match is
     * already connected, it succeeds at once; otherwise the Single's result is left to
     * ConnectDeviceListener, because nothing in this block emits after connect() is started.
     */
    fun connect(device: Device): Single<Boolean> {
        Log.d("RokuRepository", "connect begin device: " + device)
        return Single.create<Boolean> { emitter ->
            Log.d("RokuRepository", "connect listDevice: " + listDevice)
            // Matching uses equalWith, not identity; the first match wins if there are duplicates.
            val foundDevices = listDevice.filter { it.equalWith(device) }
            val foundDevice = foundDevices.firstOrNull()
            if (foundDevice == null) {
                emitter.onError(DeviceNotFoundException("no such device: ${device.address}"))
                return@create
            }

            // A different device that is still connected gets its listeners removed and is
            // disconnected before the new one is handled; connecting to the same device again
            // leaves it alone.
            connectedDevice.let { connectedDevice ->
                if (connectedDevice != null && !connectedDevice.equalWith(device)) {
                    connectedDevice.listeners.forEach { listener ->
                        this@RokuRepository.connectedDevice?.removeListener(listener)
                    }
                    this@RokuRepository.connectedDevice!!.disconnect()
                }
            }

            // foundDevice already connected
            if (foundDevice.isConnected) {
                // Capabilities are cached here because no connect callback will fire for a device
                // that is already connected.
                connectedDevice = foundDevice
                setUpServices(foundDevice)
                emitter.onSuccess(true)
                return@create
            }
            // Clearing every listener drops ConnectDeviceListener instances left from earlier
            // attempts, which hold their own emitters, and avoids adding localConnectListener a
            // second time.
            foundDevice.listeners.forEach { listener ->
                foundDevice.removeListener(listener)
            }
            // localConnectListener is added before ConnectDeviceListener, so the ready and
            // disconnect events reach deviceEmitter as well as the emitter of this attempt.
            foundDevice.addListener(localConnectListener)
            foundDevice.addListener(ConnectDeviceListener(this, emitter))
            foundDevice.connect()
            Log.d("RokuRepository", "start connect: " + foundDevice)
        }
    }

    /**
     * Emits true only when device matches the connected one; otherwise the Single emits false.
     */
    fun disconnect(device: Device): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            connectedDevice?.let { connectedDevice ->
                if (connectedDevice.equalWith(device)) {
                    connectedDevice.listeners.forEach { listener ->
                        this@RokuRepository.connectedDevice?.removeListener(listener)
                    }
                    this@RokuRepository.connectedDevice!!.disconnect()
                    // Polling stops before the field is cleared, so a tick that is already running
                    // sees either a device or null and never a half-cleared state.
                    stopUpdating()
                    this@RokuRepository.connectedDevice = null
                    emitter.onSuccess(true)
                } else {
                    emitter.onSuccess(false)
                }
            } ?: emitter.onSuccess(false)
        }
    }

    /**
     * Forwards only readiness and disconnection to deviceEmitter; a disconnect is paired with a
     * DeviceDisconnectedException so the receiver can tell the two apart.
     */
    private val localConnectListener: ConnectableDeviceListener = object : ConnectableDeviceListener {
        override fun onDeviceReady(device: ConnectableDevice?) {
            device?.let { deviceEmitter.onNext(Pair(it.toDTODevice(), null)) }
        }

        override fun onDeviceDisconnected(device: ConnectableDevice?) {
            device?.let { deviceEmitter.onNext(Pair(it.toDTODevice(), DeviceDisconnectedException())) }
        }

        // Pairing, capability and failure callbacks are ignored here; pairing is set to OFF in
        // registerDeviceService.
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

        override fun onConnectionFailed(device: ConnectableDevice?, error: ServiceCommandError?) {

        }
    }

    /**
     * Navigation keys go through KeyControl, seek and play through MediaControl, and any other
     * command is sent as an HTTP keypress. With a null capability, the ?. calls do nothing and no
     * error is reported.
     */
    fun postCommand(command: Command) {
        val listener: ResponseListener<Any?> = object : ResponseListener<Any?> {
            override fun onSuccess(p0: Any?) {
                Log.i("ChromeCastRepository", "postCommand success")
            }

            // Only SDK key failures arrive here; failures of the HTTP keypress path are only
            // printed in sendHttp and never reach flutterApi.
            override fun onError(p0: ServiceCommandError?) {
                val connectionError = Community.ConnectionError().apply {
                    category = "press_remote_fail"
                    p0?.message?.let {
                        cause = it
                    }
                    connectedDevice?.let {
                        device = it.toDTODevice()
                        serviceType = it.serviceClass
                    }
                }
                flutterApi?.notifyConnectionError(connectionError)
            }
        }
        when (command) {
            Command.BACK -> deviceKeyControl?.back(listener)
            Command.HOME -> deviceKeyControl?.home(listener)
            Command.UP -> deviceKeyControl?.up(listener)
            Command.DOWN -> deviceKeyControl?.down(listener)
            Command.LEFT -> deviceKeyControl?.left(listener)
            Command.RIGHT -> deviceKeyControl?.right(listener)
            Command.OK -> deviceKeyControl?.ok(listener)
            Command.SEEK_BACKWARD -> deviceMediaControl?.rewind(listener)
            Command.SEEK_FORWARD -> deviceMediaControl?.fastForward(listener)
            // Polling starts along with play so the Flutter side sees the resulting state change.
            Command.PLAY_PAUSE -> {
                deviceMediaControl?.play(listener)
                this.startUpdating()
            }

            else -> sendHttp("keypress", command.getRokuKey())
        }
    }

    /**
     * keyHold and keyRelease send the keydown and keyup pair for the same Roku key; a held key
     * stays down on the device until keyRelease is called.
     */
    fun keyHold(command: Command) {
        sendHttp("keydown", command.getRokuKey())
    }

    fun keyRelease(command: Command) {
        sendHttp("keyup", command.getRokuKey())
    }

    /**
     * Emits true or false for each launch result and never completes; without a Launcher
     * capability, nothing is emitted at all.
     */
    fun openBrowser(contentUrl: String? = "google.com"): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            deviceLauncher?.let {
                it.launchBrowser(contentUrl, object : Launcher.AppLaunchListener {
                    override fun onSuccess(p0: LaunchSession?) {
                        emitter.onNext(true)
                    }

                    override fun onError(p0: ServiceCommandError?) {

                        emitter.onNext(false)
                    }

                })
            }
        }
    }

    fun listChannel(): Observable<List<Any>> {
        Log.d("RokuRepository", "listChannel : listDevice " + this.listDevice)
        return Observable.create<List<Any>> { emitter ->
            Log.d("RokuRepository", "launcher = " + deviceLauncher)
            // The emitter and this repository go to ListChannelAppListListener, so what the
            // Observable emits depends on that listener.
            deviceLauncher?.getAppList(ListChannelAppListListener(emitter, this@RokuRepository))
        }
    }

    fun openChannel(channelID: String): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            deviceLauncher?.launchApp(channelID, object : Launcher.AppLaunchListener {
                override fun onSuccess(`object`: LaunchSession?) {
                    // Kept so that closeMedia and playMedia can close this app later instead of
                    // pressing HOME.
                    launchSession = `object`
                    if (deviceMediaControl != null) {
                        // Subscribing and polling only happen when MediaControl exists; launch
                        // failures are swallowed, so the Observable then emits nothing.
                        deviceMediaControl?.subscribePlayState(playStateListener)
                        startUpdating();
                    }
                    emitter.onNext(true)
                }

                override fun onError(error: ServiceCommandError) {}
            })
        }
    }

    fun closeMedia(): Observable<Boolean> {
        // These two steps run when closeMedia is called, not when it is subscribed: the state is
        // forced to Idle and polling stops even if nobody subscribes.
        playStateListener.onSuccess(MediaControl.PlayStateStatus.Idle)
        stopUpdating()

        return Observable.create<Boolean> { emitter ->
            if (launchSession == null) {
                postCommand(Command.HOME)
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                // The result of closing the media is ignored; only the session close below decides
                // when the Observable finishes.
                deviceMediaPlayer?.closeMedia(launchSession, object : ResponseListener<Any?> {
                    override fun onSuccess(p0: Any?) {

                    }

                    override fun onError(p0: ServiceCommandError?) {
                    }

                })

                // true is emitted on both success and error, so callers cannot tell a failed close
                // apart; launchSession is not cleared here.
                launchSession?.close(object : ResponseListener<Any?> {
                    override fun onSuccess(p0: Any?) {
                        emitter.onNext(true)
                        emitter.onComplete()
                    }

                    override fun onError(p0: ServiceCommandError?) {
                        emitter.onNext(true)
                        emitter.onComplete()
                    }
                })
            }
        }

    }

    fun openNetflix(contentID: String? = ""): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            deviceLauncher?.launchNetflix(
                contentID, OpenNetflixLaunchListener(this, emitter)
            )
        }
    }

    fun openHulu(contentID: String? = ""): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            deviceLauncher?.launchHulu(
                contentID, OpenHuluLaunchListener(this, emitter)
            )
        }
    }

    fun openYoutube(contentID: String? = "", beforeAt: Float = 0f): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            deviceLauncher?.launchYouTube(
                contentID, beforeAt, OpenYoutubeLaunchListener(this, emitter)
            )
        }
    }

    fun playMedia(
        url: String,
        mimeType: String,
        title: String,
        description: String,
        iconSrc: String,
        shouldLoop: Boolean,
        inPlaylist: Boolean? = false
    ): Observable<Boolean> {
        // A null inPlaylist counts as false, so the current media is hard-closed unless inPlaylist
        // is exactly true; PlayMediaAction runs only after the close finishes.
        return Observable.create<Boolean> { emitter ->
            performCloseMedia(inPlaylist != true) {
                Log.d("RokuRepository", "playMedia: after performCloseMedia")
                deviceMediaControl?.unsubscribePlayState(playStateListener)
                PlayMediaAction(url, mimeType, title, description, iconSrc, this, shouldLoop, emitter).invoke()
                // Blocks whichever thread runs onDone, which may be the subscribing thread or a
                // session-close callback thread.
                Thread.sleep(500)
            }
        }
    }

    fun displayImage(
        url: String, mimeType: String
    ): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            val mediaInfo = MediaInfo.Builder(url, mimeType).build()
            // MediaInfo is built from url and mimeType only, with no title or icon.
            deviceMediaPlayer?.displayImage(mediaInfo, DisplayImageLaunchListener(emitter, this))

        }
    }

    fun pair(device: Device): Observable<Boolean> {
        return Observable.create<Boolean> {}
    }

    /**
     * A null text is sent as an empty string, not skipped.
     */
    fun sendText(text: String?) {
        if (text == null) {
            deviceTextInputControl?.sendText("")
            return
        }
        deviceTextInputControl?.sendText(text)
    }

    fun getDeviceEmitter(): ObservableEmitter<Pair<Device, Throwable?>> {
        return deviceEmitter
    }

    /**
     * Stops polling and discovery but leaves the device connection and listeners untouched.
     */
    fun onDestroy() {
        stopUpdating()
        DiscoveryManager.getInstance().stop()
    }


    /**
     * Always forces the state to Idle first. A soft close (hard = false) calls onDone at once; a
     * hard close presses HOME or closes the launch session, then waits one second before calling
     * onDone.
     */
    private fun performCloseMedia(hard: Boolean, onDone: () -> Unit) {
        playStateListener.onSuccess(MediaControl.PlayStateStatus.Idle)
        if (!hard) {
            onDone.invoke()
            return
        }
        // With no session there is no callback to wait on, so the HOME press is followed by a
        // fixed one-second blocking sleep on the current thread.
        if (launchSession == null) {
            Log.d("RokuRepository", "close media: post HOME")
            postCommand(Command.HOME)
            // wait for HOME
            Thread.sleep(1000)
            onDone.invoke()
        } else {
            Log.d("RokuRepository", "close media: close launchSession")
            deviceMediaPlayer?.closeMedia(launchSession, object : ResponseListener<Any?> {
                override fun onSuccess(`object`: Any?) {}
                override fun onError(error: ServiceCommandError) {}
            })

            // Success and error are treated the same way: the session is dropped, the thread waits
            // one second inside the SDK callback, and onDone runs there.
            launchSession?.close(object : ResponseListener<Any?> {
                override fun onSuccess(`object`: Any?) {
                    launchSession = null
                    // wait for close media
                    Thread.sleep(1000)
                    onDone.invoke()
                }

                override fun onError(error: ServiceCommandError?) {
                    launchSession = null
                    Thread.sleep(1000)
                    onDone.invoke()
                }
            })
        }
    }

    /**
     * Restarts the polling timer rather than adding a second one, and queries once right away when
     * a device is connected.
     */
    fun startUpdating() {
        if (refreshTimer != null) {
            refreshTimer?.cancel()
            refreshTimer = null
        }

        if (connectedDevice != null) {
            getPlayState();
        }

        refreshTimer = Timer()
        // With a delay of 0, the timer's first run comes at once on the Timer thread, then every
        // 1000 ms; each run skips the query while connectedDevice is null.
        refreshTimer?.schedule(object : TimerTask() {
            override fun run() {
                Log.d("Roku", "Updating media player information")

                if (connectedDevice != null) {
                    getPlayState();
                }
            }
        }, 0, REFRESH_INTERVAL_MS.toLong())
    }

    private fun stopUpdating() {
        if (refreshTimer == null) return;
        refreshTimer?.cancel();
        refreshTimer = null;
    }

    /**
     * Builds the /query/media-player URL from the connected device; GetPlayStateRequest does the
     * request in a GlobalScope coroutine on the default dispatcher.
     */
    fun getPlayState() {
        val url =
            "http://" + connectedDevice?.ipAddress + ":" + connectedDevice?.getPort() + "/" + "query/media-player"
        // The try only covers starting the coroutine; failures inside GetPlayStateRequest reach
        // the CoroutineExceptionHandler, which only logs them.
        try {
            GlobalScope.launch(CoroutineExceptionHandler { _, e ->
                Log.e("RokuRepository", "getPlayState error: ${e.message}")
            }, block = GetPlayStateRequest(url, this))
        } catch (ex: Exception) {

        }
    }

    /**
     * Maps an SDK play status to a StateInfo: Playing and Buffering count as playing, and Finished
     * sets isFinish.
     */
    val playStateListener = object : MediaControl.PlayStateListener {
        override fun onError(error: ServiceCommandError?) {
            Log.e("RokuRepository", "playMedia PlayStateListener error: ${error?.message}")
        }

        override fun onSuccess(playState: MediaControl.PlayStateStatus?) {
            Log.d("RokuRepository", "playMedia PlayStateListener success: $playState")
            // A null status changes nothing, not even mPlayState.
            if (playState != null) {

                val info = Community.StateInfo()
                info.isPlaying =
                    playState == MediaControl.PlayStateStatus.Playing || playState == MediaControl.PlayStateStatus.Buffering
                val isFinished = playState == MediaControl.PlayStateStatus.Finished
                info.isFinish = isFinished
                info.isLive = isLive

                // The idle action is launched on every Idle or Finished report, even repeated
                // ones, while the change action below fires only on a transition.
                if (playState == MediaControl.PlayStateStatus.Idle || isFinished) {
                    GlobalScope.launch(Dispatchers.Main, block = PlayStateIdleAction(this@RokuRepository))
                }
                // For example, Playing followed by Finished launches both actions and stops
                // polling; a second Idle report after Idle launches only the idle action.
                if (mPlayState != playState) {
                    GlobalScope.launch(Dispatchers.Main, block = PlayStateChangeAction(this@RokuRepository, info))
                    if (isFinished) {
                        this@RokuRepository.stopUpdating()
                    }
                }
                // Updated after the comparison so the next report is judged against this one.
                mPlayState = playState
            }
        }
    }

    /**
     * Any capability the device does not offer leaves its field null, which turns the matching ?.
     * calls in this class into no-ops.
     */
    internal fun setUpServices(device: ConnectableDevice) {
        deviceKeyControl = device.getCapability(KeyControl::class.java)
        deviceVolumeControl = device.getCapability(VolumeControl::class.java)
        deviceLauncher = device.getCapability(Launcher::class.java)
        deviceMediaControl = device.getCapability(MediaControl::class.java)
        deviceMediaPlayer = device.getCapability(MediaPlayer::class.java)
        deviceTextInputControl = device.getCapability(TextInputControl::class.java)
    }

    fun sendHttp(action: String, command: String) {
        GlobalScope.launch {
            if (connectedDevice == null) return@launch
            val url =
                URL("http://${connectedDevice?.ipAddress}:${connectedDevice?.getPort()}/$action/$command")
                        Timber.tag("RokuRepository").d("sendHTTP: request: $url")
            val httpURLConnection: HttpURLConnection = url.openConnection() as HttpURLConnection
            httpURLConnection.setRequestMethod("POST")
            try {

                // Reading responseCode is what actually sends the request; the code is only
                // logged, and the connection is closed in finally whatever the outcome.
                val responseCode = httpURLConnection.responseCode
                                Timber.tag("RokuRepository").d("sendHTTP: responseCode: $responseCode")
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                httpURLConnection.disconnect()
            }
        }
    }

    /**
     * A null argument throws through !!.
     */
    fun checkSpecialDevice(connectedDevice: ConnectableDevice?): Boolean {
        when {
            // Only DIALService devices with a manufacturer are checked; a manufacturer containing
            // any of the three substrings, in any case, returns true and is not added.
            connectedDevice!!.serviceClass == "DIALService" && connectedDevice.manufacturer != null -> {
                if (connectedDevice.manufacturer.lowercase(Locale.ROOT).contains("vizio")) {
                    return true
                }
                if (connectedDevice.manufacturer.lowercase(Locale.ROOT).contains("google")) {
                    return true
                }
                if (connectedDevice.manufacturer.lowercase(Locale.ROOT).contains("samsung")) {
                    return true
                }
            }
        }
        // Every other device, including any non-DIAL device, is appended to listDevice without a
        // duplicate check, which makes it available to connect.
        listDevice.add(connectedDevice)
        return false
    }

}
