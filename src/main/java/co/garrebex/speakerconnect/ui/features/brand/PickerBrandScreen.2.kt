package co.garrebex.speakerconnect.ui.features.brand

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.data.global.StorekitState
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.cusPopStack
import co.garrebex.speakerconnect.navigation.navigateWithArg
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.composables.native_ads.NativeAdsNormalTemplate
import co.garrebex.speakerconnect.ui.features.subscription.SubscriptionArg
import co.garrebex.speakerconnect.ui.global.premium.AppPremiumViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import dorvedex.FaIcon
import com.guru.fontawesomecomposelib.FaIconType
import com.sd.lib.compose.wheel_picker.FVerticalWheelPicker
import com.sd.lib.compose.wheel_picker.rememberFWheelPickerState

@Composable
fun InputSearchBrand(onTextField: MutableState<String>) {
    val text = onTextField.value
    TextField(
        value = text,
        colors = TextFieldDefaults.textFieldColors(
            textColor = AppColor.white,
            backgroundColor = AppColor.color727,
            focusedIndicatorColor = AppColor.transparent,
            placeholderColor = AppColor.colorB9A
        ),
        shape = RoundedCornerShape(16.dp),
        textStyle = AppTextStyle.typography.caption.copy(fontSize = 14.sp),
        onValueChange = {
            onTextField.value = it
        },
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(AppColor.transparent)
            .padding(horizontal = AppDimens.mediumSpacing),
        leadingIcon = {
            Icon(
                modifier = Modifier
                    .size(24.dp)
                    .padding(start = AppDimens.smallSpacing)
                ,
                painter = painterResource(R.drawable.ic_search_icon),
                contentDescription = "Menu",
                tint = AppColor.colorB9A
            )
        },
        placeholder = {
            Text(
                text = "Search Brand",
                overflow = TextOverflow.Ellipsis,
                style = AppTextStyle.typography.caption.copy(fontSize = 12.sp),
            )
        },
        singleLine = true
    )
}

@Composable
fun PickerBrandScreen(
    navController: NavHostController,
    viewModel: PickerBrandViewModel = hiltViewModel(),
    appPremiumViewModel: AppPremiumViewModel = hiltViewModel(),
    args: PickerBrandArgs?
) {
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    val isPremiumState = appPremiumViewModel.storekitStateFlow.collectAsStateWithLifecycle()
    val state = rememberFWheelPickerState(3)
    // The list is re-remembered whenever viewState.brandList changes, so a new brand list replaces
    // this local copy instead of being hidden by it.
    val listBrands = remember(viewState.brandList) { mutableStateOf(viewState.brandList) }
    // Holds the default brand until the wheel composes an item and overwrites it. Both Continue
    // paths and the isClose forward send whatever is stored here at that moment.
    val speakerTypeName = remember {
        mutableStateOf("Bose")
    }
    // Runs once per entry into composition. When isClose is set, the screen leaves at once. The
    // brand sent on may still be the default, because the wheel only writes the name once an item
    // composes, and only when the list is non-empty.
    LaunchedEffect(Unit) {
        if (args?.isClose == true) {
            // Pops this screen before pushing the next destination, the same order onClickContinue
            // uses.
            navController.cusPopStack(ScreenName.PickerBrandScreen)
            // The subscription screen is shown only when both shouldShowSub is set and the user is
            // not premium. Every other case goes straight to discovery. onClickContinue does not
            // look at shouldShowSub.
            if (args.shouldShowSub && !isPremiumState.value.isPremium()) {
                navController.navigateWithArg(
                    ScreenName.SubscriptionScreen,
                    SubscriptionArg(
                        screenFrom = "CONNECT_SCREEN",
                        fromScenario = "USER_ACTION",
                        brandSpeaker = speakerTypeName.value
                    )
                )
            } else {
                navController.navigateWithArg(
                    ScreenName.DiscoverScreen,
                    speakerTypeName.value
                )
            }
        }
    }

    BaseView(
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            // Non-premium users continue from here; premium users get the button below the picker
            if (!isPremiumState.value.isPremium()) {
                Column {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 8.dp),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        Text(
                            text = "Continue",
                            modifier = Modifier
                                .background(Color.White, RoundedCornerShape(99.dp))
                                .clickableSingle {
                                    onClickContinue(
                                        navController,
                                        isPremiumState,
                                        speakerTypeName
                                    )
                                }
                                .padding(horizontal = 12.dp, vertical = 8.dp),
                            style = AppTextStyle.typography.button.copy(
                                color = Color.Black,
                                fontSize = 14.sp
                            )
                        )
                    }
                    VSpacing(8.dp)
                    // This bottom bar only exists for non-premium users, so the flag passed here
                    // is always false.
                    NativeAdsNormalTemplate(
                        Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                        isPremiumState.value.isPremium()
                    )
                }
            }
        },
        content = {
            Image(
                painter = painterResource(R.drawable.bg_img_brand),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppDimens.mediumSpacing),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item {
                    VSpacing(20.dp)
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = AppDimens.regularSpacing),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // Close icon
                        FaIcon(
                            faIcon = FaIconType.SolidIcon(61453),
                            modifier = Modifier.clickableSingle {
                                // Closing only pops this screen. Unlike Continue, it forwards
                                // nowhere.
                                navController.cusPopStack(ScreenName.PickerBrandScreen)
                            },
                            size = 24.dp,
                            tint = AppColor.white
                        )
                    }
                    VSpacing(20.dp)
                }
                item {
                    InputSearchBrand(remember { mutableStateOf("") })
                }
                item {
                    // With an empty list no wheel is composed, so speakerTypeName keeps its
                    // previous value.
                    if (listBrands.value.isNotEmpty()) {
                        FVerticalWheelPicker(
                            count = listBrands.value.size,
                            state = state,
                            modifier = Modifier.fillMaxSize(),
                            itemHeight = 52.dp,
                            unfocusedCount = 3,
                            focus = {}
                        ) { index ->
                            // Keep the selected brand in sync with the focused wheel item
                            speakerTypeName.value =
                                if (state.currentIndex >= 0 && state.currentIndex < listBrands.value.size) {
                                    // currentIndex is checked against the list size because it may
                                    // fall outside it. In that case an empty brand name is stored
                                    // and later sent on. Every item that composes writes the same
                                    // value, taken from the focused index rather than from its own
                                    // index.
                                    listBrands.value[state.currentIndex]
                                } else {
                                    ""
                                }
                            Text(
                                text = listBrands.value[index],
                                style = AppTextStyle.typography.h1.copy(
                                    color = AppColor.white,
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight.Bold,
                                    lineHeight = 21.sp
                                )
                            )
                        }
                        // Premium users see this button inside the picker item instead of the
                        // bottom bar. It is only reachable when the list is non-empty.
                        if (isPremiumState.value.isPremium()) {
                            VSpacing(24.dp)
                            Box(
                                modifier = Modifier
                                    .padding(top = AppDimens.mediumSpacing)
                                    .width(200.dp)
                                    .height(48.dp)
                                    .clip(RoundedCornerShape(40.dp))
                                    .background(AppColor.white)
                                    .clickableSingle {
                                        onClickContinue(
                                            navController,
                                            isPremiumState,
                                            speakerTypeName
                                        )
                                    }
                            ) {
                                Text(
                                    text = "Continue",
                                    modifier = Modifier.align(Alignment.Center),
                                    textAlign = TextAlign.Center,
                                    style = AppTextStyle.typography.h1.copy(
                                        color = AppColor.black,
                                        fontSize = 18.sp,
                                        lineHeight = 21.sp
                                    )
                                )
                            }
                        }
                    }
                }
                item {
                    VSpacing(24.dp)
                }
            }
        }
    )
}

/**
 * Leaves the picker and forwards the selected brand. Non-premium users go to the subscription
 * screen, premium users to discovery. The brand string is passed as is, so it can be the default
 * or an empty string.
 */
private fun onClickContinue(
    navHostController: NavHostController,
    isPremiumState: State<StorekitState>,
    currentItem: MutableState<String>
) {
    // The pop comes first so the next destination is pushed after this screen is removed. This
    // matches the order used in the isClose effect.
    navHostController.cusPopStack(ScreenName.PickerBrandScreen)
    if (!isPremiumState.value.isPremium()) {
        navHostController.navigateWithArg(
            ScreenName.SubscriptionScreen,
            SubscriptionArg(
                screenFrom = "CONNECT_SCREEN",
                fromScenario = "USER_ACTION",
                brandSpeaker = currentItem.value
            )
        )
    } else {
        // Discovery receives the bare brand string as its argument, not a SubscriptionArg.
        navHostController.navigateWithArg(
            ScreenName.DiscoverScreen,
            currentItem.value
        )
    }
}
