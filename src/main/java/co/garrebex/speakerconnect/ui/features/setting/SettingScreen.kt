/*
 * Builds the settings page in Jetpack Compose: a heading, a premium banner shown only to
 * non-premium users, and a scrolling list of rows for rating, sharing and restoring purchases,
 * with a back button and a rating pop-up added to the same content. Store state and subscription
 * state come from Hilt view models as lifecycle-aware Compose state, so the page recomposes when
 * they emit. Every row is drawn by SettingItem, which takes a title, a click handler, an icon slot
 * and an optional tail slot. The "Rate us" row and the pop-up share one remembered boolean state
 * holder.
 */
package co.garrebex.speakerconnect.ui.features.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import android.content.Intent
import androidx.compose.material.icons.filled.Share
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.navigation.ScreenName
import dorvedex.FaIcon
import dorvedex.FaIcons
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.ui.composables.AppBarButton
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.features.ratting.RatingPopUp
import co.garrebex.speakerconnect.ui.features.subscription.SubscriptionViewModel
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.global.premium.AppPremiumViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.ui.theme.AppThemeManager
import co.garrebex.speakerconnect.util.clickableSingle

/**
 * Every view model defaults to hiltViewModel(), so a caller normally passes only the nav
 * controller and may pass its own instances instead.
 */
@Composable
fun SettingScreen(
    navController: NavHostController,
    appPremiumViewModel: AppPremiumViewModel = hiltViewModel(),
    limitAdViewModel: LimitAdViewModel = hiltViewModel(),
    subscriptionViewModel: SubscriptionViewModel = hiltViewModel(),
    settingViewModel: SettingViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and reading through the delegate
    // makes this composable recompose on each new store state.
    val storekitState by appPremiumViewModel.storekitStateFlow.collectAsStateWithLifecycle()

    // Premium status follows the store state, so a purchase hides the banner
    val isUserPremium = storekitState.isPremium

    val subState by subscriptionViewModel.viewState.collectAsStateWithLifecycle()
    // The context is read here during composition, because the share click handler runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // remember keeps the flag across recompositions; the MutableState holder itself, not its
    // value, is later handed to RatingPopUp.
    val showRatingBar = remember { mutableStateOf(false) }

    // The top bar slot is left empty; the back button and the rating pop-up are emitted inside
    // content, after the main Box.
    BaseView(topBar = {}, content = {
        Box(modifier = Modifier.fillMaxSize()) {
            // There is only start and top padding, so the banner and rows reach the right edge of
            // the screen.
            Column(
                modifier = Modifier
                    .padding(start = AppDimens.regularSpacing, top = 50.dp)
                    .fillMaxSize()
            ) {
                Text(
                    text = "Setting",
                    style = AppTextStyle.typography.h2.copy(color = Color.White, fontSize = 28.sp)
                )
                if (!isUserPremium) {
                    // The whole 110.dp banner is one tap target; clickableSingle wraps the
                    // navigation to the subscription route.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(110.dp)
                            .clickableSingle { navController.navigate(ScreenName.SubscriptionScreen.route) }
                    ) {
                        // ContentScale.Fit keeps the image's aspect ratio inside the 110.dp box,
                        // so it may not fill the full width.
                        Image(
                            painter = painterResource(R.drawable.ic_bg_connect_now),
                            contentDescription = "ic_bg_connect_now",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit
                        )
                        // Drawn after the image in the same Box, so the text sits on top of it,
                        // vertically centred at the start edge.
                        Text(
                            text = "Aircast\nPremium",
                            modifier = Modifier
                                .padding(AppDimens.regularSpacing)
                                .align(Alignment.CenterStart),
                            style = AppTextStyle.typography.h1.copy(fontSize = 18.sp, lineHeight = 24.sp)
                        )
                    }
                }
                // Three fixed items, each built with SettingItem and no divider or tail.
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    item {
                        // Tapping only flips the shared flag to true; the pop-up reacts to that
                        // state on the next recomposition.
                        SettingItem(
                            title = "Rate us",
                            onClick = { showRatingBar.value = true },
                            icon = {
                                Icon(
                                    imageVector = Icons.Filled.Star,
                                    contentDescription = null,
                                    tint = AppThemeManager.colorTheme.colorLight
                                )
                            }
                        )
                    }
                    item {
                        // Builds a plain-text ACTION_SEND intent carrying the store link and wraps
                        // it in a system chooser with no title; FLAG_ACTIVITY_NEW_TASK lets the
                        // start work when the context is not an Activity.
                        SettingItem(
                            title = "Share app",
                            onClick = {
                                val text = "https://play.google.com/store/apps/details?id=speaker.controller.booster.volume"
                                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                                context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                            },
                            icon = {
                                Icon(Icons.Filled.Share, null, tint = AppThemeManager.colorTheme.colorLight)
                            }
                        )
                    }
                    // The tap only posts SettingAction.Restore to the view model; any result is
                    // handled there.
                    item {
                        // Asks the store again for what this account has bought.
                        SettingItem(
                            title = "Restore purchases",
                            onClick = { settingViewModel.postAction(SettingAction.Restore) },
                            icon = {
                                FaIcon(FaIcons.iconTwentyOne, tint = AppThemeManager.colorTheme.colorLight)
                            }
                        )
                    }
                }
            }
        }
        AppBarButton({ navController.popBackStack() }) {
            // contentDescription is null, so accessibility services get no label for this back
            // icon.
            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null, tint = Color.White)
        }
        RatingPopUp(showRatingBar, null)
    })
}

/**
 * One fixed-height settings row whose entire area is clickable: an icon and title at the start, an
 * optional tail slot at the end, and an optional one-pixel-high line at the bottom.
 */
@Composable
fun SettingItem(
    title: String,
    addDivider: Boolean = false,
    onClick: () -> Unit,
    icon: @Composable (() -> Unit),
    tail: @Composable (() -> Unit) = {}
) {

    // BottomCenter alignment is what places the optional divider at the bottom edge; the Row fills
    // the whole Box, so the alignment does not move it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(AppDimens.buttonHeight)
            .clickableSingle { onClick() },
        contentAlignment = Alignment.BottomCenter
    ) {
        // SpaceBetween pushes the icon and title group to the start and the tail box to the end.
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A fixed 45.dp box keeps every title at the same offset, whatever the size of the
                // icon.
                Box(modifier = Modifier.size(45.dp), contentAlignment = Alignment.Center) {
                    icon.invoke()
                }
                HSpacing(AppDimens.tinySpacing)
                Text(
                    text = title,
                    style = AppTextStyle.typography.body1.copy(color = AppThemeManager.colorTheme.colorLight, fontSize = 16.sp),
                )
            }
            // The 45.dp tail box is reserved even when the default empty tail is used, so the row
            // layout is the same with or without a tail.
            Box(
                modifier = Modifier
                    .size(45.dp)
                    .padding(AppDimens.tinySpacing),
                contentAlignment = Alignment.Center
            ) {
                tail.invoke()
            }
        }
        // Thin line along the bottom edge of the item
        if (addDivider)
            // Emitted after the Row, so the line is drawn over the row content at the bottom edge,
            // 1.dp high and full width.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppThemeManager.colorTheme.colorLight)
            )
    }
}
