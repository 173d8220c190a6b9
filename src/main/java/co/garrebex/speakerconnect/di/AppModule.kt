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
import io.objectbox.BoxStoreBuilder
import io.objectbox.exception.DbSchemaException
import java.io.File
import javax.inject.Singleton
import kotlinx.coroutines.flow.StateFlow
import logging.Logger2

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
        // First attempt; only a schema mismatch falls through to wiping the database and building
        // again.
        var boxStore = try {
            val builder = MyObjectBox.builder()
            builder.f = 3
            builder.e()
            builder.a(context.applicationContext)
            builder.b()
        } catch (e: DbSchemaException) {
            e.printStackTrace()
            null
        }

        // If the store is null, it means the schema has changed and the database is outdated.
        // We need to delete the old database and create a new one.
        if (boxStore == null) {
            // The folder wiped is "objectbox" under the directory returned by d(context).
            val dbPath = File(BoxStoreBuilder.d(context), "objectbox")
            if (dbPath.exists()) {
                // A true result stops the wipe with an IllegalStateException before any file is
                // touched.
                if (BoxStore.i(BoxStore.f(dbPath))) {
                    throw IllegalStateException("Cannot delete files: store is still open")
                }
                // If listFiles returns null, nothing is deleted and the rebuild below still runs
                // against the existing folder.
                val files = dbPath.listFiles()
                if (files != null) {
                    // the folder itself is only removed once every file in it is gone
                    if (files.all { it.delete() || !it.exists() }) {
                        dbPath.delete()
                    }
                }
            }
            // Same build steps as the first attempt, so keep both sequences identical. A
            // DbSchemaException here is not caught.
            val builder = MyObjectBox.builder()
            builder.f = 3
            builder.e()
            builder.a(context.applicationContext)
            boxStore = builder.b()
        }

        // Always non-null here, because the fallback either assigns a built store or throws.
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
            mContext = context,
            mConnectSDK = connectSDK,
            bluetoothUseCase = bluetoothUseCase
        )
    }

    @Provides
    @Singleton
    fun provideConnectSDKRepository(
        repository: ConnectSDKRepositoryImp
    ): ConnectSDKRepository {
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
        // init runs before updateYoutubeDL. Any exception from either is only logged.
        try {
            YoutubeDL.getInstance().init(context)
            YoutubeDL.updateYoutubeDL(context, YoutubeDL.UpdateChannel.STABLE)
        }catch (e:Exception){
            Logger2.tag("Module")
            Logger2.e(e.toString())
        }

        // The shared instance is returned even when init or the update threw.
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
        return ConnectSDKProvider.provideConnectSDK(context)
    }
}
