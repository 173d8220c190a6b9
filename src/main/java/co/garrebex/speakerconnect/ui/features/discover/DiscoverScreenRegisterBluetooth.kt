/*
 * Callable that posts RegisterBluetooth to the given discover view model.
 */
package co.garrebex.speakerconnect.ui.features.discover

internal class DiscoverScreenRegisterBluetooth(
    private val viewModel: DiscoverViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.postAction(DiscoverAction.RegisterBluetooth)
    }

}
