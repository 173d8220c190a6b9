/*
 * Builds the discover screen's scrolling list as a fixed, ordered run of lazy items: header,
 * title, the header section, the device list, the help card and a hint. DiscoverScreenListContent
 * is a function object applied to a LazyListScope, and each `item` call adds one entry in display
 * order. The caller's state holders are forwarded unchanged to several items, so a click in one
 * item can set a dialog flag, pick a device or open a sheet that is watched elsewhere.
 * DeviceListItem either shows a network notice or nests a fixed-height LazyColumn whose rows
 * DeviceListContent emits, one per device. HelpSetUpItem opens a help sheet or navigates to manual
 * setup, depending on `arg`.
 */
package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import co.garrebex.fluttv.community.Device
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.activity.MainActivity
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import dorvedex.FaIcon
import dorvedex.FaIcons
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implementing (LazyListScope) -> Unit lets an instance be passed wherever LazyColumn expects its
 * content lambda. It keeps no state of its own and only forwards the references it was built with.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class DiscoverScreenListContent(
    private val viewModel: DiscoverViewModel,
    private val navController: NavHostController,
    private val viewState: State<DiscoverState>,
    private val isPremium: Boolean,
    private val scope: CoroutineScope,
    private val context: MainActivity,
    private val dialogConnectConfirm: MutableState<Boolean>,
    private val disconnectModalSheet: ModalBottomSheetState,
    private val limitAdViewModel: LimitAdViewModel,
    private val deviceSelect: MutableState<Device?>,
    private val hidePopup: MutableState<Boolean>,
    private val arg: String?,
    private val helpSetUpSheetState: ModalBottomSheetState,
) : (LazyListScope) -> Unit {

    /**
     * Items appear top to bottom in the order of these calls, so moving a call moves that block on
     * screen.
     */
    override fun invoke(lazyColumnScope: LazyListScope) {
        lazyColumnScope.item { DiscoverHeaderItem(viewModel, navController) }

        lazyColumnScope.item(content = largeGapItem)

        lazyColumnScope.item(content = titleItem)

        lazyColumnScope.item(content = regularGapItem)

        // HeaderSection gets the same dialogConnectConfirm and disconnectModalSheet instances as
        // DeviceListItem below, so both sections drive one shared confirm dialog and one shared
        // disconnect sheet.
        lazyColumnScope.item {
            HeaderSection(
                viewState,
                isPremium,
                scope,
                context,
                dialogConnectConfirm,
                disconnectModalSheet,
            )
        }

        lazyColumnScope.item(content = orDividerItem)

        lazyColumnScope.item(content = smallGapItem)

        lazyColumnScope.item(content = otherDeviceLabelItem)

        lazyColumnScope.item {
            DeviceListItem(
                viewState,
                limitAdViewModel,
                scope,
                deviceSelect,
                dialogConnectConfirm,
                hidePopup,
                viewModel,
                disconnectModalSheet,
            )
        }

        // `arg` is passed through untouched; HelpSetUpItem alone decides what a tap on the card
        // does with it.
        lazyColumnScope.item {
            HelpSetUpItem(
                scope = scope,
                arg = arg,
                helpSetUpSheetState = helpSetUpSheetState,
                navController = navController,
            )
        }

        lazyColumnScope.item(content = networkHintItem)

        lazyColumnScope.item(content = bottomGapItem)
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun LazyItemScope.DeviceListItem(
    viewState: State<DiscoverState>,
    limitAdViewModel: LimitAdViewModel,
    scope: CoroutineScope,
    deviceSelect: MutableState<Device?>,
    dialogConnectConfirm: MutableState<Boolean>,
    hidePopup: MutableState<Boolean>,
    viewModel: DiscoverViewModel,
    disconnectModalSheet: ModalBottomSheetState,
) {
    // The Wi-Fi check comes first, so a disconnected state shows RequirementNetwork even when
    // listDevices still holds entries. An empty list also falls through to RequirementNetwork, so
    // the nested list appears only when Wi-Fi is up and there is at least one device, e.g.
    // isWifiDisconnect = false with 3 devices gives 3 rows.
    if (viewState.value.isWifiDisconnect) {
        RequirementNetwork()
    } else if (viewState.value.listDevices.isNotEmpty()) {
        // This list sits inside an item of the outer LazyColumn, and Compose does not allow a
        // vertically scrolling list to be measured with unbounded height inside another one. The
        // fixed 200 dp height bounds it, and the devices scroll within that box.
        LazyColumn(
            Modifier
                .padding(horizontal = AppDimens.regularSpacing)
                .fillMaxWidth()
                .height(200.dp),
            content = DeviceListContent(
                viewState,
                limitAdViewModel,
                scope,
                deviceSelect,
                dialogConnectConfirm,
                hidePopup,
                viewModel,
                disconnectModalSheet,
            ),
        )
    } else {
        RequirementNetwork()
    }
}

/**
 * Also used as a LazyColumn content lambda; it forwards the shared state holders to every device
 * row so each row can select its device, raise the confirm dialog or open the disconnect sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class DeviceListContent(
    private val viewState: State<DiscoverState>,
    private val limitAdViewModel: LimitAdViewModel,
    private val scope: CoroutineScope,
    private val deviceSelect: MutableState<Device?>,
    private val dialogConnectConfirm: MutableState<Boolean>,
    private val hidePopup: MutableState<Boolean>,
    private val viewModel: DiscoverViewModel,
    private val disconnectModalSheet: ModalBottomSheetState,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumnScope: LazyListScope) {
        // viewState.value is read once per invocation, and every row receives that same list
        // together with its index.
        val listDevices = viewState.value.listDevices
        // Rows are keyed by their index and the count is listDevices.size; zero devices gives
        // no rows.
        lazyColumnScope.items(listDevices.size, DiscoverScreenDeviceIndexLabel) { index ->
            DeviceListItemContent(
                listDevices,
                index,
                viewState,
                limitAdViewModel,
                scope,
                deviceSelect,
                dialogConnectConfirm,
                hidePopup,
                viewModel,
                disconnectModalSheet,
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun HelpSetUpItem(
    scope: CoroutineScope,
    arg: String?,
    helpSetUpSheetState: ModalBottomSheetState,
    navController: NavHostController,
) {
    // 16 dp is the card's margin, corner radius and inner start padding alike.
    val spacing = 16.dp
    // The outer padding is applied before clip and background, so it acts as a margin outside the
    // rounded, tinted card. The start padding comes after the click modifier, so the whole card,
    // padding included, takes the tap.
    Row(
        Modifier
            .padding(AppDimens.regularSpacing, spacing)
            .fillMaxWidth()
            .height(80.dp)
            .clip(RoundedCornerShape(spacing))
            .background(Brush.horizontalGradient(listOf(AppColor.white.copy(alpha = 0.07f), AppColor.white.copy(alpha = 0.1f))))
            .clickableSingle {
                // The tap starts a coroutine because ModalBottomSheetState.show() is a suspend
                // function that runs the sheet's animation.
                scope.launch {
                    // Only the exact, case-sensitive string "Other" navigates to the manual setup
                    // screen; any other value, null included, opens the help sheet instead.
                    if (arg != "Other") {
                        helpSetUpSheetState.show()
                    } else {
                        navController.navigate(ScreenName.ManualSetupScreen.route)
                    }
                }
            }
            .padding(start = spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painterResource(R.drawable.ic_how),
            "ic_how",
            Modifier.size(AppDimens.regularSize),
            AppColor.white,
        )
        // 12 dp gap between the leading icon and the text column.
        HSpacing(12.dp)
        // weight(1f) gives the text column all the width left after the leading icon and spacer,
        // which pushes the trailing icon to the card's end edge.
        Column(Modifier.weight(1f)) {
            Text(
                "My device isn't here",
                style = AppTextStyle.typography.caption.copy(fontWeight = FontWeight.Bold),
            )
            // 4 dp gap between the title and the subtitle.
            VSpacing(4.dp)
            Text(
                "Set Up New Device",
                style = AppTextStyle.typography.body1.copy(
                    color = AppColor.white.copy(alpha = 0.5f),
                    fontWeight = FontWeight.Medium,
                ),
            )
        }
        // The trailing icon uses the same half-alpha white as the subtitle text.
        FaIcon(FaIcons.iconTwo, size = 24.dp, tint = AppColor.white.copy(alpha = 0.5f))
    }
}
