/*
 * Handles back navigation from a subscription screen. It posts a close action to the view model,
 * pops the screen that matches the mode, and may then open the discover screen.
 */
package co.garrebex.speakerconnect.ui.features.subscription

import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.data.analytics.AnalyticHelper
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.cusPopStack
import co.garrebex.speakerconnect.navigation.navigateWithArg

internal class SubscriptionNavigateBack(
    private val subscriptionMode: SubsVideoMode,
    private val viewModel: SubscriptionViewModel,
    private val navController: NavHostController,
    private val arg: SubscriptionArg?
) :
    (() -> Unit) {
    override fun invoke() {
        // Any mode other than VERTICAL, which here means HORIZONTAL, closes the standard
        // subscription screen.
        if (subscriptionMode != SubsVideoMode.VERTICAL) {
            viewModel.postAction(SubscriptionAction.CloseSubsPress)
            navController.cusPopStack(ScreenName.SubscriptionScreen)
        } else {
            // A null arg or an isIntro of false counts as an offer close rather than an intro
            // close.
            if (arg?.isIntro == true) {
                AnalyticHelper.sendEventCloseIntroSubs(false)
                viewModel.postAction(SubscriptionAction.CloseIntroSubsPress)
            } else {
                viewModel.postAction(SubscriptionAction.CloseOfferSubsPress)
            }
            navController.cusPopStack(
                ScreenName.SubscriptionOfferScreen
            )
        }

        // Runs after the pop in both branches; a null arg or a blank speaker name, such as only
        // spaces, skips it.
        if (!arg?.speakerTypeName.isNullOrBlank()) navController.navigateWithArg(
            ScreenName.DiscoverScreen,
            arg?.speakerTypeName.orEmpty()
        )
    }

}
