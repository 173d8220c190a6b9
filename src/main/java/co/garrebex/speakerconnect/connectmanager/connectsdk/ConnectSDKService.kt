/*
 * Routes casting and playback either to a network device through ConnectSDK or, when none is
 * connected and a Bluetooth device is set, to a local ExoPlayer; every method that checks both
 * tries the network device first. The listener registered in init turns ConnectSDK events into
 * MutableStateFlows for found devices, connection, channels, pairing, play state, seeking and
 * volume, which callers read through the asStateFlow getters. Local audio passes through one
 * shared audio sink whose processor takes pan and reverb settings. Equalizer, loudness,
 * virtualizer and bass effects attach to the player's audio session, and a one-second loop
 * publishes the position.
 */
package co.garrebex.speakerconnect.connectmanager.connectsdk

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.media.audiofx.Virtualizer
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.webkit.MimeTypeMap

import co.garrebex.fluttv.ConnectSDK
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Community.DeviceFilter
import co.garrebex.fluttv.community.Community.ManagerListener
import co.garrebex.fluttv.community.Community.PairKeyRequest
import co.garrebex.fluttv.community.Community.PlayMediaRequest
import co.garrebex.fluttv.community.Community.SeekingInfo
import co.garrebex.fluttv.community.Community.StateInfo
import co.garrebex.fluttv.community.Community.TVApp
import co.garrebex.fluttv.community.Community.VolumeInfo
import co.garrebex.fluttv.community.Community.VolumeRequest
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.SocketCommand
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.fluttv.service.roku.data.MediaRokuType
import co.garrebex.speakerconnect.data.analytics.AnalyticHelper
import co.garrebex.speakerconnect.data.sound_effect.Booster
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.data.sound_effect.Preset
import co.garrebex.speakerconnect.data.sound_effect.StereoPan
import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase
import co.garrebex.speakerconnect.util.SettingsContentObserver

import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioProcessor
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.audio.DefaultAudioSink.DefaultAudioProcessorChain
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

import java.util.Locale

import kotlin.math.abs
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

import timber.log.Timber

import unnamed.ReverbPresets

@Suppress("DEPRECATION")
class ConnectSDKService(
    val context: Context,
    internal val connectSDK: ConnectSDK,
    private val bluetoothUseCase: BluetoothUseCase
) : ConnectSDKApi {
    /**
     * Holds the handle of the one-second position loop started by bluetoothPlaySong;
     * clearTrackingExoPlayer cancels it before a new one starts.
     */
    private var jobExo: Job? = null
    /**
     * Holds the last MediaRokuType seen by checkLastTypeRoku. It is null until the first call, so
     * that call always closes media first.
     */
    private var lastMediaRokuType: MediaRokuType? = null
    internal val TAG = "ConnectSDKService"
    /**
     * Discovered devices, unique by address.
     */
    private val _deviceFound = MutableStateFlow<MutableList<Device>>(mutableListOf())
    internal val _deviceConnected = MutableStateFlow<Device?>(null)
    /**
     * Pairing index from notifyPairRequire; a value above 0 marks a pending code. It is reset to 0
     * on connect, disconnect, clearVerifyCode and a rejected code.
     */
    private val _paidCode = MutableStateFlow(0)
    /**
     * These are single-slot callbacks: each allowConnect or connectionError call replaces the one
     * before.
     */
    private var _allowConnect: ((Device) -> Unit)? = null
    private var _connectionError: ((String) -> Unit)? = null
    private var _channel = MutableStateFlow<List<TVApp>>(mutableListOf())
    /**
     * Last online audio request, kept so playPauseMedia can replay it once playback has finished.
     */
    private var rqtCurrent: PlayMediaRequest? = null
    /**
     * Device of the latest connectDevice call, read only to label connection-failure analytics.
     */
    private var deviceConnect: Device? = null
    private var mSettingsContentObserver: SettingsContentObserver? = null
    /**
     * Set by the Bluetooth use case flow in init or by handleBluetoothDevice. While it is non-null
     * and no network device is connected, playback, seek and volume use the local player.
     */
    internal var bluetoothDevice: BluetoothDevice? = null
    internal var exoPlayer: ExoPlayer? = null
    /**
     * These effects are bound to the player's audio session. updateEqualizer and updateBooster
     * create them on demand, and releasePlayerResources drops them.
     */
    internal var equalizer: Equalizer? = null
    internal var loudnessEnhancer: LoudnessEnhancer? = null
    internal var bassBoost: BassBoost? = null
    internal var virtualizer: Virtualizer? = null
    /**
     * Position and duration shown to callers. The listener writes it for network devices; the
     * local loop, the tick and setDefaultSeek write it for Bluetooth.
     */
    internal var _mediaSeeking = MutableStateFlow<SeekingInfo?>(null)
    private var _mediaPlayState = MutableStateFlow<StateInfo?>(null)
    private var _isWifiConnecting = MutableStateFlow(true)
    private var _volumeInfo = MutableStateFlow<VolumeInfo?>(null)
    private var _isTV = MutableStateFlow(true)
    /**
     * Each slot holds the latest effect update; a new update cancels the previous one, so only the
     * last value is applied.
     */
    internal var presetJob: Job? = null
    internal var boosterJob: Job? = null
    internal var stereoPanJob: Job? = null
    internal var intensityJob: Job? = null
    internal var reverbJob: Job? = null
    internal var noiseCancellingJob: Job? = null
    /**
     * updateStereoPan, updateReverbIntensity and updateReverb write its pan, intensity and preset.
     */
    private val effectProcessor = ReverbPresets()
    /**
     * Audio session the current effects were made for; updateEqualizer and updateBooster both
     * compare against and write this one value.
     */
    private var currentAudioSessionId: Int = 0

    // Audio sink that routes playback through the effect processor
    private val audioSink = DefaultAudioSink.Builder()
        .setAudioProcessorChain(
            DefaultAudioProcessorChain(
                *arrayOf<AudioProcessor>(effectProcessor)
            )
        ).build()
    /**
     * Every player built with this factory gets the same audioSink instance, so effectProcessor
     * sees all local audio; the flags passed in are not used.
     */
    private val renderersFactory: RenderersFactory = object : DefaultRenderersFactory(context) {
        override fun buildAudioSink(
            context: Context,
            enableFloatOutput: Boolean,
            enableAudioTrackPlaybackParams: Boolean,
            enableOffload: Boolean
        ): AudioSink {
            return audioSink
        }
    }

    init {
        connectSDK.setManagerListener(object : ManagerListener {
            override fun notifyAllowConnect(device: Device) {
                _allowConnect?.invoke(device)
            }

            // Appends without checking for duplicates. The list is emptied when a device connects,
            // before listApp refills it.
            override fun notifyChannelFound(channel: TVApp) {
                Timber.tag(TAG).d("notifyChannelFound: ${channel}")
                _channel.update {
                    it.toMutableList().apply {
                        add(channel)
                    }
                }
            }

            // The analytics event goes out on every failure. The error callback fires only when a
            // message is present and a pair code was pending, after which the code is cleared.
            override fun notifyConnectionFailed(message: String?) {
                AnalyticHelper.sendEventConnectFailed(
                    "CONNECT_SCREEN",
                    "USER_ACTION",
                    deviceConnect?.deviceType?.name ?: "",
                    deviceConnect?.manufacturer ?: ""
                )
                if (!message.isNullOrBlank() && _paidCode.value > 0) {
                    _connectionError?.invoke("Enter the wrong code.")
                    _paidCode.value = 0
                }
            }

            override fun notifyDeviceConnected(deviceArg: Device) {
                AnalyticHelper.sendEventConnectSuccess(
                    "CONNECT_SCREEN",
                    "USER_ACTION",
                    deviceArg.deviceType.name,
                    deviceArg.manufacturer
                )
                _deviceConnected.value = deviceArg
                // Channels are emptied before listApp so apps of a previous device do not remain;
                // the results arrive through notifyChannelFound.
                _channel.value = mutableListOf()
                connectSDK.listApp()
                Timber.tag(TAG).d("Connected: $deviceArg")
            }

            override fun notifyDeviceDisconnected(device: Device?) {
                clearDataConnect()
            }

            override fun notifyDeviceFound(deviceArg: Device) {
                val isExisted = _deviceFound.value.any { it.address == deviceArg.address }
                // Skips a device whose address is already listed, and every device of type LG or
                // SAMSUNG.
                if (!isExisted
                    && !checkDeviceType(deviceArg, DeviceType.LG)
                    && !checkDeviceType(deviceArg, DeviceType.SAMSUNG)
                ) {
                    _deviceFound.update {
                        // Builds a new list instead of adding in place, because an in-place add
                        // would leave the StateFlow holding an equal value and collectors would
                        // not be notified.
                        _deviceFound.value.map { device -> device }.toMutableList().apply {
                            add(deviceArg)
                        }
                    }
                    Timber.tag(TAG).d("DeviceFound: $deviceArg")
                }
            }

            override fun notifyIsTV(isTV: Boolean) {
                _isTV.value = isTV
            }

            override fun notifyMediaPlayState(infoArg: StateInfo) {
                Timber.tag(TAG).d("InfoState : $infoArg   / ${_mediaPlayState.value}")
                _mediaPlayState.value = infoArg
            }

            override fun notifyMediaSeeking(infoArg: SeekingInfo) {
                _mediaSeeking.value = infoArg
            }

            override fun notifyPairRequire(index: Int) {
                _paidCode.value = index
            }

            override fun notifyRemoteTV(ipAddress: String) {
                Timber.tag(TAG).d("Remote  address: $ipAddress")
                // Removes the found device with this address and, if it is also the connected one,
                // clears the connection. An address missing from the found list changes nothing,
                // even if it matches the connected device.
                _deviceFound.value.firstOrNull { it.address == ipAddress }?.let { device ->
                    _deviceFound.update {
                        val tmp = _deviceFound.value.toMutableList()
                        tmp.remove(device)
                        Timber.tag(TAG).d("Remote :  index $device")
                        tmp
                    }
                    if (_deviceConnected.value?.address == ipAddress) {
                        clearDataConnect()
                    }
                }
            }

            override fun notifyVolumeState(infoArg: VolumeInfo) {
                Timber.tag(TAG).d("Volume info: $infoArg")
                _volumeInfo.value = infoArg
            }

            override fun notifyWifiConnecting(isWifi: Boolean) {
                _isWifiConnecting.value = isWifi
            }
        })
        // Follows the Bluetooth connection; collectLatest drops work for an older value when a new
        // one arrives. On each non-null device the volume observer is re-registered on Main,
        // because getVolumeDevice needs a Looper thread.
        CoroutineScope(Dispatchers.IO).launch {
            bluetoothUseCase.getDeviceConnected().collectLatest { device ->
                bluetoothDevice = device
                if (device != null) {
                    withContext(Dispatchers.Main) {
                        getVolumeDevice()
                    }
                }
            }
        }
    }

    override fun sendText(request: Community.SendTextRequest) {
        connectSDK.sendText(request)
    }

    /**
     * Network seeks go through ConnectSDK only for the listed types; any other type calls onError.
     * With no network device, a Bluetooth seek moves the local player, and a null position returns
     * without seeking.
     */
    override fun setSeek(request: SeekingInfo, onError: () -> Unit) {
        if (_deviceConnected.value != null) {
            when (_deviceConnected.value?.deviceType) {
                DeviceType.LG, DeviceType.FIRETV, DeviceType.VIZIO, DeviceType.SAMSUNG, DeviceType.CHROMECAST, DeviceType.DLNA -> {
                    connectSDK.seek(request)
                }

                else -> {
                    onError.invoke()
                }
            }
        } else if (bluetoothDevice != null) {
            exoPlayer?.seekTo((request.position ?: return).toLong())

        }
    }

    override fun mediaSeeking(): Flow<SeekingInfo?> {
        return _mediaSeeking.asStateFlow()
    }

    /**
     * Neither flow ends null. closeMedia calls clearTrackingExoPlayer, whose setDefaultSeek then
     * writes SeekingInfo(null, 0) and a stopped, unfinished play state.
     */
    override fun clearMediaState() {
        _mediaPlayState.value = null
        _mediaSeeking.value = null
        closeMedia()
        clearTrackingExoPlayer()
    }

    override fun mediaPlayState(): Flow<StateInfo?> {
        return _mediaPlayState.asStateFlow()
    }

    override fun setVolume(volumeRequest: VolumeRequest) {
        if (_deviceConnected.value != null) {
            connectSDK.setVolume(volumeRequest)
        } else if (bluetoothDevice != null) {
            // Bluetooth volume is passed on as a percent: 0.5 becomes 50. A null volume returns
            // without change.
            mSettingsContentObserver?.setPercentageVolume(
                ((volumeRequest.volume
                    ?: return).toDouble() * 100).toInt()
            )
        }
    }

    override fun isTV(): Flow<Boolean> {
        return _isTV.asStateFlow()
    }

    override fun allowConnect(allowConnect: (Device) -> Unit) {
        _allowConnect = allowConnect
    }

    override fun connectionError(onError: (String) -> Unit) {
        _connectionError = onError
    }

    override fun getChannel(): Flow<List<TVApp>> {
        return _channel.asStateFlow()
    }

    override fun openApp(app: TVApp) {
        connectSDK.openApp(app)
    }

    override fun postCommand(command: Command) {
        connectSDK.postCommand(command)
    }

    override fun postCommandSocket(command: SocketCommand) {
        connectSDK.postCommandSocket(command)
    }

    override fun castAudioOnline(
        url: String,
        title: String?,
        description: String?,
        iconUrl: String?,
        inPlaylist: Boolean,
        loop: Boolean,
        effectArgs: EffectArgs
    ) {
        // The request is stored even on the Bluetooth path, so a later replay from playPauseMedia
        // has its URL; its MIME type is fixed to audio/mp3.
        rqtCurrent = PlayMediaRequest().apply {
            this.url = url
            this.title = title
            this.description = description
            this.icon = iconUrl
            this.loop = loop
            this.inPlaylist = inPlaylist
            mimeType = "audio/mp3"
        }
        // A network device gets its media state cleared before the new request plays.
        if (_deviceConnected.value != null) {
            clearMediaState()
            Timber.tag(TAG).d("Play mp3: ${rqtCurrent}")
            rqtCurrent?.let { connectSDK.playMedia(it) }
        } else if (bluetoothDevice != null) {
            if (!url.startsWith("https")) {
                bluetoothPlaySong(url.replaceFirst("http", "https"), effectArgs)
            } else {
                bluetoothPlaySong(url, effectArgs)
            }
        }
    }

    /**
     * Only LG and ROKU (command) and SAMSUNG (socket key) get a power command; other types, or no
     * connection, do nothing.
     */
    override fun powerOff() {
        _deviceConnected.value?.let {
            when (it.deviceType) {
                DeviceType.LG -> {
                    connectSDK.postCommand(Command.POWER)
                }

                DeviceType.SAMSUNG -> {
                    connectSDK.postCommandSocket(SocketCommand.KEY_POWER)
                }

                DeviceType.ROKU -> {
                    connectSDK.postCommand(Command.POWER)
                }

                else -> {
                }
            }
        }
    }

    override fun wifiConnecting(): Flow<Boolean> {
        return _isWifiConnecting.asStateFlow()
    }

    override fun pairRequire(): Flow<Int> {
        return _paidCode.asStateFlow()
    }

    override fun sendPaidCode(verifyCode: String) {
        connectSDK.sendPairKey(PairKeyRequest(verifyCode))
    }

    /**
     * Resets the seek and play state, then cancels the loop; with no loop running, only the reset
     * happens.
     */
    internal fun clearTrackingExoPlayer() {
        setDefaultSeek()
        if (jobExo != null) {
            jobExo?.cancel()
            jobExo = null
        }
    }

    /**
     * Clears any shown error with an empty message and resets the pairing index before connecting,
     * so a failure on this attempt is judged against fresh state.
     */
    override fun connectDevice(device: Device) {
        deviceConnect = device
        _connectionError?.invoke("")
        _paidCode.value = 0
        connectSDK.connect(device)
    }

    private fun createMediaItem(videoUrl: String): MediaItem {
        val uri = Uri.parse(videoUrl)
        return MediaItem.Builder()
            .setUri(uri)
            .build()
    }

    override fun clearVerifyCode() {
        _paidCode.value = 0
    }

    override fun volumeInfo(): Flow<VolumeInfo?> {
        return _volumeInfo.asStateFlow()
    }

    internal fun getVolumeDevice() {
        // The observer of the previous device is dropped, so only one watches the volume.
        mSettingsContentObserver?.let { context.contentResolver.unregisterContentObserver(it) }
        // Handler() binds to the calling thread's Looper, so this must run on a Looper thread;
        // both callers switch to Main first. Each reading is published as a new VolumeInfo.
        mSettingsContentObserver = SettingsContentObserver(context, Handler()) { d ->
            _volumeInfo.value = VolumeInfo(d)
        }
        // true also watches descendants of the system settings URI.
        context.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI,
            true,
            mSettingsContentObserver!!
        )
    }
    /**
     * Gives the distance of the pan point from the origin; (0.6, 0.8) gives 1.0.
     */
    private fun calculateDistanceFromOrigin(x: Float, y: Float): Float {
        return sqrt(y * y + x * x)
    }

    // Closes the current media first when the Roku media type changes
    private fun checkLastTypeRoku(mediaRokuType: MediaRokuType, onSuccess: () -> Unit) {
        // The first call and a type change both close media on IO, wait 500 ms, then run onSuccess
        // on that IO thread. A repeat of the same type runs onSuccess at once on the caller's
        // thread. Video then Photo waits; Photo then Photo does not.
        if (lastMediaRokuType == null) {
            lastMediaRokuType = mediaRokuType
            GlobalScope.launch(Dispatchers.IO) {
                connectSDK.closeMedia()
                delay(500)
                onSuccess.invoke()
            }
        } else if (lastMediaRokuType == mediaRokuType) {
            onSuccess.invoke()
        } else {
            lastMediaRokuType = mediaRokuType
            GlobalScope.launch(Dispatchers.IO) {
                connectSDK.closeMedia()
                delay(500)
                onSuccess.invoke()
            }
        }
    }

    private fun bluetoothPlaySong(song: String, effectArgs: EffectArgs) {
        // Cancels any earlier position loop first, so only one loop runs.
        clearTrackingExoPlayer()
        CoroutineScope(Dispatchers.Main).launch {
            // The player is built once and reused for later songs. The listener is added only at
            // build time, so it is never attached twice.
            if (exoPlayer == null) {
                val trackSelector = DefaultTrackSelector(context)
                val mediaSourceFactory = DefaultMediaSourceFactory(context)
                exoPlayer = ExoPlayer.Builder(context)
                    .setTrackSelector(trackSelector)
                    .setMediaSourceFactory(mediaSourceFactory)
                    .setRenderersFactory(renderersFactory)
                    .build()
                setListenerExo()
            }
            val mediaItem = createMediaItem(song)
            exoPlayer?.setMediaItem(mediaItem)
            exoPlayer?.prepare()
            // Effects need the player's audio session, so they are applied after prepare and
            // before play.
            if (effectArgs.preset != null) {
                updateEqualizer(effectArgs.preset, effectArgs.noiseCancellingEnabled)
            }
            if (effectArgs.booster != null) {
                updateBooster(effectArgs.booster)
            }
            exoPlayer?.play()
        }
        // Runs before the Main coroutine above starts, so the state reads playing while the player
        // is still being set up.
        updateMediaPlayStateExo(true)
        // Refresh the local playback position once per second
        jobExo = CoroutineScope(Dispatchers.IO).launch {
            while (true) {
                withContext(Dispatchers.Main) {
                    // Writes nothing while a network device is connected, so the listener's values
                    // stay in place; a paused or stopped player publishes null.
                    if (_deviceConnected.value == null) {
                        if (exoPlayer?.isPlaying == true) {
                            _mediaSeeking.value =
                                SeekingInfo(exoPlayer?.duration, exoPlayer?.currentPosition ?: 0L)
                        } else {
                            _mediaSeeking.value = null
                        }
                    }
                }
                delay(1000)
            }
        }
    }

    /**
     * Sets position 0 with an unknown duration, and a state that is neither playing nor finished.
     */
    private fun setDefaultSeek() {
        _mediaSeeking.value = SeekingInfo(null, 0L)
        updateMediaPlayStateExo(isPlay = false, isFinish = false)
    }

    private fun setListenerExo() {
        Timber.tag(TAG).d("Set listener EXO")
        exoPlayer?.addListener(object : Player.Listener {

            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    // On end the state reads playing and finished; playPauseMedia then sees
                    // isFinish and replays rqtCurrent instead of toggling.
                    Player.STATE_ENDED -> {
                        Timber.tag(TAG).d("Finished")
                        updateMediaPlayStateExo(isPlay = true, isFinish = true)
                    }
                }
            }

            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                Timber.tag(TAG).d("onTimelineChanged ${timeline}")
            }

            override fun onTracksChanged(tracks: Tracks) {
                Timber.tag(TAG).d("onTracksChanged $tracks")
            }

        })
    }

    internal fun updateMediaPlayStateExo(isPlay: Boolean, isFinish: Boolean = false) {
        Timber.tag(TAG).d("State: isPlay:$isPlay - isFinish:$isFinish")
        // Keeps the third StateInfo field from the previous value; with no previous value, it
        // starts as false.
        _mediaPlayState.value = _mediaPlayState.value?.copy(isPlay, isFinish)
            ?: StateInfo(isPlay, isFinish, false)
    }

    /**
     * Closes on both paths: the network media through ConnectSDK, and the local player by stopping
     * the loop and releasing it.
     */
    override fun closeMedia() {
        connectSDK.closeMedia()
        clearTrackingExoPlayer()
        releasePlayer()
    }

    override fun playPauseMedia(isPlay: Boolean, effectArgs: EffectArgs) {
        // A finished state replays the stored request through castAudioOnline, on whichever path
        // is active, instead of toggling.
        if (_mediaPlayState.value?.isFinish == true) {
            rqtCurrent?.let {
                castAudioOnline(
                    it.url ?: "",
                    it.title,
                    it.description,
                    it.icon,
                    it.inPlaylist ?: false,
                    it.loop ?: false,
                    effectArgs
                )
            }
        } else {
            if (_deviceConnected.value != null) {
                when (_deviceConnected.value?.deviceType) {
                    DeviceType.LG, DeviceType.FIRETV, DeviceType.DLNA -> {
                        connectSDK.postCommand(Command.PLAY_PAUSE)
                    }

                    DeviceType.SAMSUNG -> {
                        // isPlay is the current state, so a playing stream gets KEY_PAUSE and a
                        // paused one gets KEY_PLAY.
                        connectSDK.postCommandSocket(if (isPlay) SocketCommand.KEY_PAUSE else SocketCommand.KEY_PLAY)
                    }

                    DeviceType.CHROMECAST -> {
                        connectSDK.postCommand(Command.PLAY_PAUSE)
                    }

                    DeviceType.ROKU -> {
                        connectSDK.playPauseMedia()
                    }

                    else -> {}
                }
            } else if (bluetoothDevice != null && exoPlayer != null) {
                if (effectArgs.preset != null) {
                    updateEqualizer(effectArgs.preset, effectArgs.noiseCancellingEnabled)
                }
                if (effectArgs.booster != null) {
                    updateBooster(effectArgs.booster)
                }
                // Locally the toggle reads isPlaying and not isPlay: a playing player pauses, a
                // paused one resumes, and the published state follows playWhenReady.
                exoPlayer?.let {
                    it.playWhenReady = !it.isPlaying
                    updateMediaPlayStateExo(it.playWhenReady)
                }
            }
        }
    }

    private fun clearDataConnect() {
        // Marks the state stopped and finished, so the next playPauseMedia replays rather than
        // toggles. It then disconnects and resets connection, pairing and channels.
        updateMediaPlayStateExo(false, true)
        _deviceConnected.value?.let {
            connectSDK.disconnect(it)
        }
        _deviceConnected.value = null
        _paidCode.value = 0
        _channel.value = emptyList()
        Timber.tag(TAG).d("Disconnected:")
    }

    override fun deviceConnected(): Flow<Device?> {
        return _deviceConnected.asStateFlow()
    }

    override fun getDeviceFound(): Flow<MutableList<Device>> {
        return _deviceFound.asStateFlow()
    }

    override fun stopDiscover() {
        connectSDK.stopDiscover()
    }

    override fun disconnectDevice() {
        clearDataConnect()
    }

    internal fun releasePlayer() {
        // The release runs on Main, where the player was built. Any exception thrown by release is
        // swallowed. The effects go with the player, so the next player's session gets new ones.
        CoroutineScope(Dispatchers.Main).launch(CoroutineExceptionHandler { _, _ -> }) {
            withContext(Dispatchers.Main) {
                releasePlayerResources()
            }
        }
    }

    /**
     * Discovery covers all types, with DLNAService found through SSDP and CastService through its
     * own provider. Found devices arrive through notifyDeviceFound.
     */
    override fun discover() {
        val filters = mapOf(
            "DLNAService" to "SSDPDiscoveryProvider",
            "CastService" to "CastDiscoveryProvider"
        )
        val deviceFilter = DeviceFilter(DeviceType.ALL.type, filters)
        connectSDK.discover(deviceFilter)
    }

    override fun castVideoLocal(
        name: String,
        extension: String?,
        contentUri: Uri,
        url: String
    ) {
        // Clears media state first, even when nothing is connected; types other than the listed
        // ones then do nothing.
        clearMediaState()
        when (_deviceConnected.value?.deviceType) {
            DeviceType.LG, DeviceType.FIRETV -> {
                val rqt = PlayMediaRequest().apply {
                    this.url = url
                    this.title = name
                    description = ""
                    icon = ""
                    loop = false
                    inPlaylist = false
                    mimeType = MediaType.VIDE0.type
                }
                connectSDK.playMedia(rqt)
            }

            DeviceType.SAMSUNG -> {
                val rqt = PlayMediaRequest().apply {
                    this.url = url
                    title = "Video watch"
                    description = ""
                    icon = ""
                    loop = false
                    inPlaylist = false
                    mimeType =
                        if (extension.isNullOrBlank()) "video/*"
                        else "video/$extension"
                }
                connectSDK.playMedia(rqt)
            }

            DeviceType.ROKU -> {
                // The action runs after checkLastTypeRoku, which first closes media when the last
                // cast was not a video.
                checkLastTypeRoku(MediaRokuType.Video) {
                    CastVideoLocalAction(contentUri, name, url, this).invoke()
                }
            }

            else -> {}
        }

    }

    override fun castPhoto(
        name: String,
        extension: String?,
        contentUri: Uri,
        url: String
    ) {
        // Unlike the video and audio casts, this does not clear media state first.
        when (_deviceConnected.value?.deviceType) {
            DeviceType.LG, DeviceType.FIRETV -> {
                val rqt = PlayMediaRequest().apply {
                    this.url = url
                    this.title = name
                    description = ""
                    icon = ""
                    loop = false
                    inPlaylist = true
                    mimeType = MediaType.IMAGE.type
                }
                connectSDK.playMedia(rqt)
            }

            DeviceType.SAMSUNG -> {
                val rqt = PlayMediaRequest().apply {
                    this.url = url
                    this.title = name
                    description = ""
                    icon = ""
                    loop = false
                    inPlaylist = false
                    mimeType = if (extension.isNullOrBlank()) "image/*" else "image/$extension"
                }
                connectSDK.playMedia(rqt)
            }

            DeviceType.ROKU -> {
                checkLastTypeRoku(MediaRokuType.Photo) {
                    CastPhotoAction(contentUri, name, url, this).invoke()
                }
            }

            else -> {}
        }
    }

    override fun castAudioLocal(
        name: String,
        extension: String?,
        imageUrl: String?,
        nameDevice: String?,
        contentUri: Uri,
        url: String
    ) {
        clearMediaState()
        when (_deviceConnected.value?.deviceType) {
            DeviceType.LG -> {
                val rqt = PlayMediaRequest().apply {
                    this.url = url
                    this.title = name
                    description = ""
                    icon = imageUrl
                    loop = false
                    inPlaylist = false
                    mimeType = MediaType.AUDIO.type
                }
                connectSDK.playMedia(rqt)
            }

            DeviceType.FIRETV -> {
                val rqt = PlayMediaRequest().apply {
                    this.url = url
                    this.title = name
                    description = ""
                    icon = imageUrl
                    loop = false
                    inPlaylist = false
                    // Looks up the MIME type from the lowercased extension, so MP3 becomes mp3 and
                    // maps to audio/mpeg; an unknown extension gives null.
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        extension?.lowercase(
                            Locale.ROOT
                        )
                    )
                }
                connectSDK.playMedia(rqt)
            }

            DeviceType.SAMSUNG -> {
                val rqt = PlayMediaRequest().apply {
                    this.url = url
                    this.title = "Audio"
                    description = ""
                    icon = imageUrl
                    loop = false
                    inPlaylist = false
                    mimeType =
                        if (extension.isNullOrBlank()) MediaType.AUDIO.type
                        else "audio/${extension}"
                }
                connectSDK.playMedia(rqt)
            }

            DeviceType.ROKU -> {
                checkLastTypeRoku(MediaRokuType.Audio) {
                    // imageUrl becomes the thumbnail and nameDevice the artist, each as an empty
                    // string when null.
                    CastAudioLocalAction(contentUri, extension, name, url, imageUrl ?: "", nameDevice ?: "", this).invoke()
                }
            }

            else -> {}
        }
    }

    /**
     * Picks the band whose center frequency, converted from milliHertz to Hz, is nearest the
     * target. With centers 60, 230 and 910 Hz, 200 Hz maps to index 1. Strict < keeps the lower
     * index on a tie, and with no equalizer or no bands the result is 0.
     */
    private fun findClosestBand(frequency: Long): Short {
        var closestBand = 0.toShort()
        var smallestDiff = Long.MAX_VALUE

        equalizer?.let {
            for (i in 0 until it.numberOfBands) {
                val currentFreq = it.getCenterFreq(i.toShort()) / 1000
                val diff = abs(currentFreq - frequency)
                if (diff < smallestDiff) {
                    smallestDiff = diff
                    closestBand = i.toShort()
                }
            }
        }
        return closestBand
    }

    override fun updateEqualizer(newPreset: Preset, isNoiseCanceling: Boolean) {
        val audioSessionId = exoPlayer?.audioSessionId ?: 0
        // Does nothing while the player reports session 0. The work runs in a job that replaces
        // any earlier preset job, and its exceptions are swallowed.
        if (audioSessionId != 0) {
            presetJob?.cancel()
            presetJob = CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, _ -> }) {
                // When the session has changed, the old equalizer is disabled and released before
                // a new one is made.
                if (equalizer == null) {
                    equalizer = Equalizer(0, audioSessionId)
                    currentAudioSessionId = audioSessionId
                } else if (audioSessionId != currentAudioSessionId) {
                    equalizer?.enabled = false
                    equalizer?.release()
                    equalizer = Equalizer(0, audioSessionId)
                    currentAudioSessionId = audioSessionId
                }

                equalizer?.apply {
                    enabled = true
                    // bandLevelRange holds the minimum and maximum levels in millibels; an empty
                    // array leaves both at 0, which makes every gain 0.
                    val minEqLevel: Short = if (bandLevelRange.isEmpty()) 0
                    else bandLevelRange[0]
                    val maxEqLevel: Short = if (bandLevelRange.isEmpty()) 0
                    else bandLevelRange[bandLevelRange.size - 1]

                    newPreset.bands.forEach { band ->
                        val frequency = band.hz
                        val bandIndex = findClosestBand(frequency.toLong())
                        // Band values are percents of the range: with [-1500, 1500], 50 gives 750
                        // and -40 gives -600. With noise cancelling, bands below 100 Hz or above
                        // 10000 Hz get the minimum.
                        val gain = when {
                            isNoiseCanceling && (frequency < 100 || frequency > 10000) -> {
                                minEqLevel.toInt()
                            }

                            band.value == 0f -> 0
                            band.value > 0f -> (maxEqLevel * (band.value / 100)).toInt()
                            band.value < 0f -> (minEqLevel * (abs(band.value) / 100)).toInt()
                            else -> {
                                0
                            }
                        }.toShort()
                        setBandLevel(bandIndex, gain)
                    }
                }
            }
        }
    }

    override fun updateBooster(booster: Booster) {
        val audioSessionId = exoPlayer?.audioSessionId ?: 0
        if (audioSessionId != 0) {
            boosterJob?.cancel()
            // Uses the same session check and job replacement as updateEqualizer. The loudness
            // target is volumeValue times 20 millibels, so 50 gives 1000 mB, which is 10 dB.
            boosterJob = CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, _ -> }) {
                if (loudnessEnhancer == null) {
                    loudnessEnhancer = LoudnessEnhancer(audioSessionId)
                    currentAudioSessionId = audioSessionId
                } else if (audioSessionId != currentAudioSessionId) {
                    loudnessEnhancer?.enabled = false
                    loudnessEnhancer?.release()
                    loudnessEnhancer = LoudnessEnhancer(audioSessionId)
                    currentAudioSessionId = audioSessionId
                }
                loudnessEnhancer?.apply {
                    setTargetGain(booster.volumeValue * 20)
                    enabled = true
                }

                // Virtualizer and bass boost are created only when null, and both get bassValue
                // times 5 as strength, so 100 gives 500 on the 0 to 1000 scale.
                if (virtualizer == null) {
                    virtualizer = Virtualizer(0, audioSessionId)
                }
                virtualizer?.apply {
                    setStrength((booster.bassValue * 5).toInt().toShort())
                    enabled = true
                }

                if (bassBoost == null) {
                    bassBoost = BassBoost(0, audioSessionId)
                }
                bassBoost?.apply {
                    setStrength((booster.bassValue * 5).toInt().toShort())
                    enabled = true
                }
            }
        }
    }

    override fun updateStereoPan(stereoPan: StereoPan) {
        stereoPanJob?.cancel()
        stereoPanJob = CoroutineScope(Dispatchers.Main).launch(CoroutineExceptionHandler { _, _ -> }) {
            // Pan comes from x alone, clamped to -1..1. Volume drops by 0.6 per unit of distance
            // from the origin: (0.6, 0.8) has distance 1 and gives volume 0.4, while the origin
            // keeps 1.0.
            effectProcessor.pan = stereoPan.x.coerceIn(-1f, 1f)
            val distanceFromOrigin = calculateDistanceFromOrigin(stereoPan.x, stereoPan.y)
            val scaleFactor = 1f - (distanceFromOrigin * 0.6f)
            exoPlayer?.volume = scaleFactor
        }
    }

    override fun updateReverbIntensity(intensity: Float) {
        intensityJob?.cancel()
        // Intensity is clamped to 0..1 and set on Main; a newer call cancels one still pending.
        intensityJob = CoroutineScope(Dispatchers.Main).launch(CoroutineExceptionHandler { _, _ -> }) {
            effectProcessor.intensity = intensity.coerceIn(0f, 1f)
        }
    }

    /**
     * Runs on the caller's thread, unlike pan and intensity. flush() is the AudioProcessor call
     * that drops buffered data, made right after the preset changes.
     */
    override fun updateReverb(reverb: ReverbPresets.ReverbPreset) {
        effectProcessor.preset = reverb
        effectProcessor.flush()
    }
}

/**
 * True only for a non-null device of the given type; a null device gives false.
 */
fun checkDeviceType(connectDevice: Device?, type: DeviceType): Boolean {
    return connectDevice?.deviceType == type
}
