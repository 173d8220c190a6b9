/*
 * Connects one renderer at a time and forwards its events to two sinks, flutterApi and
 * managerListener. The renderer is taken from the shared discovery list, or rebuilt from the
 * device's marshalled JSON, and its connection events go to deviceEmitter. Control flows connect →
 * runConnect → onDeviceReady → setUpServices. setUpServices caches the three capabilities and
 * subscribes playStateListener. From then on, each Playing state starts a one-second position poll
 * and any other state stops it. playMedia reads the duration that the poll reports beside each
 * position, so media calls only act after connect has succeeded; before that the cached
 * capabilities are null and the calls do nothing or fail.
 */
package co.garrebex.fluttv.service.dlna

import android.content.Context
import android.os.Handler
import android.os.Looper
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.equalWith
import co.garrebex.fluttv.community.serviceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.ConnectFailedException
import co.garrebex.fluttv.error.DeviceDisconnectedException
import co.garrebex.fluttv.error.PairingRequiredException
import co.garrebex.fluttv.error.PlayMediaException
import com.connectsdk.core.MediaInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.DeviceService
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaControl.PlayStateStatus
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import java.util.Timer
import java.util.TimerTask
import org.json.JSONException
import timber.log.Timber

/**
 * Drives one DLNA/UPnP renderer at a time through ConnectSDK's DLNAService: media through
 * MediaPlayer/MediaControl, volume through VolumeControl. Devices come from AllRepository's
 * discovery through the shared listDevice.
 */
class DLNARepository(
    val deviceEmitter: ObservableEmitter<Pair<Device, Throwable?>>,
    private val listDevice: MutableList<ConnectableDevice>
) {
    /**
     * Tag for every Timber line written here.
     */
    private val TAG = DLNARepository::class.java.simpleName
    /**
     * Null until setFlutterApi is called; until then every notification meant for it is dropped.
     */
    private var flutterApi: Community.Api? = null
    private var managerListener: Community.ManagerListener? = null
    /**
     * Per-instance guard, so a second initContext call does nothing, even with another context.
     */
    private var wasInitialized = false
    /**
     * Set only once the renderer reports ready, and cleared by runDisconnect. While it is null,
     * playStateListener ignores states, so a subscription left on a device that was let go stops
     * reporting.
     */
    private var connectedDevice: ConnectableDevice? = null
    /**
     * Set from a successful play and cleared whenever closeMedia's stop answers, success or error.
     */
    private var launchSession: LaunchSession? = null
    /**
     * The three capabilities stay null until the device is ready, or when the device lacks one.
     * Every use goes through ?., so a missing capability turns the call into nothing, except in
     * playMedia, which errors.
     */
    private var deviceMediaPlayer: MediaPlayer? = null
    private var deviceMediaControl: MediaControl? = null
    private var deviceVolumeControl: VolumeControl? = null
    /**
     * Last state reported by the renderer. It starts as Idle, so PLAY_PAUSE does nothing until the
     * first report arrives.
     */
    private var mPlayState: PlayStateStatus = PlayStateStatus.Idle
    /**
     * Duration learned after the last play, and 0 before any, so position reports made before
     * getDuration answers carry a duration of 0.
     */
    private var playingDurationMillis: Long = 0
    /**
     * At most one timer runs, because startUpdating cancels the previous one first.
     */
    private var refreshTimer: Timer? = null

    /** Reports a dropped device to deviceEmitter; the ready event pairs the device with null. */
    private val localConnectListener = object : ConnectableDeviceListener {
        override fun onDeviceReady(device: ConnectableDevice?) {
            device?.let { deviceEmitter.onNext(Pair(it.toDTODevice(), null)) }
        }

        override fun onDeviceDisconnected(device: ConnectableDevice?) {
            device?.let { deviceEmitter.onNext(Pair(it.toDTODevice(), DeviceDisconnectedException())) }
        }

        // These events are answered by the one-shot listener that runConnect adds next to this
        // one, which turns them into errors on the connect Single.
        override fun onPairingRequired(p0: ConnectableDevice?, p1: DeviceService?, p2: DeviceService.PairingType?) {}
        override fun onCapabilityUpdated(p0: ConnectableDevice?, p1: MutableList<String>?, p2: MutableList<String>?) {}
        override fun onConnectionFailed(p0: ConnectableDevice?, p1: ServiceCommandError?) {}
    }

    fun initContext(context: Context) {
        if (wasInitialized) return
        // The application context is passed, so the manager is not tied to whatever Activity or
        // service supplied the context.
        DiscoveryManager.init(context.applicationContext)
        wasInitialized = true
    }

    fun setFlutterApi(flutterApi: Community.Api) {
        this.flutterApi = flutterApi
    }

    fun setManagerListener(managerListener: Community.ManagerListener) {
        this.managerListener = managerListener
    }

    /**
     * Nothing happens until subscription; the Single then ends from device callbacks, not from
     * this call.
     */
    fun connect(device: Device): Single<Boolean> = Single.create { runConnect(this, device, it) }

    /**
     * Unlike connect, this Single finishes inside runDisconnect before returning.
     */
    fun disconnect(device: Device): Single<Boolean> = Single.create { runDisconnect(this, device, it) }

    /** Caches the capabilities, reports the volume, and follows the play state. */
    private fun setUpServices(device: ConnectableDevice) {
        // Read again on each ready device, so capabilities always belong to the device connected
        // last.
        deviceMediaPlayer = device.getCapability(MediaPlayer::class.java)
        deviceMediaControl = device.getCapability(MediaControl::class.java)
        deviceVolumeControl = device.getCapability(VolumeControl::class.java)
        // A single read at connect; later changes are only reported through setVolume.
        deviceVolumeControl?.getVolume(object : VolumeControl.VolumeListener {
            override fun onSuccess(volume: Float?) {
                // Posted to the main looper, so the sinks receive the volume on that thread.
                volume?.let { Handler(Looper.getMainLooper()).post { notifyVolume(it) } }
            }

            override fun onError(error: ServiceCommandError?) {}
        })
        // This is the same listener object that playMedia passes to getPlayState, so both paths
        // share the null and disconnect checks.
        deviceMediaControl?.subscribePlayState(playStateListener)
    }

    /** Reports each state the connected renderer tells of, and polls the position while it plays. */
    private val playStateListener = object : MediaControl.PlayStateListener {
        override fun onSuccess(state: PlayStateStatus?) {
            // A null state, or a state arriving after disconnect, changes nothing: mPlayState and
            // the timer are left as they are.
            if (state == null || connectedDevice == null) return
            mPlayState = state
            // Buffering counts as playing; isLive is always false for DLNA.
            val stateInfo = Community.StateInfo(
                isPlaying = state == PlayStateStatus.Playing || state == PlayStateStatus.Buffering,
                isFinish = state == PlayStateStatus.Finished,
                isLive = false,
            )
            flutterApi?.notifyMediaPlayState(stateInfo)
            managerListener?.notifyMediaPlayState(stateInfo)
            // Only Playing starts the poll. For example, Playing starts a timer, Buffering stops
            // it, and a later Playing starts a fresh one, so a stall shows no position updates.
            if (state == PlayStateStatus.Playing) startUpdating() else stopUpdating()
        }

        override fun onError(error: ServiceCommandError?) {
            Timber.tag(TAG).e("PlayStateListener error: ${error?.message}")
        }
    }

    private fun notifyVolume(volume: Float) {
        val volumeInfo = Community.VolumeInfo(volume.toDouble())
        flutterApi?.notifyVolumeState(volumeInfo)
        managerListener?.notifyVolumeState(volumeInfo)
    }

    /** Polls the position once a second while playing, with the duration learned at play. */
    private fun startUpdating() {
        stopUpdating()
        refreshTimer = Timer().apply {
            // First poll at once, then every 1000 ms, on the Timer's own background thread rather
            // than the main looper.
            schedule(object : TimerTask() {
                override fun run() {
                    deviceMediaControl?.getPosition(object : MediaControl.PositionListener {
                        override fun onSuccess(position: Long?) {
                            position ?: return
                            // The duration comes from playMedia, not from this call. For example,
                            // with 180000 learned at play and a reply of 42000, the sinks get
                            // SeekingInfo(180000, 42000).
                            val seekingInfo = Community.SeekingInfo(playingDurationMillis, position)
                            flutterApi?.notifyMediaSeeking(seekingInfo)
                            managerListener?.notifyMediaSeeking(seekingInfo)
                        }

                        override fun onError(error: ServiceCommandError?) {
                            Timber.tag(TAG).e("PositionListener error: $error")
                        }
                    })
                }
            }, 0, 1000)
        }
    }

    private fun stopUpdating() {
        // Does nothing when no timer runs, so callers can stop without checking first.
        refreshTimer?.cancel()
        refreshTimer = null
    }

    /**
     * Unless inPlaylist is true the current media is stopped first. Emits true once the renderer
     * plays the URL, then completes.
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
        if (inPlaylist != true) {
            // The stop is sent without a listener and not awaited; the play request below follows
            // straight away.
            stopUpdating()
            deviceMediaControl?.stop(null)
        }
        val mediaInfo = MediaInfo.Builder(url, mimeType).setTitle(title).setDescription(description).setIcon(icon).build()
        val player = deviceMediaPlayer
        // With no player the emitter errors before any request reaches the renderer, though a stop
        // may already have been sent above.
        if (player == null) {
            emitter.onError(PlayMediaException())
            return@create
        }
        player.playMedia(mediaInfo, loop, object : MediaPlayer.LaunchListener {
            override fun onSuccess(launch: MediaPlayer.MediaLaunchObject?) {
                // May become null when the SDK hands back no launch object.
                launchSession = launch?.launchSession
                deviceMediaControl?.getDuration(object : MediaControl.DurationListener {
                    override fun onSuccess(duration: Long?) {
                        duration ?: return
                        playingDurationMillis = duration
                        // Position 0 resets the sinks' progress for the new media before polling
                        // starts.
                        val seekingInfo = Community.SeekingInfo(duration, 0)
                        flutterApi?.notifyMediaSeeking(seekingInfo)
                        managerListener?.notifyMediaSeeking(seekingInfo)
                    }

                    override fun onError(error: ServiceCommandError?) {}
                })
                // The renderer may pass through STOPPED between two polls: this play's state is asked for.
                deviceMediaControl?.getPlayState(playStateListener)
                // Emitted right after the two requests are sent, without waiting for the duration
                // or the state to arrive.
                emitter.onNext(true)
                emitter.onComplete()
            }

            override fun onError(error: ServiceCommandError?) {
                val connectionError = Community.ConnectionError()
                // Picked from the MIME prefix. For example, video/mp4 gives cast_video_fail and
                // audio/mpeg gives cast_audio_fail, while image/png or any other type falls to
                // cast_photo_fail.
                connectionError.category = when {
                    mimeType.startsWith("video") -> "cast_video_fail"
                    mimeType.startsWith("audio") -> "cast_audio_fail"
                    else -> "cast_photo_fail"
                }
                connectionError.cause = error?.message
                // Device and service type are filled in only while a device is connected.
                connectedDevice?.let {
                    connectionError.device = it.toDTODevice()
                    connectionError.serviceType = it.serviceClass
                }
                // Only flutterApi hears of the failure; managerListener does not.
                flutterApi?.notifyConnectionError(connectionError)
                emitter.onError(PlayMediaException())
            }
        })
    }

    fun closeMedia(): Observable<Boolean> = Observable.create { emitter ->
        stopUpdating()
        val control = deviceMediaControl
        // With no control there is nothing to stop, and the close still counts as done.
        if (control == null) {
            emitter.onNext(true)
            emitter.onComplete()
            return@create
        }
        control.stop(object : ResponseListener<Any?> {
            override fun onSuccess(p0: Any?) {
                launchSession = null
                emitter.onNext(true)
                emitter.onComplete()
            }

            override fun onError(error: ServiceCommandError?) {
                launchSession = null
                // The SDK's own error is passed on; PlayMediaException is used only when the SDK
                // gives none.
                emitter.onError(error ?: PlayMediaException())
            }
        })
    }

    /** PLAY plays and PAUSE pauses; PLAY_PAUSE toggles from the last known state. */
    fun postCommand(command: Command) {
        when (command) {
            Command.PLAY -> deviceMediaControl?.play(null)
            Command.PAUSE -> deviceMediaControl?.pause(null)
            // Only this command depends on the stored state; the others are sent whatever the
            // renderer is doing.
            Command.PLAY_PAUSE -> playPauseMedia()
            Command.STOP -> deviceMediaControl?.stop(null)
            // The two seek commands map to fastForward and rewind, not to seek with a position.
            Command.SEEK_FORWARD -> deviceMediaControl?.fastForward(null)
            Command.SEEK_BACKWARD -> deviceMediaControl?.rewind(null)
            else -> Timber.tag(TAG).d("command $command has no DLNA action")
        }
    }

    /**
     * Buffering, Idle, Finished and any other state send nothing, so a toggle during buffering is
     * lost.
     */
    fun playPauseMedia() {
        if (mPlayState == PlayStateStatus.Playing) {
            deviceMediaControl?.pause(null)
        } else if (mPlayState == PlayStateStatus.Paused) {
            deviceMediaControl?.play(null)
        }
    }

    /** The renderer does not report volume changes, so the level set is reported once it is taken. */
    fun setVolume(volume: Float) {
        deviceVolumeControl?.setVolume(volume, object : ResponseListener<Any?> {
            override fun onSuccess(p0: Any?) {
                Handler(Looper.getMainLooper()).post { notifyVolume(volume) }
            }

            override fun onError(error: ServiceCommandError?) {
                Timber.tag(TAG).e("setVolume error: $error")
            }
        })
    }

    fun seek(position: Long) {
        // Sent without a listener, so failures are not reported to anyone.
        deviceMediaControl?.seek(position, null)
    }

    fun onDestroy() {
        // Only the poll ends; the device stays connected and subscribed.
        stopUpdating()
    }

    companion object {
        /**
         * Connects the discovered device equal to [device], or one rebuilt from its JSON when
         * discovery has not seen it. Another connected device is let go first.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun runConnect(repository: DLNARepository, device: Device, emitter: SingleEmitter<Boolean>) {
            // The last matching entry wins when discovery has listed the same device more than
            // once. The JSON fallback may throw JSONException, which ends the Single with that
            // error.
            val connectableDevice = repository.listDevice.lastOrNull { it.equalWith(device) }
                ?: ConnectableDevice(device.marshalled)
            // Compared by identity, so reconnecting the very same object skips this step.
            repository.connectedDevice?.let {
                if (it !== connectableDevice) {
                    // Listeners are removed before disconnect, so the old device's drop reaches
                    // neither deviceEmitter nor an earlier connect Single.
                    it.listeners.forEach { listener -> it.removeListener(listener) }
                    it.disconnect()
                }
            }
            // Clears listeners left by an earlier connect on this device, so an old emitter is not
            // answered a second time.
            connectableDevice.listeners.forEach { connectableDevice.removeListener(it) }
            connectableDevice.addListener(repository.localConnectListener)
            connectableDevice.addListener(object : ConnectableDeviceListener {
                override fun onDeviceReady(device: ConnectableDevice?) {
                    if (device == null) {
                        emitter.onError(ConnectFailedException())
                        return
                    }
                    // connectedDevice is set before setUpServices subscribes, because
                    // playStateListener drops every state while connectedDevice is null.
                    repository.connectedDevice = device
                    repository.setUpServices(device)
                    // After success the emitter counts as disposed, so the check below skips later
                    // drops; they then reach deviceEmitter only through localConnectListener.
                    emitter.onSuccess(true)
                }

                override fun onDeviceDisconnected(device: ConnectableDevice?) {
                    if (!emitter.isDisposed) emitter.onError(DeviceDisconnectedException())
                }

                override fun onPairingRequired(device: ConnectableDevice?, service: DeviceService?, pairingType: DeviceService.PairingType?) {
                    // tryOnError does nothing once the Single has ended, so pairing requests after
                    // ready are ignored.
                    emitter.tryOnError(PairingRequiredException())
                }

                override fun onConnectionFailed(device: ConnectableDevice?, error: ServiceCommandError?) {
                    val errorEvent = Community.ConnectionError()
                    errorEvent.category = "connect_device_fail"
                    errorEvent.cause = error?.message
                    device?.let {
                        errorEvent.device = it.toDTODevice()
                        errorEvent.serviceType = it.serviceClass
                    }
                    repository.flutterApi?.notifyConnectionError(errorEvent)
                    emitter.tryOnError(ConnectFailedException())
                }

                override fun onCapabilityUpdated(p0: ConnectableDevice?, p1: MutableList<String>?, p2: MutableList<String>?) {}
            })
            // Results arrive later through the listeners added above.
            connectableDevice.connect()
        }

        /** Lets the connected device go without reporting it as dropped; succeeds only for that device. */
        @JvmStatic
        fun runDisconnect(repository: DLNARepository, device: Device, emitter: SingleEmitter<Boolean>) {
            val connected = repository.connectedDevice
            // A call for a device that is not the connected one succeeds with false rather than
            // failing.
            if (connected == null || !connected.equalWith(device)) {
                emitter.onSuccess(false)
                return
            }
            repository.stopUpdating()
            // Listeners go first, so localConnectListener never sees this disconnect; swapping
            // these two lines would send DeviceDisconnectedException to deviceEmitter.
            connected.listeners.forEach { connected.removeListener(it) }
            connected.disconnect()
            repository.connectedDevice = null
            emitter.onSuccess(true)
        }
    }
}
