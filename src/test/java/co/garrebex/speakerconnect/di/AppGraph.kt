package co.garrebex.speakerconnect.di

import android.content.Context
import co.garrebex.speakerconnect.data.repository.ConnectSDKRepositoryImp
import co.garrebex.speakerconnect.data.repository.SoundRepositoryImp
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.SongDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase
import io.objectbox.BoxStore
import org.junit.Assert.assertFalse

/**
 * The app's singletons, joined by AppModule's providers as the Hilt component joins them (one of
 * each).
 */
class AppGraph(val context: Context) {
    val localStorage by lazy { AppModule.provideLocalStorage(context) }
    val bluetoothApi by lazy { AppModule.provideBluetoothService(context) }
    val bluetoothUseCase by lazy { BluetoothUseCase(bluetoothApi) }
    val connectSDKApi by lazy { AppModule.provideConnectApi(context, AppModule.providerConnectSDK(context), bluetoothUseCase) as co.garrebex.speakerconnect.connectmanager.connectsdk.ConnectSDKService }
    val connectSDKUseCase by lazy {
        ConnectSDKUseCase(AppModule.provideConnectSDKRepository(ConnectSDKRepositoryImp(connectSDKApi)))
    }

    /**
     * objectbox-linux ships only an x86-64 library: elsewhere the store cannot open, which this
     * checks, and gives null.
     */
    val boxStore: BoxStore? by lazy {
        try {
            AppModule.provideBoxStore(context)
        } catch (e: LinkageError) {
            assertFalse(System.getProperty("os.arch") in listOf("amd64", "x86_64"))
            null
        }
    }

    /** The sound side; null where the store cannot open. */
    val soundUseCase: SoundUseCase? by lazy {
        val store = boxStore ?: return@lazy null
        val albums = AlbumDatabaseUseCase(store)
        val songAlbums = SongAlbumDatabaseUseCase(store, albums, SongDatabaseUseCase(store))
        val soundService = AppModule.provideSoundServiceApi(
            context, connectSDKUseCase, songAlbums, albums, bluetoothUseCase, localStorage,
            AppModule.provideYoutubeDLHandle(AppModule.provideYoutubeDL(context))
        )
        SoundUseCase(AppModule.provideSoundRepository(SoundRepositoryImp(soundService)))
    }
}
