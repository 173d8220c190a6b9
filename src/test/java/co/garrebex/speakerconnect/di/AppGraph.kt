package co.garrebex.speakerconnect.di

import android.content.Context
import co.garrebex.fluttv.ConnectSDKProvider
import co.garrebex.speakerconnect.connectmanager.bluetooth.BluetoothService
import co.garrebex.speakerconnect.connectmanager.connectsdk.ConnectSDKService
import co.garrebex.speakerconnect.data.repository.ConnectSDKRepositoryImp
import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase

/**
 * The app's cast and Bluetooth singletons, joined as AppModule joins them (one of each).
 */
class AppGraph(val context: Context) {
    val bluetoothApi by lazy { BluetoothService(context) }
    val bluetoothUseCase by lazy { BluetoothUseCase(bluetoothApi) }
    val connectSDKApi by lazy { ConnectSDKService(context, ConnectSDKProvider.provideConnectSDK(context), bluetoothUseCase) }
    val connectSDKUseCase by lazy { ConnectSDKUseCase(ConnectSDKRepositoryImp(connectSDKApi)) }
}
