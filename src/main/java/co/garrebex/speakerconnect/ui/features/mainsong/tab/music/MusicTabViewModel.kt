/*
 * Builds the state of the music tab from several sources fetched in parallel when the view model
 * is created: device-region chart songs and artists from MLYoutubeMusic, SoundCloud charts,
 * remote-config playlists and sessions, and a "mix" built from the recent-songs album. Each
 * background job posts a MusicTabEvent, and onEventTriggered has a matching branch that copies
 * that event's payload into one field of MusicTabState. The mix collector and its trending
 * fallback share the listSongsTrendingMix field. User actions arrive through processAction, and
 * only PlayMusic does work: it records the top queue and then starts playback with the stored
 * sound-effect settings.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import androidx.lifecycle.viewModelScope
import co.garrebex.mlsearchkit.mlyoutubemusic.MLYoutubeMusic
import co.garrebex.mlsearchkit.soundcloud.MLSoundCloud
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.music.MusicOfTitle
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.music.toArtistSong
import co.garrebex.speakerconnect.data.music.toSong
import co.garrebex.speakerconnect.data.remote_config.RemoteConfigService
import co.garrebex.speakerconnect.data.remote_config.SessionTime
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase
import co.garrebex.speakerconnect.util.DatabaseConstant
import co.garrebex.speakerconnect.util.DateUtil
import co.garrebex.speakerconnect.util.youtubedll.YoutubeDLHandler
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import java.util.Locale
import kotlin.math.min

class MusicTabViewModel(
    private val soundUseCase: SoundUseCase,
    private val albumDatabaseUseCase: AlbumDatabaseUseCase,
    private val songAlbumDatabaseUseCase: SongAlbumDatabaseUseCase,
    private val youtubeDLHandler: YoutubeDLHandler,
    private val localStorage: LocalStorage
) :
    BaseViewModel<MusicTabState, MusicTabEvent, MusicTabAction>() {

    private val TAG = "MusicTabViewModel"

    /**
     * Holds at most 8 trending songs. It is written only inside the album collector and is
     * appended to every mix, so a mix built without a recent album reuses whatever an earlier
     * emission stored, or nothing on the first one.
     */
    private var listSongsTrendingMix: List<Song> = listOf()

    /**
     * Every job below runs concurrently. The order in which they finish is not fixed, so each one
     * updates only its own state field.
     */
    init {
        getSessionTime()
        getPlaylistHome()
        viewModelScope.launch(Dispatchers.IO) {

            // The region is the device locale's country code, so the charts follow the phone's
            // country setting rather than its language.
            val listSongYtb = MLYoutubeMusic.chartsMusic(
                region = Locale.getDefault().country
            ).map { it.toSong() }.toMutableList()

            postEvent(MusicTabEvent.UpdateSongsTrendingYoutube(listSongYtb))
            // Each of the three chart jobs calls hideLoading when it finishes, to clear the
            // showLoading issued at the end of init.
            hideLoading()

        }

        viewModelScope.launch(Dispatchers.IO) {
            val listYoutubeMusic = MLYoutubeMusic.chartsMusicArtist(
                region = Locale.getDefault().country
            ).map { it.toArtistSong() }.toMutableList()


            postEvent(MusicTabEvent.UpdateArtistSongs(listYoutubeMusic))
            hideLoading()
        }

        viewModelScope.launch(Dispatchers.IO) {
            // SoundCloud charts are requested only when a client id was obtained. If it is null,
            // no event is posted, but loading is still hidden.
            val clientId = MLSoundCloud.clientId()
            if (clientId != null) {
                val listSongSoundCloud =
                    MLSoundCloud.chartMusics(clientId).map { it.toSong() }
                        .toMutableList()
                postEvent(MusicTabEvent.UpdateSongsTrendingSoundCloud(listSongSoundCloud))
            }
            hideLoading()
        }

        viewModelScope.launch(Dispatchers.Main) {
            // collectLatest cancels a mix still being built, including its network fetches inside
            // withContext, when a new album list arrives. Only the latest album state therefore
            // produces an UpdateMixSongs event.
            albumDatabaseUseCase.listAlbums.collectLatest { listAlbum ->
                val currentAlbum = listAlbum.filter { it.name == DatabaseConstant.MUSIC_RECENT }
                val listSongDefault = mutableListOf<Song>()

                // The recent songs, the artist mixes and a fresh trending fetch are added only
                // when an album named MUSIC_RECENT exists.
                if (currentAlbum.isNotEmpty()) {

                    postEvent(MusicTabEvent.UpdateSongsRecent(currentAlbum[0].songs))

                    // Only the first 8 recent songs seed the mix. An album of 12 songs contributes
                    // songs 0 to 7, and an album of 5 contributes all 5.
                    val listRecent =
                        if (currentAlbum[0].songs.size <= 8) currentAlbum[0].songs else currentAlbum[0].songs.subList(
                            0,
                            8
                        )

                    listSongDefault.addAll(listRecent)

                    val listSongsMix = withContext(Dispatchers.IO) {
                        val listSongMixRecent = mutableListOf<Song>()
                        val listSongs = MLYoutubeMusic.chartsMusic(
                            region = Locale.getDefault().country
                        )

                        // The trending fallback is refreshed on each emission that has a recent
                        // album and is capped at 8 songs.
                        listSongsTrendingMix =
                            if (listSongs.size <= 8) listSongs.map { it.toSong() }
                                .toMutableList() else listSongs.subList(0, 8).map { it.toSong() }
                                .toMutableList()

                        // Every song in the album is walked, not only the first 8. Songs without
                        // an artist id are skipped, and each remaining artist adds up to 8 chart
                        // songs, so 3 such songs can add up to 24.
                        currentAlbum[0].songs.forEach { songAlbum ->
                            if (songAlbum.artistSong?.id != null) {
                                val listSongDataMix =
                                    MLYoutubeMusic.chartsMusicByArtist(
                                        artist = songAlbum.artistSong!!.id!!
                                    ).map { it.toSong() }
                                        .toMutableList()
                                if (listSongDataMix.size <= 8)
                                    listSongMixRecent.addAll(listSongDataMix)
                                else
                                    listSongMixRecent.addAll(listSongDataMix.subList(0, 8))
                            }
                        }
                        listSongMixRecent
                    }
                    listSongDefault.addAll(listSongsMix)
                }

                listSongDefault.addAll(listSongsTrendingMix)

                // distinctBy keeps the first song seen for each idSong. The order of additions
                // gives recent songs priority over artist mixes, and artist mixes priority over
                // trending songs.
                val listUnSame = listSongDefault.distinctBy {
                    it.idSong
                }

                postEvent(MusicTabEvent.UpdateMixSongs(listUnSame.toMutableList()))

            }
        }

        viewModelScope.launch(Dispatchers.IO) {


            // Each entry in the configured music list is resolved to a song with the
            // MLYoutubeMusic key. Entries that return null are dropped by mapNotNull, and a null
            // list gives an empty one.
            val playListRemoteConfig = RemoteConfigService.playlistRemote
            val key = MLYoutubeMusic.key
            // Without a key, no playlist event is posted at all.
            if (key == null) return@launch
            val listPlayListSong = playListRemoteConfig.musics?.mapNotNull {
                MLYoutubeMusic.getMusicInfo(it, key)?.toSong()
            }?.toMutableList() ?: mutableListOf()
            postEvent(MusicTabEvent.UpdatePlaylistRemote(playListRemoteConfig.copy(songs = listPlayListSong)))
        }

        // Runs after the jobs above have been launched, not after they complete.
        showLoading()

    }

    /**
     * Picks a random playlist id and a random title from the session. It returns null when the
     * session is null or the chosen id is null or blank. Otherwise it returns the fetched playlist
     * in shuffled order under the chosen title.
     */
    private fun convertSessionTimeToMusicOfTile(sessionTime: SessionTime?): MusicOfTitle? {
        sessionTime ?: return null
        val randomSessionId = DateUtil.generateRandomNumber(sessionTime.playlists?.size)
        val randomTitleId = DateUtil.generateRandomNumber(sessionTime.titles?.size)
        val idSession = sessionTime.playlists?.get(randomSessionId)
        if (idSession.isNullOrBlank()) return null

        val listSongPlayListYtb =
            youtubeDLHandler.getPlaylist(idSession)
                .map { it.toSong() }
                .toMutableList()

        listSongPlayListYtb.shuffle()

        val musicOfTitle = MusicOfTitle(
            name = sessionTime.titles?.get(randomTitleId),
            songs = listSongPlayListYtb
        )
        return musicOfTitle
    }

    /**
     * Posts an UpdateMusicOfPriority event only when the session exists and its playlist converts
     * to a non-null MusicOfTitle.
     */
    private fun getMusicOfPriority(sessionPriority: SessionTime?) {
        sessionPriority ?: return
        val musicOfTitle = convertSessionTimeToMusicOfTile(sessionPriority) ?: return
        Timber.tag(TAG)
        Timber.d("Top Song: ${musicOfTitle.name} + ${musicOfTitle.songs?.size}")
        postEvent(MusicTabEvent.UpdateMusicOfPriority(musicOfTitle))
    }

    /**
     * Sessions that fail to convert are left out while the input order is kept. The event is
     * posted only if at least one session succeeded.
     */
    private fun getMusicOfRemotes(listSessionPriority: List<SessionTime>) {
        if (listSessionPriority.isEmpty()) return
        val listMusicOfTitle = mutableListOf<MusicOfTitle>()
        listSessionPriority.forEach { sessionPriority ->
            val musicOfTitle = convertSessionTimeToMusicOfTile(sessionPriority)
            if (musicOfTitle != null) listMusicOfTitle.add(musicOfTitle)
        }
        if (listMusicOfTitle.isNotEmpty())
            postEvent(MusicTabEvent.UpdateMusicOfRemotes(listMusicOfTitle))
    }

    private fun getPlaylistHome() {
        viewModelScope.launch(Dispatchers.IO) {

            val listPlayListHome = RemoteConfigService.getPlaylistHomes()
            Timber.tag(TAG)
            Timber.e(listPlayListHome.toString())
            // Only enabled sessions are used. The first one with priority 1 becomes the featured
            // entry, and those above 1 are sorted in ascending order. With priorities 3, 1 and 2,
            // priority 1 is featured and the remote list is 2 then 3. Priorities below 1 are
            // ignored.
            val sessionPriority = listPlayListHome.find { it.priority == 1 && it.status }
            getMusicOfPriority(sessionPriority)
            val listSessionPriority =
                listPlayListHome.filter { it.priority > 1 && it.status }.sortedBy { item -> item.priority }
            getMusicOfRemotes(listSessionPriority)
        }
    }

    private fun getSessionTime() {
        viewModelScope.launch(Dispatchers.IO) {
            val sessionTimes = RemoteConfigService.getSessionTime()
            Timber.tag(TAG)
            Timber.e(sessionTimes.toString())
            // Picks the first configured session whose time range contains the current time. The
            // result is -1 when none matches, and then nothing is posted.
            val sessionIndex = sessionTimes.indexOfFirst { sessionTime ->
                DateUtil.isCurrentTimeInRange(sessionTime.time)
            }
            Timber.tag(TAG)
            Timber.e("sessionIndex $sessionIndex")
            if (sessionIndex >= 0) {
                val sessionCurrent = sessionTimes[sessionIndex]

                Timber.tag(TAG)
                Timber.e("sessionCurrent $sessionCurrent")

                val randomSessionId = DateUtil.generateRandomNumber(sessionCurrent.playlists?.size)
                val randomTitleId = DateUtil.generateRandomNumber(sessionCurrent.titles?.size)
                val idSession = sessionCurrent.playlists?.get(randomSessionId)
                if (idSession.isNullOrBlank()) return@launch
                // Unlike convertSessionTimeToMusicOfTile, this keeps the playlist in its fetched
                // order instead of shuffling it.
                val listSongPlayListYtb =
                    youtubeDLHandler.getPlaylist(idSession)
                Timber.tag(TAG)
                Timber.e("fetcjh $listSongPlayListYtb")

                postEvent(
                    MusicTabEvent.UpdateSessionMusicOfTitle(
                        MusicOfTitle(
                            name = sessionCurrent.titles?.get(randomTitleId),
                            songs = listSongPlayListYtb.map { it.toSong() }.toMutableList()
                        )
                    )
                )
            }
        }
    }

    private fun onPlayMusic(
        song: Song,
        listSong: List<Song>,
        nameDevice: String
    ) = launchCatching {
        // All three settings are read once before playback. A missing noise-cancelling value
        // defaults to false.
        val presetEq = localStorage.presetEQ.firstOrNull()
        val booster = localStorage.booster.firstOrNull()
        val noiseCancell = localStorage.getIsNoiseCancellingEnabled().firstOrNull() ?: false
        // at most the first 18 songs go into the top queue
        val listTopSong =
            listSong.subList(0, min(18, listSong.size))
        // The capped list is stored before the single chosen song is stored and played. A 25-song
        // list stores songs 0 to 17.
        songAlbumDatabaseUseCase.addOrUpdateListTopQueueSong(listTopSong.toList())
        songAlbumDatabaseUseCase.addOrUpdateTopQueueSong(song)
        soundUseCase.playSong(
            song = song,
            listSong = null,
            effectArgs = EffectArgs(
                preset = presetEq,
                booster = booster,
                noiseCancellingEnabled = noiseCancell
            )
        )
    }

    override fun initState(): MusicTabState {
        return MusicTabState()
    }

    /**
     * Each branch replaces exactly one field by copying the current state, so updates from
     * concurrent jobs do not overwrite each other's fields.
     */
    override fun onEventTriggered(event: MusicTabEvent) {
        when (event) {
            is MusicTabEvent.UpdateArtistSongs -> {
                setState(
                    viewState.value.copy(
                        artistSongs = event.artistSongs
                    )
                )
            }

            is MusicTabEvent.UpdateSongsTrendingYoutube -> {
                setState(
                    viewState.value.copy(
                        songsTrendingYoutube = event.songsTrendingYoutube
                    )
                )
            }

            is MusicTabEvent.UpdateSongsTrendingSoundCloud -> {
                setState(
                    viewState.value.copy(
                        songsTrendingSoundCloud = event.songsTrendingSoundCloud
                    )
                )
            }

            is MusicTabEvent.UpdateSongsRecent -> {
                // The recent songs are copied into a new mutable list, so the state does not share
                // the list instance carried by the event.
                setState(
                    viewState.value.copy(
                        songsRecent = event.songsRecent?.toList()?.toMutableList()
                    )
                )
            }

            is MusicTabEvent.UpdatePlaylistRemote -> {
                setState(
                    viewState.value.copy(
                        playListRemote = event.playListRemote
                    )
                )
            }

            is MusicTabEvent.UpdateSessionMusicOfTitle -> {
                setState(
                    viewState.value.copy(
                        sessionMusicOfTitle = event.sessionMusicOfTitle
                    )
                )
            }

            is MusicTabEvent.UpdateMusicOfPriority -> {
                setState(
                    viewState.value.copy(
                        musicOfPriority = event.musicOfPriority
                    )
                )
            }

            is MusicTabEvent.UpdateMusicOfRemotes -> {
                setState(
                    viewState.value.copy(
                        musicOfRemotes = event.musicOfRemotes
                    )
                )
            }

            is MusicTabEvent.UpdateMixSongs -> {
                setState(
                    viewState.value.copy(
                        listSongsMix = event.listSongs
                    )
                )
            }
        }
    }

    /**
     * Only PlayMusic leads to work. PlayArtist and any other action return without effect.
     */
    override fun processAction(action: MusicTabAction) {
        when (action) {
            is MusicTabAction.PlayMusic -> {
                onPlayMusic(action.song, action.listSong, action.nameDevice)
            }

            is MusicTabAction.PlayArtist -> {
            }

            else -> {}
        }
    }


}
