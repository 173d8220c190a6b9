/*
 * Keeps a play queue, the current song and the shuffle and repeat modes as state flows, and plays
 * songs through the ConnectSDK use case on a cast device, a Bluetooth device or a local player.
 * The constructor starts four collectors: a cast device change or a Bluetooth change stops
 * playback and clears the current song, and either the play-state signal (Bluetooth) or the
 * seeking signal (cast) detects the end of a track and calls nextSong. playSong reloads the queue
 * for the song's type, records it as recent, sets it current, finds its index in `_position`, then
 * casts either its ready URL or a link fetched in a cancellable job. nextSong and previousSong
 * derive the new index from `_position`, the list size, shuffle and repeat mode, and feed it back
 * into playSong. `_position`, `_listPlaying` and `_songPlayCurrent` are shared by all of these
 * paths and by the queue-editing API calls.
 */
package co.garrebex.speakerconnect.soundmanager

import android.media.MediaMetadataRetriever
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.mlsearchkit.yt5s.MLYt5s
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.music.SongType
import co.garrebex.speakerconnect.data.remote_config.RemoteConfigService
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase
import co.garrebex.speakerconnect.ui.features.listsong.sortQueue
import co.garrebex.speakerconnect.ui.features.play.ReplaySong
import co.garrebex.speakerconnect.util.swap
import co.garrebex.speakerconnect.util.youtubedll.YoutubeDLHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import timber.log.Timber
import kotlin.random.Random

class SoundService(
    internal val connectSDKUseCase: ConnectSDKUseCase,
    private val songAlbumDatabaseUseCase: SongAlbumDatabaseUseCase,
    private val albumDatabaseUseCase: AlbumDatabaseUseCase,
    private val bluetoothUseCase: BluetoothUseCase,
    private val localStorage: LocalStorage,
    internal val youtubeDLHandler: YoutubeDLHandler
) : SoundServiceApi {
    // region Variable
    private var _position: Int? = null
    /**
     * The coroutine that resolves a stream link for a song without a ready URL; playSong cancels
     * it each time, so an earlier lookup stops at its next cancellation point instead of casting
     * over the new song.
     */
    private var jobFetchLink: Job? = null
    /**
     * Last device reported by the ConnectSDK use case; a CHROMECAST type sends YouTube songs to
     * the youtubeDL lookup rather than MLYt5s.
     */
    internal var _deviceCurrent: Device? = null
    /**
     * True while a Bluetooth device is connected; it picks the end-of-track signal and, for
     * YouTube songs, the link lookup path.
     */
    internal var isBluetooth: Boolean = false
    /**
     * Last seeking update, stored only while not on Bluetooth.
     */
    internal var seekingInfo: Community.SeekingInfo? = null

    internal val TAG = "SoundService"

    /**
     * Set by playSong, cleared by closeCast and replaced by updateSong once a URL or duration is
     * known; its duration is what the seeking collector compares against.
     */
    internal val _songPlayCurrent: MutableStateFlow<Song?> = MutableStateFlow(null)
    /**
     * This flag and the next are set to true by changePosition after each playSong; nothing in
     * this class sets them back to false.
     */
    private val _isNextSong: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val _isPreviousSong: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * True from the start of playSong until a link has been handed to the player, or until a fetch
     * path gives up.
     */
    internal val _isLoadingMusic: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val _isShuffle: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * TWO_SHOT makes playNextSong reuse the current index, so the same song plays again;
     * previousSong does the same.
     */
    internal val _replaySong: MutableStateFlow<ReplaySong> = MutableStateFlow(ReplaySong.NONE)
    /**
     * The list that next, previous and position lookups index into; playSong replaces it from
     * storage or from the suggestions it is given.
     */
    private val _listPlaying: MutableStateFlow<List<Song>> = MutableStateFlow(mutableListOf())

    // endregion

    init {
        // Every emission, null included, stops the media and clears the current song and position,
        // so nothing keeps playing on a device that has just been changed or dropped.
        // collectLatest drops work for an older emission.
        CoroutineScope(Dispatchers.IO).launch {
            connectSDKUseCase.deviceConnected().collectLatest {
                _deviceCurrent = it
                closeCast()
            }
        }
        CoroutineScope(Dispatchers.IO).launch {
            bluetoothUseCase.getDeviceConnected().collectLatest {
                // A Bluetooth change keeps the cast device. isBluetooth then decides which
                // end-of-track signal drives auto-advance.
                isBluetooth = it != null
                // closeCast also clears the current song and `_position`, exactly as a cast device
                // change does.
                closeCast()
            }
        }

        CoroutineScope(Dispatchers.IO).launch {
            // On Bluetooth the end of a track is a state that reports both playing and finished;
            // other states are only logged.
            connectSDKUseCase.mediaPlayState().collectLatest {
                if (isBluetooth) {
                    //check for bluetooth next
                    Timber.tag(TAG)
                    Timber.d("---State: $it")
                    if (it?.isPlaying == true && it.isFinish == true) {
                        nextSong(
                            effectArgs = getEffectArgs()
                        )
                    }
                }
            }
        }

        CoroutineScope(Dispatchers.IO).launch {
            // Off Bluetooth the end of a track is read from seek progress against the current
            // song's duration, both in milliseconds.
            connectSDKUseCase.mediaSeeking().collectLatest {
                //check for connectsdk next
                if (!isBluetooth) {
                    seekingInfo = it
                    Timber.tag(TAG)
                    Timber.d("Seeking: ${it?.position}/${_songPlayCurrent.value?.duration}")
                    if (it?.position != null && _songPlayCurrent.value?.duration != null) {
                        // A track has ended when the position equals a non-zero duration, or when
                        // the position is -1 and the duration is non-zero. Example: duration
                        // 180000 with position 180000 or -1 advances; a duration of 0, such as a
                        // failed getDuration, never advances.
                        if ((it.position != 0L && it.position == _songPlayCurrent.value?.duration && _songPlayCurrent.value?.duration != 0L)
                            || it.position == -1L && _songPlayCurrent.value?.duration != 0L
                        ) {
                            // Both modes call nextSong; repeating for TWO_SHOT happens inside
                            // playNextSong, which keeps the same index.
                            when (_replaySong.value) {
                                ReplaySong.NONE -> {
                                    Timber.tag(TAG)
                                    Timber.d("Next1: ")
                                    nextSong(
                                        effectArgs = getEffectArgs()
                                    )
                                }

                                ReplaySong.TWO_SHOT -> {
                                    Timber.tag(TAG)
                                    Timber.d("Next 2: ")
                                    nextSong(
                                        effectArgs = getEffectArgs()
                                    )
                                }

                                else -> {}
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * StateFlow skips equal values, so collectors see a change only on the first call after a flag
     * was false.
     */
    private fun changePosition() {
        _isNextSong.update { true }
        _isPreviousSong.update { true }
    }

    /**
     * Reads the stream's duration metadata in milliseconds on the IO dispatcher. A missing or
     * non-numeric value, or any exception while opening the source, gives 0. The retriever is
     * released in every case, and a failure during release is ignored.
     */
    internal suspend fun getDuration(url: String): Long {
        return withContext(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            try {
                // The empty map means no extra request headers are sent.
                retriever.setDataSource(url, HashMap())
                val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                val timeInMillisec = time?.toLongOrNull() ?: 0
                Timber.tag(TAG)
                Timber.d("Duration: $timeInMillisec")
                timeInMillisec
            } catch (e: Exception) {
                0L
            } finally {
                runCatching { retriever.release() }
            }
        }
    }

    internal suspend fun getEffectArgs(): EffectArgs {
        // Each setting is read once, as its current value, through first().
        return EffectArgs(
            preset = localStorage.presetEQ.first(),
            booster = localStorage.booster.first(),
            noiseCancellingEnabled = localStorage.getIsNoiseCancellingEnabled().first()
        )
    }

    /**
     * Reloads the stored music queue in sortQueue order. When nothing is stored, `_listPlaying`
     * keeps its previous contents.
     */
    private fun getQueueMusic() {
        val queue = songAlbumDatabaseUseCase.getQueueMusic()
        queue?.let {
            val sortedList = it.songs.sortQueue()
            _listPlaying.update { sortedList as MutableList<Song> }
        }
    }

    /**
     * Suggestions that are given replace the list. With null or empty suggestions the recent
     * podcast album's songs are used, and when there is no such album the list is left as it was.
     */
    private fun getQueuePodcast(listSong: List<Song>?) {
        if (listSong.isNullOrEmpty()) {
            val queue = songAlbumDatabaseUseCase.getRecentPodcast()
            queue?.let {
                val listSongPlay = it.songs.toMutableList()
                _listPlaying.update {
                    listSongPlay.ifEmpty {
                        mutableListOf()
                    }
                }
            }
        } else {
            _listPlaying.update { listSong as MutableList<Song> }
        }
    }

    /**
     * Picks a random index other than `_position` when the list has at least two songs. Example:
     * size 5 with `_position` 2 redraws until it gets 0, 1, 3 or 4. Sizes 0 and 1 give 0, and a
     * `_position` outside the list accepts the first draw.
     */
    private fun getRandom(musicSize: Int): Int {
        return if (musicSize > 1) {
            var position = Random.nextInt(musicSize)
            while (_position != null && position == this._position) {
                position = Random.nextInt(musicSize)
            }
            position
        } else {
            0
        }
    }

    /**
     * Chooses the next index and plays it. Without shuffle and with repeat off, position 1 of 4
     * gives 2 and position 3 of 4 wraps to 0. With TWO_SHOT, position 1 of 4 stays 1. Shuffle
     * ignores `_position`, so it still works when `_position` is null. On an empty list the index
     * is 0, which fails the size check, so nothing plays.
     */
    private fun playNextSong(effectArgs: EffectArgs) {
        val musicSize = _listPlaying.value.size
        val nextPosition = when (_replaySong.value) {
            ReplaySong.TWO_SHOT -> {
                _position?.let {
                    if (it >= musicSize - 1) 0 else it
                }
            }

            else -> {
                if (_isShuffle.value) {
                    getRandom(musicSize)
                } else {
                    _position?.let {
                        if (it >= musicSize - 1) 0 else it + 1
                    }
                }
            }
        }

        nextPosition?.let { position ->
            if (position < musicSize) {
                Timber.tag(TAG)
                Timber.d("Next position%s", position)
                // The song is taken from the list before playSong reloads the queue, and
                // `_position` is set afterwards to the chosen index. This overrides the index that
                // updatePosition found by id inside playSong.
                _listPlaying.value.getOrNull(position)?.apply {
                    playSong(
                        song = this,
                        listSuggest = null,
                        effectArgs = effectArgs
                    )
                }
                _position = position
            }
        }

    }

    /**
     * Finds the first song whose id matches the current song's; with duplicate ids the earliest
     * one wins. When there is no match, `_position` keeps its old value.
     */
    private fun updatePosition() {
        val index =
            _listPlaying.value.indexOfFirst { it.idSong == _songPlayCurrent.value?.idSong }
        if (index >= 0) {
            _position = index
        }
    }

    private fun updateRecentSong(song: Song) {
        Timber.tag(TAG)
        Timber.d("Update Recent")
        songAlbumDatabaseUseCase.addOrUpdateRecentAlbum(
            song
        )
    }

    /**
     * Applies only while the song is still current, so a late URL or duration result for a song
     * the user has already left does not overwrite the newer one.
     */
    internal fun updateSong(song: Song) {
        if (song.idSong == _songPlayCurrent.value?.idSong) {
            _songPlayCurrent.update { song }
        }
    }

    // region API
    override fun addNextSong(
        song: Song?,
        album: Album?
    ) {
        // "Play next": the song, or else the album's songs, go to the top of the stored queue, which
        // sortQueue plays first
        if (song != null) songAlbumDatabaseUseCase.addOrUpdateTopQueueSong(song)
        else if (album != null) songAlbumDatabaseUseCase.addOrUpdateListTopQueueSong(album.songs.toList())
        // The reload and the new lookup are needed because songs inserted at the top shift the
        // current song's index.
        getQueueMusic()
        updatePosition()
    }

    /**
     * Stops the media and forgets the current song and its index; the list itself stays.
     */
    override fun closeCast() {
        connectSDKUseCase.closeMedia()
        _songPlayCurrent.value = null
        _position = null
    }

    /**
     * Example: a remote limit of 20 with a stored count of 25 gives true. A count of 19, a limit
     * of 0 or a premium user gives false.
     */
    override fun isLimitUsage(): Flow<Boolean> {
        // The free daily cast limit: reached once the stored count meets a positive remote limit,
        // never for premium users.
        return combine(localStorage.isPremium, localStorage.limitDateCastSongs) { isPremium, count ->
            !isPremium && RemoteConfigService.getLimitUsage().castSongsDate in 1..count
        }
    }

    override fun nextSong(
        effectArgs: EffectArgs
    ) {
        // Clears the player's media state before a new song is chosen; it is called by both
        // end-of-track collectors and by the API.
        connectSDKUseCase.clearMediaState()
        playNextSong(effectArgs = effectArgs)
    }

    override fun playPause() {
        // Toggles what plays now, with the stored effects for the local player
        CoroutineScope(Dispatchers.IO).launch {
            // The current state counts as playing only when the first emitted state reports
            // isPlaying true; a null state counts as paused.
            connectSDKUseCase.playPauseMedia(connectSDKUseCase.mediaPlayState().first()?.isPlaying == true, getEffectArgs())
        }
    }

    /**
     * The order matters: the queue is reloaded and the song is made current before updatePosition,
     * which looks it up by id, and only then is anything cast.
     */
    override fun playSong(
        song: Song,
        listSuggest: List<Song>?,
        effectArgs: EffectArgs
    ) {
        connectSDKUseCase.clearMediaState()
        _isLoadingMusic.update { true }
        // Music types take the stored queue and ignore listSuggest; every other type goes through
        // getQueuePodcast.
        if (song.songType == SongType.YOUTUBE_MUSIC || song.songType == SongType.SOUND_COULD) {
            getQueueMusic()
        } else {
            getQueuePodcast(listSuggest)
        }

        updateRecentSong(song)
        _songPlayCurrent.update { song }

        updatePosition()

        // A song with a ready URL is cast at once with isPlay true; the fetch paths below pass
        // isPlay false.
        if (!song.urlPlay.isNullOrBlank()) {
            jobFetchLink?.cancel()
            jobFetchLink = null
            Timber.tag(TAG)
            Timber.d("Play song updated: ${song.urlPlay}")
            connectSDKUseCase.castAudioOnline(
                (song.urlPlay.convertHttpsToHttp() ?: ""),
                song.name,
                "",
                song.thumbnail,
                isPlay = true,
                isRepeat = false,
                effectArgs
            )
            _isLoadingMusic.update { false }

            //anyway get duration
            CoroutineScope(Dispatchers.IO).launch {
                val duration = getDuration(song.urlPlay)
                if (song.duration != duration)
                    updateSong(song = song.copy(duration = duration))
            }
        } else {
            jobFetchLink?.cancel()
            jobFetchLink = null
            // Only this job is tracked in jobFetchLink; the duration lookups started inside it run
            // in their own scopes.
            jobFetchLink = CoroutineScope(Dispatchers.IO).launch {
                when (song.songType) {
                    SongType.YOUTUBE_MUSIC -> {
                        val idSong = song.idSong ?: return@launch
                        // Bluetooth output and Chromecast resolve YouTube audio through
                        // youtubeDLHandler; other devices go through MLYt5s.
                        if (isBluetooth || _deviceCurrent?.deviceType == DeviceType.CHROMECAST) {
                            youtubeDLHandler.requestInfo(idSong) { videoInfo ->
                                val url = videoInfo?.url ?: ""
                                connectSDKUseCase.castAudioOnline(
                                    url,
                                    song.name,
                                    "",
                                    song.thumbnail.convertHttpsToHttp(),
                                    isPlay = false,
                                    isRepeat = false,
                                    effectArgs = effectArgs
                                )
                                // The duration is fetched only when it is unknown. The updated
                                // copy also records the resolved URL in the current song.
                                if (song.duration == null || song.duration <= 0L) {
                                    CoroutineScope(Dispatchers.IO).launch {
                                        val duration = getDuration(url)
                                        updateSong(
                                            song = song.copy(
                                                urlPlay = url,
                                                duration = duration
                                            )
                                        )
                                    }
                                }
                                Timber.tag(TAG)
                                Timber.d("Duration: ${song.duration}")
                                _isLoadingMusic.update { false }
                            }
                        } else {
                            // region MLYt5s
                            if (SpeakerConnectApplication.instance().yt5sInfo == null) {
                                // Without stored yt5sInfo no link can be requested, so loading
                                // ends and nothing is cast.
                                _isLoadingMusic.update { false }
                                return@launch
                            }
                            // Format and quality come from remote config, each with its own
                            // fallback.
                            val outputFormat = RemoteConfigService.configYtLink.format ?: "mp4"
                            val quality = RemoteConfigService.configYtLink.quality ?: "144p"
                            val data = MLYt5s.getLink(
                                url = idSong,
                                videoInfo = SpeakerConnectApplication.instance().yt5sInfo!!,
                                outputFormat = outputFormat,
                                quality = quality
                            )
                            // If playSong ran again while getLink was working, this job is already
                            // cancelled, so it stops here before casting a link for a song that is
                            // no longer current.
                            ensureActive()
                            // A response without a URL ends loading and casts nothing.
                            val url = data.url ?: run {
                                _isLoadingMusic.update { false }
                                return@launch
                            }
                            Timber.tag(TAG)
                            Timber.d("Play song: $url")
                            connectSDKUseCase.castAudioOnline(
                                url.convertHttpsToHttp() ?: "",
                                song.name,
                                "",
                                song.thumbnail.convertHttpsToHttp(),
                                isPlay = false,
                                isRepeat = false,
                                effectArgs = effectArgs
                            )
                            // Unlike the Bluetooth path, the duration here is read inside the
                            // fetch job, so a later playSong cancels it too.
                            if (song.duration == null || song.duration <= 0L) {
                                val duration = getDuration(url)
                                updateSong(
                                    song = song.copy(
                                        urlPlay = url.convertHttpsToHttp() ?: "",
                                        duration = duration
                                    )
                                )
                            }
                            // endregion
                            Timber.tag(TAG)
                            Timber.d("Duration: ${song.duration}")
                            _isLoadingMusic.update { false }
                        }
                    }

                    SongType.SOUND_COULD -> {
                        // SoundCloud links are always resolved from urlBeforePlay. The reported
                        // duration is in seconds and is converted to milliseconds: 215 becomes
                        // 215000.
                        song.urlBeforePlay?.let {
                            youtubeDLHandler.requestInfo(it) { videoInfo ->
                                Timber.tag(TAG)
                                Timber.d("Play song: ${videoInfo?.url}")
                                videoInfo?.url?.let { url ->
                                    connectSDKUseCase.castAudioOnline(
                                        url.convertHttpsToHttp() ?: "",
                                        song.name,
                                        "",
                                        song.thumbnail.convertHttpsToHttp(),
                                        isPlay = false,
                                        isRepeat = false,
                                        effectArgs = effectArgs
                                    )
                                    updateSong(
                                        song = song.copy(
                                            urlPlay = url.convertHttpsToHttp(),
                                            duration = videoInfo.duration * 1000L
                                        )
                                    )
                                    _isLoadingMusic.update { false }
                                }
                            }
                        }
                    }

                    // Reached only when urlPlay is null or blank, since ready URLs take the branch
                    // above; the duration is read from the original link while the stored copy
                    // keeps the http form.
                    SongType.PODCAST -> {
                        song.urlPlay?.let { linkPlay ->
                            val url = (linkPlay.convertHttpsToHttp() ?: "")
                            Timber.tag(TAG)
                            Timber.d("Play  PostCast: $url")
                            connectSDKUseCase.castAudioOnline(
                                url,
                                song.name,
                                "",
                                song.thumbnail.convertHttpsToHttp(),
                                isPlay = false,
                                isRepeat = false,
                                effectArgs = effectArgs
                            )
                            val duration = getDuration(linkPlay)
                            updateSong(song = song.copy(urlPlay = url, duration = duration))
                            _isLoadingMusic.update { false }
                        }
                    }

                    else -> {}
                }
            }
        }
        // This runs as soon as playback or the fetch job has been started, before any link has
        // been resolved.
        changePosition()
    }

    /**
     * Reloads the stored queue and plays its first entry, the top of sortQueue's order; nothing
     * happens when the queue is empty.
     */
    override fun playTopSong(effectArgs: EffectArgs) {
        getQueueMusic()
        if (_listPlaying.value.size > 0) {
            playSong(
                song = _listPlaying.value[0],
                listSuggest = null,
                effectArgs = effectArgs
            )
        }
    }

    override fun previousSong(
        effectArgs: EffectArgs
    ) {
        connectSDKUseCase.clearMediaState()
        val musicSize = _listPlaying.value.size
        // Without shuffle and with repeat off, position 2 of 4 gives 1 and position 0 wraps to 3.
        // With TWO_SHOT the current index is replayed. A null `_position` gives no index, and
        // nothing happens.
        val position = when (_replaySong.value) {
            ReplaySong.TWO_SHOT -> {
                _position
            }

            else -> {
                if (_isShuffle.value) {
                    // Shuffle back draws a new index without excluding the current one, unlike
                    // getRandom. An empty list has nothing to go back to.
                    if (musicSize > 0) Random.nextInt(musicSize) else null
                } else {
                    _position?.let {
                        if (it > 0) it - 1 else musicSize - 1
                    }
                }
            }
        }

        position?.let {
            // getOrNull keeps an index past the end of the list from throwing.
            _listPlaying.value.getOrNull(it)?.apply {
                playSong(
                    song = this,
                    listSuggest = null,
                    effectArgs = effectArgs
                )
            }
            _position = it
        }
    }

    override fun setListSuggest(
        listSongs: List<Song>,
        flag: Boolean
    ) {
        // flag appends the suggestions to the playing list; otherwise they replace it
        _listPlaying.update { if (flag) it + listSongs else listSongs }
        // The index is looked up again so that `_position` still points at the current song in the
        // new list.
        updatePosition()
    }

    override fun setReplaySong() {
        // Toggles between the two modes: NONE becomes TWO_SHOT and TWO_SHOT becomes NONE.
        val replay = when (_replaySong.value) {
            ReplaySong.TWO_SHOT -> {
                ReplaySong.NONE
            }

            ReplaySong.NONE -> {
                ReplaySong.TWO_SHOT
            }
        }
        _replaySong.update { replay }
    }

    override fun shuffle(isShuffle: Boolean?) {
        // A given value is set as is; null flips the current mode.
        if (isShuffle != null) {
            _isShuffle.update { isShuffle }
        } else {
            _isShuffle.update { !_isShuffle.value }
        }
    }

    override fun swapSong(from: Int, to: Int) {
        // The swap is done on a copy, so the flow receives a new list and emits it; the current
        // song's index is then found again.
        _listPlaying.update { it.toMutableList().apply { swap(from, to) } }
        updatePosition()
    }

    override fun updateQueue() {
        // Reloads the queue without looking up `_position` again.
        getQueueMusic()
    }

    override fun getListSuggest(): StateFlow<List<Song>> {
        // Read-only view of `_listPlaying`, the list that next and previous use.
        return _listPlaying.asStateFlow()
    }

    override fun getSongPlayCurrent(): StateFlow<Song?> {
        return _songPlayCurrent.asStateFlow()
    }

    override fun isLoadingMusic(): StateFlow<Boolean> {
        return _isLoadingMusic.asStateFlow()
    }

    override fun isNextSong(): StateFlow<Boolean> {
        return _isNextSong.asStateFlow()
    }

    override fun isPreviousSong(): StateFlow<Boolean> {
        return _isPreviousSong.asStateFlow()
    }

    override fun isShuffle(): StateFlow<Boolean> {
        return _isShuffle.asStateFlow()
    }

    override fun replaySong(): StateFlow<ReplaySong> {
        return _replaySong.asStateFlow()
    }
    // endregion API
}

// TVs and DLNA renderers fetch the stream themselves, and many of them cannot speak TLS
fun String?.convertHttpsToHttp(): String? = this?.replaceFirst("https://", "http://")
