/*
 * Renders an intro subscription screen with a video header, a fixed list of benefits, selectable
 * packages, a purchase button and a footer with restore and legal links. IntroSubscriptionScreen
 * reads introSubPackages from SubscriptionViewModel's viewState and keeps the chosen package in
 * local state, which it shares with each ItemIntro through its onClick and isSellected parameters.
 * User actions go to the view model as SubscriptionAction values through postAction: Purchase with
 * the selected package and the current activity, Restore from the footer, and CloseIntroSubsPress
 * from the close button, which also pops this screen. The screen also observes the
 * application-wide storekit state and navigates to the home route when that state reports premium.
 */
package co.garrebex.speakerconnect.ui.features.subscription

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.hilt.navigation.compose.hiltViewModel
import dorvedex.FaIcon
import dorvedex.FaIcons
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.config.AppEnvConfig
import co.garrebex.speakerconnect.data.analytics.AnalyticHelper
import co.garrebex.speakerconnect.data.remote_config.SubscriptionPackage
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.cusPopStack
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.ui.theme.AppThemeManager
import co.garrebex.speakerconnect.util.clickableSingle
import co.garrebex.speakerconnect.util.findActivity
import co.garrebex.speakerconnect.util.readTextFromAsset
import kotlinx.coroutines.delay

/**
 * Draws the round close control at the top-start corner. The remembered buttonEnable flag lets
 * only one tap through until the one-second effect below sets it back to true.
 */
@Composable
private fun CloseButton(onPressed: () -> Unit) {
    var buttonEnable by remember {
        mutableStateOf(true)
    }
    // Re-enables the button one second after it was pressed
    LaunchedEffect(key1 = buttonEnable, block = {
        if(!buttonEnable) {
            // The effect is keyed on buttonEnable, so clearing the flag restarts it and runs this
            // wait. When the flag is set back to true, the effect restarts again, and the if check
            // makes that run do nothing.
            delay(1000)
            buttonEnable = true
        }
    })
    Box(
        modifier = Modifier
            .padding(start = AppDimens.regularSpacing, top = AppDimens.regularSpacing)
            .size(32.dp)
            .background(Color.White.copy(alpha = 0.13f), CircleShape)
            .clip(CircleShape)
            .clickableSingle {
                // onPressed runs before the flag is cleared. A tap that arrives while the flag is
                // false is dropped, not queued, and this check is applied on top of
                // clickableSingle.
                if (buttonEnable) {
                    onPressed()
                    buttonEnable = false
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "",
            modifier = Modifier
                .size(24.dp),
            tint = AppThemeManager.colorTheme.textColor
        )
    }
}

@Composable
private fun FooterItem(title: String, link: String) {
    val style = AppTextStyle.typography.body1
    // The application context has no activity of its own, which is why the intent below needs a
    // task flag before it can be started.
    val context = LocalContext.current.applicationContext

    TextButton(onClick = {
        try {
            // Uri.parse does not validate the link. A malformed link, or one with no app to handle
            // it, fails at startActivity, and the catch swallows that failure.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(link)
            )
            // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK
            // makes the platform throw.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent,null)
        } catch (e: Exception) {
            // The link is ignored when it cannot be opened
        }
    }) {
        Text(text = title, style = style)
    }
}

@Composable
private fun FooterView(viewModel: SubscriptionViewModel) {
    val dimens = AppDimens
    val style = AppTextStyle.typography.body1
    Column(
        modifier = Modifier.padding(dimens.smallSpacing, 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextButton(onClick = {
                viewModel.postAction(SubscriptionAction.Restore)
            }) {
                Text(text = "Restore", style = style)
            }
            Text(
                text = "|",
                style = style
            )
            FooterItem("Term of use", AppEnvConfig.termUrl)
            Text(
                text = "|",
                style = style
            )
            FooterItem("Privacy Policy", AppEnvConfig.policyUrl)
        }

        VSpacing()
        val context = LocalContext.current
        // The terms text is read from the app assets during composition. It is then shown below
        // the links in a smaller 12 sp size with the secondary text color.
        val tos = context.readTextFromAsset("text/subscription_tos.txt")
        Text(
            text = tos,
            modifier = Modifier.padding(dimens.smallSpacing, 0.dp),
            style = style.copy(
                color = AppThemeManager.colorTheme.textColor1,
                fontSize = 12.sp
            )
        )
        VSpacing(dimens.extraLargeSpacing)
    }
}

@Composable
fun IntroSubscriptionScreen(viewModel: SubscriptionViewModel = hiltViewModel(), navController: NavHostController) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Each new
    // state replaces subPackages on recomposition.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    val subPackages = viewState.introSubPackages
    // The constant key makes this effect run once each time the screen enters composition, so the
    // intro event is logged once per visit.
    LaunchedEffect(key1 = true, block = {
        AnalyticHelper.sendEventIntroSubs(false)
    })
    // The activity found here is captured by the purchase click handler and passed inside
    // SubscriptionAction.Purchase.
    val localActivity = LocalContext.current.findActivity()
    // This state comes from the application singleton, not the view model, so a purchase or
    // restore completed anywhere in the app is seen here.
    val storekitState by SpeakerConnectApplication.instance().storekitStateFlow.collectAsStateWithLifecycle()
    // The key flips whenever isPremium changes, so the effect reruns and navigates only on a run
    // where isPremium is true. For example, false to true navigates once, and a state that is
    // already premium at first composition navigates right away.
    LaunchedEffect(key1 = !storekitState.isPremium, block = {
        if (storekitState.isPremium) {
            navController.navigate(ScreenName.HomeScreen.route)
        }
    })

    // remember has no key, so the default is taken only at first composition. If the list is empty
    // at that moment, the selection stays null until a package is tapped, and later list updates
    // do not reset it.
    val selectedItem = remember { mutableStateOf(subPackages.firstOrNull()) }
    BaseView { innerPadding ->
        Box(
            Modifier
                .fillMaxSize()
                .background(AppThemeManager.colorTheme.primary)
        ) {
            // The list items run top to bottom in this order: video, benefits, spacer, packages,
            // purchase button, footer. The close button is drawn over the list because it comes
            // after the list in the same Box.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(innerPadding)
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The fixed ratio sets the height from the width. For example, a 360 dp wide
                // screen gives a video box about 278 dp tall.
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1.2931035f)
                            .align(Alignment.TopCenter)
                    ) {
                        VideoPlayerCompose("file:///android_asset/videos/subs_video.mp4", Modifier.fillMaxSize())
                    }
                }
                // Four icon-and-label rows separated by small spacing, all static and independent
                // of the view state.
                item {
                    Column(
                        modifier = Modifier.align(Alignment.Center)
                    ) {

                        Row {
                            FaIcon(FaIcons.iconSix, tint = AppColor.white)
                            HSpacing(AppDimens.smallSpacing)
                            Text(text = "500M+ Songs and Podcasts",
                                style = AppTextStyle.typography.subtitle2)
                        }
                        VSpacing(AppDimens.smallSpacing)
                        Row {
                            FaIcon(FaIcons.iconSix, tint = AppColor.white)
                            HSpacing(AppDimens.smallSpacing)
                            Text(text = "Listening with Unlimited Skips",
                                style = AppTextStyle.typography.subtitle2)
                        }
                        VSpacing(AppDimens.smallSpacing)
                        Row {
                            FaIcon(FaIcons.iconSix, tint = AppColor.white)
                            HSpacing(AppDimens.smallSpacing)
                            Text("Ads Free Experience",
                                style = AppTextStyle.typography.subtitle2)
                        }
                        VSpacing(AppDimens.smallSpacing)
                        Row {
                            FaIcon(FaIcons.iconSix, tint = AppColor.white)
                            HSpacing(AppDimens.smallSpacing)
                            Text(text = "Gain Acess to Premium Features",
                                style = AppTextStyle.typography.subtitle2)
                        }

                    }
                }
                item {
                    VSpacing()
                }
                if (subPackages.isNotEmpty()) {
                    // Keys come from the index, for example index 2 gives "2AAA". They are
                    // therefore unique per position but stay the same when a different package
                    // takes that position.
                    items(subPackages.size, key = { "${it}AAA" }) { index ->
                        val sp = subPackages[index]
                        // isSellected uses equality with the current selection, so tapping a row
                        // sets the selection and recomposes every row with its new border.
                        ItemIntro(item = sp, onClick = {
                            selectedItem.value = sp
                        }, isSellected = selectedItem.value == sp)
                    }
                }
                item {
                    VSpacing(AppDimens.largeSpacing)
                    Text(text = "Renews automatically. Cancel anytime.",
                        style = AppTextStyle.typography.body1)
                    VSpacing(AppDimens.regularSpacing)
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = AppDimens.mediumSpacing)
                            .clip(RoundedCornerShape(50))
                            .background(AppColor.color864)
                            .clickableSingle {
                                // With no selection the tap does nothing. The !! relies on the
                                // null check just above it, which reads the same state.
                                if (selectedItem.value != null) {
                                    viewModel.postAction(SubscriptionAction.Purchase(selectedItem.value!!, localActivity))
                                }
                            }
                            .padding(vertical = AppDimens.regularSpacing),
                        contentAlignment = Alignment.Center
                    ) {
                        // A null selection falls through to "Subscribe Now"; only a selected
                        // lifetime package shows "Buy Now".
                        Text(
                            text = if (selectedItem.value?.isLifeTime == true) "Buy Now" else "Subscribe Now",
                            style = AppTextStyle.typography.subtitle1.copy(fontWeight = FontWeight.ExtraBold),
                        )
                    }
                }
                item {
                    VSpacing(20.dp)
                    FooterView(viewModel = viewModel)
                }
            }
            // The close action is posted and logged before the pop, so both happen while this
            // screen is still on the stack.
            CloseButton {
                viewModel.postAction(SubscriptionAction.CloseIntroSubsPress)
                AnalyticHelper.sendEventCloseIntroSubs(false)
                navController.cusPopStack(ScreenName.IntroSubscription)
            }
        }
    }
}

/**
 * Draws one package as a rounded row. The border is always 1.5 dp and only its colour changes with
 * selection, so selecting a row never shifts the layout.
 */
@Composable
fun ItemIntro(item: SubscriptionPackage, onClick: (SubscriptionPackage) -> Unit, isSellected: Boolean) {
    val color = AppColor
    val textTrial = item.displaySubName
    // Only a remote package id exactly equal to "yearly" counts as billed yearly. In that case the
    // second line shows getDividedSub instead of displaySubName.
    val billedYearly = item.remotePackage.id == "yearly"
    Row(
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp, bottom = 12.dp)
            .fillMaxWidth()
            .height(64.dp)
            .clip(RoundedCornerShape(53.dp))
            .border(
                BorderStroke(1.5.dp, if (isSellected) color.color864 else color.transparent),
                RoundedCornerShape(53.dp)
            )
            .background(color.white.copy(alpha = 0.1f), RoundedCornerShape(53.dp))
            .clickableSingle {
                // The package is passed back to the caller, whose lambda in the screen sets the
                // selection from its captured package.
                onClick(item)
            }
            .padding(horizontal = 24.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceEvenly
        ) {
            Text(text = item.displayName,
                style = AppTextStyle.typography.body1.copy(
                    color = color.white.copy(alpha = 0.6f),
                    fontWeight = FontWeight.Normal
                )
            )
            Text(text = if (!billedYearly) textTrial else item.getDividedSub(),
                style = AppTextStyle.typography.caption.copy(fontWeight = FontWeight.Bold))
        }
        // The trial column appears only when hasTrial is true. Its caption always uses the annual
        // wording, for example a displayPrice of $9.99 reads "Billed $9.99 annually".
        if (item.hasTrial) {
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceEvenly
            ) {
                // The trial name is painted with a linear gradient from the highlight colour to
                // white instead of a single text colour.
                Text(text = item.displayTrialName,
                    style = AppTextStyle.typography.body1.copy(
                        brush = Brush.linearGradient(listOf(color.color864, color.white)),
                        fontWeight = FontWeight.ExtraBold
                    )
                )
                Text(text = "Billed ${item.displayPrice} annually",
                    style = AppTextStyle.typography.body1.copy(fontSize = 10.sp, fontWeight = FontWeight.Bold))
            }
        }
    }
}
