package co.garrebex.speakerconnect.domain.usecase

import android.app.Application
import co.garrebex.speakerconnect.data.MyObjectBox
import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.Album_
import co.garrebex.speakerconnect.util.DatabaseConstant
import io.objectbox.BoxStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlbumDatabaseUseCaseTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** objectbox-linux ships only an x86-64 library: elsewhere the store cannot open, and the test checks that this is why. */
    private fun openStore(): BoxStore? = try {
        MyObjectBox.builder().directory(folder.newFolder()).build()
    } catch (e: LinkageError) {
        assertFalse(System.getProperty("os.arch") in listOf("amd64", "x86_64"))
        null
    }

    /** A missing default album is made again alone; the others stay single. */
    @Test
    fun remakesOnlyTheMissingDefaultAlbum() {
        val store = openStore() ?: return
        AlbumDatabaseUseCase(store)
        val box = store.boxFor(Album::class.java)
        box.query(Album_.name.equal(DatabaseConstant.QUEUE)).build().remove()
        AlbumDatabaseUseCase(store)

        assertEquals(DatabaseConstant.libraries.sorted(), box.all.mapNotNull { it.name }.sorted())
    }

    /** Each album made under a taken name gets the next free suffix. */
    @Test
    fun aNameMadeThreeTimesGetsTheNextSuffix() {
        val store = openStore() ?: return
        val albums = AlbumDatabaseUseCase(store)
        repeat(3) { albums.createAlbum("Rock") }

        val names = store.boxFor(Album::class.java).all.mapNotNull { it.name }
        assertEquals(listOf("Rock", "Rock(2)", "Rock(3)"), names.filter { it.startsWith("Rock") })
    }

    /** An album stored with no type reads back with none. */
    @Test
    fun anAlbumWithNoTypeReadsBack() {
        val store = openStore() ?: return
        AlbumDatabaseUseCase(store).addOrUpdateAlbum(Album(name = "Untyped", albumType = null))

        assertNull(AlbumDatabaseUseCase(store).listAlbums.value.single { it.name == "Untyped" }.albumType)
    }

    /** A new album leaves the update date of each other album as it was stored. */
    @Test
    fun aNewAlbumKeepsTheOthersUpdateDates() {
        val store = openStore() ?: return
        val albums = AlbumDatabaseUseCase(store)
        val stored = store.boxFor(Album::class.java).all.associate { it.name to it.dateUpdate }
        Thread.sleep(10)
        albums.createAlbum("Rock")
        val deadline = System.currentTimeMillis() + 5_000
        while (albums.listAlbums.value.none { it.name == "Rock" } && System.currentTimeMillis() < deadline) Thread.sleep(10)

        assertEquals(stored, albums.listAlbums.value.filter { it.name != "Rock" }.associate { it.name to it.dateUpdate })
    }
}
