/*
 * Click handler that reports a controller-page tap to the ad-limit view model, then opens the
 * brand picker screen with a PickerBrandArgs argument.
 */
package co.garrebex.speakerconnect.ui.features.play

import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.navigateWithArg
import co.garrebex.speakerconnect.ui.features.brand.PickerBrandArgs
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import androidx.navigation.NavHostController

class PickerBrandClick internal constructor(
    private val limitAdViewModel: LimitAdViewModel,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        limitAdViewModel.postAction(LimitAdAction.MusicControllerPageTab())
        // navigateWithArg takes the screen and its argument object; both PickerBrandArgs values
        // are set to true here.
        navController.navigateWithArg(
            ScreenName.PickerBrandScreen,
            PickerBrandArgs(
                true,
                true
            ),
        )
    }
}
