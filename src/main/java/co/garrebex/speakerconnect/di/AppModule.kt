/*
 * Registers the app-wide singletons that Hilt injects; each is built once per application and
 * shared by every consumer. Some providers construct objects directly from the application
 * context, while the repository providers only expose an injected implementation under its
 * interface type. Dependencies chain through the graph: LocalStorage and MLStoreKit feed
 * StorekitManager, which feeds AppInitializer and the premium state flow. YoutubeDL feeds
 * YoutubeDLHandler, which joins the use cases and LocalStorage in feeding SoundService. Hilt
 * resolves this order itself, so no provider calls another directly.
 */
package co.garrebex.speakerconnect.di

import android.content.Context
import co.garrebex.fluttv.ConnectSDK
import co.garrebex.fluttv.ConnectSDKProvider
import co.garrebex.mlstorekit.MLStoreKit
import co.garrebex.mlstorekit.playstore.MLStoreKitImpl
import co.garrebex.speakerconnect.connectmanager.bluetooth.BluetoothApi
import co.garrebex.speakerconnect.connectmanager.bluetooth.BluetoothService
import co.garrebex.speakerconnect.connectmanager.connectsdk.ConnectSDKApi
import co.garrebex.speakerconnect.connectmanager.connectsdk.ConnectSDKService
import co.garrebex.speakerconnect.data.MyObjectBox
import co.garrebex.speakerconnect.data.global.AppInitializer
import co.garrebex.speakerconnect.data.global.StorekitManager
import co.garrebex.speakerconnect.data.global.StorekitState
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.repository.ConnectSDKRepositoryImp
import co.garrebex.speakerconnect.data.repository.SoundRepositoryImp
import co.garrebex.speakerconnect.domain.repository.ConnectSDKRepository
import co.garrebex.speakerconnect.domain.repository.SoundRepository
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase
import co.garrebex.speakerconnect.soundmanager.SoundService
import co.garrebex.speakerconnect.soundmanager.SoundServiceApi
import co.garrebex.speakerconnect.util.youtubedll.YoutubeDLHandler
import com.yausername.youtubedl_android.YoutubeDL
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.objectbox.BoxStore
import io.objectbox.DebugFlags
import io.objectbox.exception.DbSchemaException
import javax.inject.Singleton
import kotlinx.coroutines.flow.StateFlow
import logging.Logger

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideAppInitializer(@ApplicationContext context: Context, localStorage: LocalStorage, storekitManager: StorekitManager): AppInitializer {
        return AppInitializer(context, localStorage, storekitManager)
    }

    @Provides
    @Singleton
    fun provideBluetoothService(
        @ApplicationContext context: Context
    ): BluetoothApi {
        return BluetoothService(context)
    }

    @Provides
    @Singleton
    fun provideBoxStore(
        @ApplicationContext context: Context
    ): BoxStore {
        // Only a DbSchemaException turns into null and triggers the wipe below; any other
        // exception from this build propagates to Hilt. Both builds log every read and write
        // transaction and print relation details.
        var boxStore = try {
            MyObjectBox.builder()
                .debugFlags(DebugFlags.LOG_TRANSACTIONS_READ or DebugFlags.LOG_TRANSACTIONS_WRITE)
                .debugRelations()
                .androidContext(context.applicationContext)
                .build()
        } catch (e: DbSchemaException) {
            e.printStackTrace()
            null
        }

        // If the store is null, it means the schema has changed and the database is outdated.
        // We need to delete the old database and create a new one.
        if (boxStore == null) {
            // Wipes the default "objectbox" folder under the app's ObjectBox base directory (the
            // folder itself only once every file in it is gone); an IllegalStateException stops
            // it before any file is touched while the store is still open.
            BoxStore.deleteAllFiles(context, null)
            // The rebuild uses the same settings on an emptied directory, so every previously
            // stored entity is gone. An exception here is not caught.
            boxStore = MyObjectBox.builder()
                .debugFlags(DebugFlags.LOG_TRANSACTIONS_READ or DebugFlags.LOG_TRANSACTIONS_WRITE)
                .debugRelations()
                .androidContext(context.applicationContext)
                .build()
        }

        // The local var is smart-cast to non-null here: either the first build succeeded or the
        // second one assigned a store.
        return boxStore
    }

    @Provides
    @Singleton
    fun provideConnectApi(
        @ApplicationContext context: Context,
        connectSDK: ConnectSDK,
        bluetoothUseCase: BluetoothUseCase
    ): ConnectSDKApi {
        return ConnectSDKService(
            context = context,
            connectSDK = connectSDK,
            bluetoothUseCase = bluetoothUseCase
        )
    }

    @Provides
    @Singleton
    fun provideConnectSDKRepository(
        repository: ConnectSDKRepositoryImp
    ): ConnectSDKRepository {
        // Hilt builds ConnectSDKRepositoryImp through its own binding. This method only exposes
        // that result, cached by the singleton scope, as ConnectSDKRepository.
        return repository
    }

    @Provides
    @Singleton
    fun provideLocalStorage(@ApplicationContext context: Context):LocalStorage{
        return LocalStorage(context)
    }

    @Provides
    @Singleton
    fun providePremium(storekitManager: StorekitManager): StateFlow<StorekitState> {
        return storekitManager.storekitStateFlow
    }

    @Provides
    @Singleton
    fun provideSoundRepository(
        repository: SoundRepositoryImp
    ): SoundRepository {
        // Uses the same binding pattern as the connect repository, exposing SoundRepositoryImp as
        // SoundRepository.
        return repository
    }

    @Provides
    @Singleton
    fun provideSoundServiceApi(
        @ApplicationContext context: Context,
        connectSDKUseCase: ConnectSDKUseCase,
        songAlbumDatabaseUseCase: SongAlbumDatabaseUseCase,
        albumDatabaseUseCase: AlbumDatabaseUseCase,
        bluetoothUseCase: BluetoothUseCase,
        localStorage: LocalStorage,
        youtubeDLHandler: YoutubeDLHandler
    ):SoundServiceApi = SoundService(
        connectSDKUseCase = connectSDKUseCase,
        songAlbumDatabaseUseCase = songAlbumDatabaseUseCase,
        albumDatabaseUseCase = albumDatabaseUseCase,
        bluetoothUseCase = bluetoothUseCase,
        localStorage = localStorage,
        youtubeDLHandler = youtubeDLHandler
    )

    @Provides
    @Singleton
    fun provideStoreKit(@ApplicationContext context: Context):MLStoreKit{
        return MLStoreKitImpl(context)
    }

    @Provides
    @Singleton
    fun provideStorekitManager(
        @ApplicationContext context: Context,
        localStorage: LocalStorage,
        mlStoreKit: MLStoreKit
    ):StorekitManager{
        return StorekitManager(context, localStorage, mlStoreKit)
    }

    @Provides
    @Singleton
    fun provideYoutubeDL(@ApplicationContext context: Context):YoutubeDL {
        // Because the provider is singleton-scoped, this runs once, on first injection. Init comes
        // first, then the update from the stable channel.
        try {
            YoutubeDL.getInstance().init(context)
            YoutubeDL.updateYoutubeDL(context, YoutubeDL.UpdateChannel.STABLE)
        }catch (e:Exception){
            Logger.tag("Module")
            Logger.error(e.toString())
        }

        return YoutubeDL.getInstance()
    }


    @Provides
    @Singleton
    fun provideYoutubeDLHandle(youtubeDL: YoutubeDL):YoutubeDLHandler{
        return YoutubeDLHandler(youtubeDL)
    }

    @Provides
    @Singleton
    fun providerConnectSDK(@ApplicationContext context: Context): ConnectSDK {
        // Creation is left to ConnectSDKProvider, and the singleton scope keeps the single
        // ConnectSDK that ConnectSDKService receives.
        return ConnectSDKProvider.provideConnectSDK(context)
    }
}
