/*
 * Handles a tab press by first reporting it to the ad-limit view model, then telling the search
 * view model which page index is now current.
 */
package co.garrebex.speakerconnect.ui.features.search

import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel

internal class TabPageSelected(
    private val limitAdViewModel: LimitAdViewModel,
    private val viewModel: SearchViewModel,
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        limitAdViewModel.postAction(
            LimitAdAction.TabBarSearchPress
        )
        viewModel.postAction(
            SearchAction.PageAction(pageCurrent = it)
        )
    }
}
