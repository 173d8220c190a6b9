package co.garrebex.speakerconnect.ui.features.play

import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.navigateWithArg
import co.garrebex.speakerconnect.ui.features.brand.PickerBrandArgs
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import z4.o0_2

class PickerBrandClick internal constructor(
    private val limitAdViewModel: LimitAdViewModel,
    private val navController: o0_2,
) : () -> Unit {
    override fun invoke() {
        limitAdViewModel.postAction(LimitAdAction.MusicControllerPageTab())
        // Both PickerBrandArgs flags are true for this entry point, and the ad page-tab action is
        // posted before navigating away.
        navController.navigateWithArg(
            ScreenName.PickerBrandScreen,
            PickerBrandArgs(
                true,
                true
            ),
        )
    }
}
