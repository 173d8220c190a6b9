/*
 * Closed set of discover-screen requests, so a when over DiscoverAction can be exhaustive; only
 * the connect variants carry a target Device.
 */
package co.garrebex.speakerconnect.ui.features.discover

import co.garrebex.fluttv.community.Device

sealed class DiscoverAction {
    object  StopDiscover: DiscoverAction()
    object RegisterBluetooth: DiscoverAction()

    class ActionConnectDevice(val device: Device): DiscoverAction()

    object ActionDisconnectDevice: DiscoverAction()

    /**
     * As a data class, this compares by deviceConnect, while ActionConnectDevice compares by
     * identity.
     */
    data class DisconnectAndConnectDevice(val deviceConnect: Device): DiscoverAction()

    data class DisconnectBluetoothAndConnectDevice(val deviceConnect: Device): DiscoverAction()
}
