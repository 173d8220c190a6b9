/*
 * Returns a callback that posts HomeAction.RegisterBluetooth each time it runs.
 */
package co.garrebex.speakerconnect.ui.features.home

fun registerBluetoothAction(homeViewModel: HomeViewModel) = fun () {
    homeViewModel.postAction(HomeAction.RegisterBluetooth)
}
