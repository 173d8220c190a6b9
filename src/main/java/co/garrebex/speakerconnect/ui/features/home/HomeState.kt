/*
 * Immutable home screen state on top of BaseState, so HomeState() starts with no tabs, page 0, and
 * null devices and podcast.
 */
package co.garrebex.speakerconnect.ui.features.home

import android.bluetooth.BluetoothDevice
import co.garrebex.fluttv.community.Device
import co.garrebex.speakerconnect.base.BaseState
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabData

/**
 * isFirstOpen defaults to null, a third value beside true and false.
 */
data class HomeState(
    val isFirstOpen: Boolean? = null,
    val homeTabs: List<TabData> = arrayListOf(),
    val homePageCurrent: Int = 0,
    val connectSDKDevice: Device? = null,
    val bluetoothDevice: BluetoothDevice? = null,
    val podcastDetail: Song? = null

) : BaseState()
