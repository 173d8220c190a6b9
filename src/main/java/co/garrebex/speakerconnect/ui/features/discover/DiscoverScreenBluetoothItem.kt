/*
 * Draws the top row of the discover list: a single white icon that, when tapped, stops discovery
 * through the view model and then calls cusPopStack with the discover screen name to leave the
 * screen.
 */
package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.cusPopStack
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.util.clickableSingle
import androidx.navigation.NavHostController
import dorvedex.FaIcon
import dorvedex.FaIcons

@Composable
internal fun LazyItemScope.DiscoverHeaderItem(
    viewModel: DiscoverViewModel,
    navController: NavHostController,
) {
    // Adds 20 dp of vertical space above the icon row.
    VSpacing(20.dp)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimens.regularSpacing)
    ) {
        FaIcon(
            FaIcons.iconTwenty,
            modifier = Modifier
                .clickableSingle {
                    // Stop is posted before navigating, so the action is sent while this screen is
                    // still on the stack.
                    viewModel.postAction(DiscoverAction.StopDiscover)
                    // Must follow the stop action; reversing the two would pop the screen first.
                    navController.cusPopStack(ScreenName.DiscoverScreen)
                },
            tint = AppColor.white
        )
    }
}
