/*
 * Checks that SoundUseCase over SoundRepositoryImp passes player commands to SoundServiceApi
 * unchanged and hands back its flows. The service is a recording proxy. Each command lands in
 * calls as its method name and arguments, in call order. The four getters answer from canned
 * flowOf values. Robolectric runs it on a bare Application.
 */
package co.garrebex.speakerconnect.data.repository

import android.app.Application
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.music.SongType
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase
import co.garrebex.speakerconnect.soundmanager.SoundServiceApi
import co.garrebex.speakerconnect.ui.features.play.ReplaySong
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SoundRepositoryImpTest {
    /** The player screens' calls pass SoundUseCase and the repository to the sound service unchanged, and its state flows come back. */
    @Test
    fun useCaseCallsReachTheServiceAndItsFlowsComeBack() = runBlocking {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val song = Song(idSong = "s1", name = "Song", urlBeforePlay = null, urlPlay = "http://127.0.0.1/s1.mp3",
            thumbnail = null, songType = SongType.YOUTUBE_MUSIC)
        // Only these four methods get answers; any other call is recorded and returns null.
        val api = recordingApi<SoundServiceApi>(calls, mapOf(
            "getSongPlayCurrent" to flowOf(song),
            "getListSuggest" to flowOf(listOf(song)),
            "isLimitUsage" to flowOf(true),
            "replaySong" to flowOf(ReplaySong.TWO_SHOT),
        ))
        val useCase = SoundUseCase(SoundRepositoryImp(api))
        val args = EffectArgs(null, null, true)

        useCase.playSong(song, null, args)
        useCase.nextSong(args)
        useCase.shuffle()
        useCase.swapSong(0, 2)
        useCase.addNextSong(song, null)

        // This is checked before the getters run, because their calls are recorded into the same
        // list. shuffle() with no argument is expected to reach the service as one null.
        assertEquals(listOf(
            "playSong" to listOf(song, null, args),
            "nextSong" to listOf(args),
            "shuffle" to listOf(null),
            "swapSong" to listOf(0, 2),
            "addNextSong" to listOf(song, null),
        ), calls)
        // Each flowOf emits one value, so first() returns the canned answer itself.
        assertEquals(song, useCase.getSongPlayCurrent().first())
        assertEquals(listOf(song), useCase.getListSuggest().first())
        assertEquals(true, useCase.isUsageLimit().first())
        assertEquals(ReplaySong.TWO_SHOT, useCase.replaySong().first())
    }
}
