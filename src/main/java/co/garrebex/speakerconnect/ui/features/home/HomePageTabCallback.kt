/*
 * On a tab change, posts a bottom tab action to the ad view model, then forwards the tab position
 * to the home view model.
 */
package co.garrebex.speakerconnect.ui.features.home

import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel

class HomePageTabCallback(
    private val limitAdViewModel: LimitAdViewModel,
    private val homeViewModel: HomeViewModel
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        limitAdViewModel.postAction(LimitAdAction.BottomTab)
        homeViewModel.postAction(HomeAction.HomePageAction(position))
    }
}
