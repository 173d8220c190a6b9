/*
 * Returns a new ConnectSdkImp behind the ConnectSDK interface on every call.
 */
package co.garrebex.fluttv

import android.content.Context

import co.garrebex.fluttv.community.ConnectSdkImp

object ConnectSDKProvider {

    fun provideConnectSDK(context: Context): ConnectSDK = ConnectSdkImp(context)

}
