/*
 * Builds the brand-picker screen: the user filters a brand list with a search field, spins a
 * vertical wheel to choose one, and continues to either the subscription screen or device
 * discovery. Search text lives in a local state that InputSearchBrand writes on each keystroke; an
 * effect forwards it to PickerBrandViewModel, and the screen shows the full brand list while the
 * text is empty and the search results otherwise. The wheel's item content copies the focused
 * brand into speakerTypeName, which onClickContinue and the isClose argument path read to choose
 * and fill the next destination, popping this screen first. Premium status from
 * AppPremiumViewModel decides whether Continue sits in the bottom bar next to a native ad or below
 * the wheel. The parameterless PickerBrandScreen is a preview-only layout built from the small
 * private helpers.
 */
package co.garrebex.speakerconnect.ui.features.brand

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.data.global.StorekitState
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.cusPopStack
import co.garrebex.speakerconnect.navigation.navigateWithArg
import co.garrebex.speakerconnect.ui.composables.native_ads.NativeAdsNormalTemplate
import co.garrebex.speakerconnect.ui.features.subscription.SubscriptionArg
import co.garrebex.speakerconnect.ui.global.premium.AppPremiumViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.util.clickableSingle
import dorvedex.FaIcon
import com.sd.lib.compose.wheel_picker.FVerticalWheelPicker
import com.sd.lib.compose.wheel_picker.rememberFWheelPickerState

/**
 * Heading block for a lazy list: a centred two-line title followed by a 30dp gap, so it must be
 * called from inside an item scope.
 */
@Composable
fun LazyItemScope.SpacerItem() {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The line break inside the string splits the title across two lines; the font size and
        // weight override the caption style.
        Text(
            text = "Choose your\ndevice brand!",
            style = AppTextStyle.typography.caption.copy(
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
    VSpacing(30.dp)
}

/**
 * Preview-only search bar built on RoundedSearch; its change handler is a no-op, so whatever is
 * typed is not stored or used anywhere.
 */
@Composable
private fun TextFieldSample(modifier: Modifier = Modifier) {
    // The 18dp horizontal margin is in addition to the 16dp content padding that the preview
    // LazyColumn applies.
    RoundedSearch(
        modifier = modifier,
        icon = { Image(painter = painterResource(R.drawable.ic_search), contentDescription = "ic_search") },
        margin = PaddingValues(horizontal = 18.dp),
        onValueChange = {},
        invalidCharacters = listOf("", ""),
        placeHolder = { Text(text = "Search", style = AppTextStyle.typography.caption.copy(fontSize = 14.sp)) },
    )
}

// Two thin lines fading out at both ends, separated by a weighted gap.
@Composable
private fun LineRowView() {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Each line fades from fully transparent white at the edges to colorFDF in the middle,
        // because the horizontal gradient spreads its three colours evenly across the width.
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(brush = Brush.horizontalGradient(
                    listOf(
                        AppColor.white.copy(alpha = 0f),
                        AppColor.colorFDF,
                        AppColor.white.copy(alpha = 0f)
                    )
                ))
        )
        // The weighted spacer takes whatever height the Column leaves over, pushing the second
        // line to the bottom edge.
        Spacer(modifier = Modifier.weight(1f))
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(brush = Brush.horizontalGradient(
                    listOf(
                        AppColor.white.copy(alpha = 0f),
                        AppColor.colorFDF,
                        AppColor.white.copy(alpha = 0f)
                    )
                ))
        )
    }
}

/**
 * Fixed 100dp vertical gap between the divider lines and the sample search field in the preview.
 */
@Composable
private fun SpacerItem2() {
    VSpacing(100.dp)
}

/**
 * Preview variant with no parameters, so it needs no navigation controller or view models; it
 * shares the name with the real screen below and is told apart only by its signature.
 */
@Preview
@Composable
fun PickerBrandScreen() {
    // System-bar padding keeps the preview content clear of the status and navigation bars, and
    // the content padding insets every item by 16dp on each side.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.colorF3F)
            .systemBarsPadding(),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        item {
            SpacerItem()
        }
        item {
            LineRowView()
        }
        item {
            SpacerItem2()
        }
        item {
            TextFieldSample()
        }
    }
}

/**
 * The text field reads from and writes to the caller's MutableState, so the caller owns the search
 * text and reacts to each change; this composable keeps no state of its own.
 */
@Composable
fun InputSearchBrand(onTextField: MutableState<String>) {
    val text = onTextField.value
    // Setting the focused indicator colour to transparent hides the underline when focused, so
    // only the rounded 16dp background shape is visible.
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
                painter = painterResource(R.drawable.ic_search),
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

/**
 * Real brand-picker screen; args may be null, in which case the startup effect does nothing and
 * the user must pick a brand and press Continue.
 */
@Composable
fun PickerBrandScreen(
    navController: NavHostController,
    viewModel: PickerBrandViewModel = hiltViewModel(),
    appPremiumViewModel: AppPremiumViewModel = hiltViewModel(),
    args: PickerBrandArgs?
) {
    // The lifecycle-aware collection stops reading the view state while the screen is below the
    // started state, and the delegate unwraps it to the current value.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    // Kept as a State object rather than unwrapped, because onClickContinue receives it and reads
    // the premium flag at click time.
    val isPremiumState = appPremiumViewModel.storekitStateFlow.collectAsStateWithLifecycle()
    val state = rememberFWheelPickerState(3)
    val searchText = remember { mutableStateOf("") }
    // Keyed on both lists and the search text, so the remembered state is rebuilt whenever any of
    // them changes; for example, an empty query shows brandList, while typing "b" switches to
    // brandSearch.
    val listBrands = remember(viewState.brandList, viewState.brandSearch, searchText.value) {
        mutableStateOf(if (searchText.value.isEmpty()) viewState.brandList else viewState.brandSearch)
    }
    // Restarts on each new search text and also runs once on first composition with the empty
    // string, so the view model always receives the latest query.
    LaunchedEffect(searchText.value) { viewModel.postAction(PickerBrandAction.SearchBrand(searchText.value)) }
    // Starts with a fixed default brand name and is overwritten by the wheel once its items are
    // composed.
    val speakerTypeName = remember {
        mutableStateOf("Bose")
    }
    // Runs once on entry: when args ask to close, the screen routes away at once using the same
    // branching as onClickContinue and never waits for a user choice.
    LaunchedEffect(Unit) {
        if (args?.isClose == true) {
            // Pops this screen before navigating so it does not stay on the back stack behind the
            // next destination.
            navController.cusPopStack(ScreenName.PickerBrandScreen)
            // The subscription screen is shown only when args request it and the user is not
            // premium; otherwise discovery opens with the current brand name.
            if (args.shouldShowSub && !isPremiumState.value.isPremium) {
                navController.navigateWithArg(
                    ScreenName.SubscriptionScreen,
                    SubscriptionArg(
                        screenName = "CONNECT_SCREEN",
                        sourceName = "USER_ACTION",
                        speakerTypeName = speakerTypeName.value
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
            if (!isPremiumState.value.isPremium) {
                Column {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 8.dp),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        // The click handler is attached before the padding, so the white rounded
                        // background and the tap area both include the 12 by 8dp padding around
                        // the label.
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
                    // Inside this branch the premium flag passed to the ad template is false,
                    // since the whole bar is composed only for non-premium users.
                    NativeAdsNormalTemplate(
                        Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                        isPremiumState.value.isPremium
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
                    // Starts the header row: the close icon sits at the start edge, with 20dp of
                    // space above and below.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = AppDimens.regularSpacing),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // Close icon
                        FaIcon(
                            faIcon = FaIcon.SolidIcon(61453),
                            modifier = Modifier.clickableSingle {
                                // Closing only pops the picker and passes no brand to any other
                                // screen.
                                navController.cusPopStack(ScreenName.PickerBrandScreen)
                            },
                            size = 24.dp,
                            tint = AppColor.white
                        )
                    }
                    VSpacing(20.dp)
                }
                item {
                    // Passing the state object itself lets each keystroke update searchText, which
                    // re-keys listBrands and restarts the search effect above.
                    InputSearchBrand(searchText)
                }
                item {
                    // The wheel and any premium Continue button are left out while the current
                    // list is empty, for example when a search matches no brand.
                    if (listBrands.value.isNotEmpty()) {
                        // Each item is 52dp high, with three unfocused items shown around the
                        // focused one; the picker state is remembered outside, so it keeps its
                        // index across recompositions.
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
                                    listBrands.value[state.currentIndex]
                                } else {
                                    ""
                                }
                            // Draws the brand at this item's own index, which can differ from the
                            // focused index used just above.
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
                        // Premium users continue from here, because their bottom bar is empty.
                        if (isPremiumState.value.isPremium) {
                            VSpacing(24.dp)
                            // The clip comes before the background and click handler, so the white
                            // fill and the tap area both follow the 40dp rounded shape.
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
 * Shared by both Continue buttons: it pops the picker, then opens the subscription screen for
 * non-premium users or discovery for premium users, passing the selected brand in both cases.
 */
private fun onClickContinue(
    navHostController: NavHostController,
    isPremiumState: State<StorekitState>,
    currentItem: MutableState<String>
) {
    navHostController.cusPopStack(ScreenName.PickerBrandScreen)
    // The premium flag is read when the button is clicked, not when the screen was composed, so a
    // purchase finished while the picker is open sends the user to discovery.
    if (!isPremiumState.value.isPremium) {
        // The screen and source labels are fixed strings, so the subscription screen cannot tell
        // this entry apart from the isClose path, which sends the same labels.
        navHostController.navigateWithArg(
            ScreenName.SubscriptionScreen,
            SubscriptionArg(
                screenName = "CONNECT_SCREEN",
                sourceName = "USER_ACTION",
                speakerTypeName = currentItem.value
            )
        )
    } else {
        // In this branch the brand name string is passed directly as the navigation argument, not
        // wrapped in an argument class.
        navHostController.navigateWithArg(
            ScreenName.DiscoverScreen,
            currentItem.value
        )
    }
}
