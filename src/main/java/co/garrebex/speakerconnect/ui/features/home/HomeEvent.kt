/*
 * Describes home-state updates as a closed set of events, each carrying the value to apply, so a
 * when over them needs no else branch.
 */
package co.garrebex.speakerconnect.ui.features.home

import android.bluetooth.BluetoothDevice

import co.garrebex.fluttv.community.Device
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabData

sealed class HomeEvent {
    /**
     * Omitting homeTabs gives each event its own new empty list.
     */
    data class UpdateHomeTabs(val homeTabs: List<TabData> = arrayListOf()): HomeEvent()
    data class Init(val isFirstOpen: Boolean): HomeEvent()
    /**
     * A null device is allowed, so consumers must handle it.
     */
    data class UpdateConnectSDKDevice(val device: Device?): HomeEvent()
    data class UpdateBluetoothDevice(val bluetoothDevice: BluetoothDevice?): HomeEvent()
    data class UpdateHomePageCurrent(val homePageCurrent: Int): HomeEvent()
    data class UpdatePodcastDetail(val podcastDetail: Song?): HomeEvent()
}
