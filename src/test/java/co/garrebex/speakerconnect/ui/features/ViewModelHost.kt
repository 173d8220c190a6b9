package co.garrebex.speakerconnect.ui.features

import android.os.Looper
import co.garrebex.speakerconnect.data.MyObjectBox
import co.garrebex.speakerconnect.data.repository.SoundRepositoryImp
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.SongDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase
import co.garrebex.speakerconnect.soundmanager.SoundServiceApi
import io.objectbox.BoxStore
import java.io.File
import java.lang.reflect.Proxy
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * The album store and use cases the view models are made with, as AppModule joins them. The
 * player (SoundService) comes with the Hilt wiring; these rules never reach it, so its place is
 * held by a SoundServiceApi that fails any call.
 */
class ViewModelHost private constructor(val store: BoxStore) {
    val albums = AlbumDatabaseUseCase(store)
    val songs = SongAlbumDatabaseUseCase(store, albums, SongDatabaseUseCase(store))
    val sound = SoundUseCase(SoundRepositoryImp(Proxy.newProxyInstance(
        SoundServiceApi::class.java.classLoader, arrayOf(SoundServiceApi::class.java)
    ) { _, method, _ -> throw AssertionError("the player is not part of this rule: ${method.name}") } as SoundServiceApi))

    companion object {
        /** objectbox-linux ships only an x86-64 library: elsewhere the store cannot open, and this checks that this is why. */
        fun open(directory: File): ViewModelHost? = try {
            ViewModelHost(MyObjectBox.builder().directory(directory).build())
        } catch (e: LinkageError) {
            assertFalse(System.getProperty("os.arch") in listOf("amd64", "x86_64"))
            null
        }
    }
}

/** Runs the main looper until [done] holds, for at most 20 seconds. */
fun awaitMain(what: String, done: () -> Boolean) {
    val until = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < until)
        Thread.sleep(20)
    }
}
