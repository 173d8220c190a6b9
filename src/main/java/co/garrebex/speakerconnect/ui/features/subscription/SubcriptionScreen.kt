/*
 * Renders a subscription paywall. A video, a benefits block, the packages for the chosen video
 * mode from the view model state, a purchase button or per-package rows, and a footer sit in a
 * lazy column, with a close button laid over them after a delay. One MutableState holding the
 * selected package is created in SubscriptionScreen and shared with the lazy content, the package
 * list and the purchase handler. The screen pops itself once the app-wide store state reports
 * premium. VideoPlayerCompose binds an ExoPlayer to the host lifecycle, and FooterView offers
 * restore plus external links.
 */
package co.garrebex.speakerconnect.ui.features.subscription

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.config.AppEnvConfig
import co.garrebex.speakerconnect.data.analytics.AnalyticHelper
import co.garrebex.speakerconnect.data.remote_config.SubscriptionPackage
import co.garrebex.speakerconnect.ui.composables.HorizontalSubsVideoItem
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.ui.theme.AppThemeManager
import co.garrebex.speakerconnect.util.clickableSingle
import co.garrebex.speakerconnect.util.findActivity
import co.garrebex.speakerconnect.util.readTextFromAsset
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import kotlinx.coroutines.delay
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/**
 * Entry composable for the paywall. It feeds arg to the view model, derives the highlighted and
 * selected package from the mode's package list, watches premium state, and builds the layout
 * inside BaseView using the padding that BaseView supplies.
 */
@Composable
fun SubscriptionScreen(
    mode: SubsVideoMode = SubsVideoMode.HORIZONTAL,
    model: SubscriptionViewModel = hiltViewModel(),
    arg: SubscriptionArg?,
    navController: NavHostController
) {
    val viewState by model.viewState.collectAsState()
    var highlightItem: SubscriptionPackage? = null
    // Keyed on arg, so setArg runs on first composition and again only when a different arg
    // instance arrives.
    LaunchedEffect(arg) {
        model.setArg(arg)
    }

    // HORIZONTAL shows subsVideoPackage and VERTICAL shows subsOfferVideoPackage; every later step
    // works only on the list chosen here.
    val subsVideoPackage = when (mode) {
        SubsVideoMode.HORIZONTAL -> viewState.subsVideoPackage
        SubsVideoMode.VERTICAL -> viewState.subsOfferVideoPackage
    }

    // Recomputed only when the list changes. The first package whose remote flag is exactly true
    // wins, and a null flag counts as not highlighted.
    highlightItem = remember(subsVideoPackage) { subsVideoPackage.firstOrNull() { it.remotePackage.isHighlighted == true } }

    LaunchedEffect(subsVideoPackage) {
        highlightItem = subsVideoPackage.firstOrNull() { it.remotePackage.isHighlighted == true }
    }
    val context = LocalContext.current
    val activity: Activity? = context.findActivity()
    val storekitState by SpeakerConnectApplication.instance().storekitStateFlow.collectAsState()
    // The key is a boolean, so this restarts each time premium flips. It pops the screen on the
    // first composition if the user is already premium, or as soon as the flow turns premium.
    LaunchedEffect(!storekitState.isPremium) {
        if (storekitState.isPremium) {
            navController.popBackStack()
        }
    }

    val isShowClose = remember { mutableStateOf(false) }

    // The close button only appears after a short delay
    LaunchedEffect(true) {
        // The key true never changes, so the intro event is sent once per entry into composition,
        // before the 3000 ms wait that reveals the close button.
        if (arg != null && arg.isIntro) {
            AnalyticHelper.sendEventIntroSubs()
        }
        delay(3000)
        isShowClose.value = true
    }

    // The initial value is read only on the first composition, so a highlight found later does not
    // replace it here.
    val selectedItem = remember { mutableStateOf<SubscriptionPackage?>(highlightItem) }
    // Fallback while nothing is selected. For example, with [A, B highlighted, C] B is selected,
    // and with no highlight C, the last one, is selected. Once a value is set this branch leaves
    // composition.
    if (subsVideoPackage.isNotEmpty() && selectedItem.value == null) {
        LaunchedEffect(!storekitState.isPremium) {
            selectedItem.value = highlightItem ?: subsVideoPackage.last()
        }
    }

    BaseView { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = AppThemeManager.colorTheme.primary)
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(innerPadding)
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The state holder itself is passed, not its value, so the list and the purchase
                // button read and write the same selection.
                subscriptionLazyContent(mode, subsVideoPackage, this@Box, model, activity!!, selectedItem)
            }
            Box {
                if (isShowClose.value) {
                    // The press handler is built from the mode, view model, nav controller and
                    // arg; the button is drawn only after isShowClose turns true.
                    CloseButton(onPressed = SubscriptionNavigateBack(mode, model, navController, arg))
                }
            }
        }
    }
}

/**
 * Draws a 32 dp translucent circle, white at 13 percent alpha, with a 24 dp close icon. Because
 * clip comes before clickableSingle, the touch feedback stays inside the circle.
 */
@Composable
private fun CloseButton(onPressed: () -> Unit) {
    Box(
        modifier = Modifier
            .padding(
                start = AppDimens.regularSpacing,
                top = AppDimens.regularSpacing
            )
            .size(32.dp)
            .background(
                color = Color.White.copy(.13F),
                shape = CircleShape
            )
            .clip(CircleShape)
            .clickableSingle { onPressed() }, contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = AppThemeManager.colorTheme.textColor
        )
    }
}

/**
 * One package row. An optional trial caption sits above a 50 dp rounded box. Trial packages get a
 * solid white box with black title text, the others a 10 percent white box with white text;
 * tapping the box hands the package to onClick.
 */
@Composable
fun PackageItem(item: SubscriptionPackage, onClick: (SubscriptionPackage) -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val trialText = item.displayTrialName
        // An empty trial name hides the caption entirely instead of leaving a blank line.
        if (trialText != ("")) {
            Text(
                trialText, modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTextStyle.typography.bodySmall.copy(
                    AppColor.white
                )
            )
        }
        val headingText = item.remotePackage.subName
        Box(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 8.dp)
                .clickableSingle { onClick(item) }
                .fillMaxWidth()
                .height(50.dp)
                .background(
                    color = if (item.hasTrial) AppColor.white else AppColor.white.copy(.1F),
                    shape = RoundedCornerShape(16.dp)
                ),

            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Title color follows the box color, so black is paired with the solid white
                // background that trial packages get.
                val colorText = if (item.hasTrial) AppColor.black else AppColor.white
                if (item.displayName != "") {
                    Text(
                        item.displayName,
                        style = AppTextStyle.typography.titleMedium.copy(
                            color = colorText,
                            fontWeight = FontWeight.Bold
                        ),
                    )
                }
                // The subtitle is skipped when subName is null or empty.
                if (headingText != ("") && headingText != null) {
                    Text(
                        text = headingText,
                        modifier = Modifier.padding(top = 2.dp),
                        style = AppTextStyle.typography.bodySmall.copy(
                            color = AppColor.white.copy(0.5F),
                            fontWeight = FontWeight.Normal
                        )
                    )
                }
            }
        }
    }
}

// Plays the video at the given url in a player view with rounded corners
@Composable
fun VideoPlayerCompose(videoUrl: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current

    // Initialize ExoPlayer using remember
    val exoPlayer = remember {
        ExoPlayer.Builder(context)
            .setTrackSelector(DefaultTrackSelector(context))
            .setMediaSourceFactory(DefaultMediaSourceFactory(context))
            .build()
    }

    // Remembered without a key, so the URL from the first composition stays in use even if
    // videoUrl later changes.
    val mediaItem = remember { MediaItem.fromUri(videoUrl) }

    val observerInitialized = remember { mutableStateOf(false) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    lateinit var observer: LifecycleEventObserver

    // Pauses on ON_PAUSE and sets playWhenReady on ON_RESUME, so playback follows the host screen
    // going to the background and back.
    DisposableEffect(Unit) {
        observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> exoPlayer.pause()
                Lifecycle.Event.ON_RESUME -> exoPlayer.playWhenReady = true
                else -> {}
            }
        }
        lifecycle.addObserver(observer)
        // onDispose removes the observer only when this flag shows it was added.
        observerInitialized.value = true

        onDispose {
            if (observerInitialized.value) {
                lifecycle.removeObserver(observer)
            }
        }
    }

    // This runs in the composition body, and effects run after composition, so the item is already
    // set when prepare() is called below.
    exoPlayer.setMediaItem(mediaItem)

    // Prepares and starts playback once. The player is released when this composable leaves
    // composition.
    DisposableEffect(Unit) {
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true

        onDispose {
            exoPlayer.release()
        }
    }

    // Player view clipped to rounded corners
    AndroidView(
        factory = { ctx ->
            PlayerView(ctx).apply {
                player = exoPlayer
                useController = false  // Disable control interface
            }
        },
        modifier = modifier
            .clip(RoundedCornerShape(8.dp)),
        onRelease = {}
    )
}

/**
 * Horizontal row of package cards. Each card gets the same weight, so the cards split the row
 * width equally, for example a third each with three packages, and aspectRatio 0.9 makes each card
 * about 1.11 times as tall as it is wide.
 */
@Composable
internal fun ListProducts(list: List<SubscriptionPackage>, sp: SubscriptionPackage?, onPressed: (SubscriptionPackage) -> Unit) {
    // When sp is null this needs a non-empty list, because last() throws NoSuchElementException on
    // an empty one. Only the first list is used; a new sp replaces the shown selection, so it stays
    // the package the screen buys.
    val selectedItem = remember(sp) { mutableStateOf(sp ?: list.last()) }

    // Computed once from the first list size: 1.5 for exactly two packages, 1.0 otherwise.
    val weight = remember {
        when {
            list.size > 2 -> 1.0F
            list.size > 1 -> 1.5F
            else -> 1.0F
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimens.smallSpacing),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        // Selection is matched by store productId, so two packages sharing an id are both drawn as
        // selected.
        list.forEachIndexed { _, package1 ->
            val isSelected = (selectedItem.value.storePackage.productId == package1.storePackage.productId)
            Box(
                modifier = Modifier
                    .weight(weight)
                    .aspectRatio(0.9F),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The local selection is updated before the callback, so the highlight moves on
                // the same tap.
                HorizontalSubsVideoItem(
                    isSelected = isSelected,
                    subPackage = package1,
                    onClick = {
                        selectedItem.value = package1
                        onPressed.invoke(package1)
                    }
                )
            }
        }
    }
}

/**
 * Footer with a Restore button that posts SubscriptionAction.Restore, links to the terms and the
 * privacy policy, and terms text loaded from an app asset.
 */
@Composable
private fun FooterView(model: SubscriptionViewModel) {
    Column(
        modifier = Modifier.padding(horizontal = AppDimens.smallSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        //Restore, Term of use, Privacy Policy
        Row(horizontalArrangement = Arrangement.Center) {
            TextButton(onClick = { model.postAction(SubscriptionAction.Restore) }) {
                Text(text = "Restore")
            }
            Text(text = "|", style = AppTextStyle.typography.labelSmall)
            FooterItem(title = "Term of use", AppEnvConfig.termUrl)
            Text(text = "|", style = AppTextStyle.typography.labelSmall)
            FooterItem(title = "Privacy Policy", AppEnvConfig.policyUrl)
        }

        VSpacing()
        //Text notice
        val context = LocalContext.current
        // Not remembered, so the asset is read again on every recomposition of the footer.
        val text = context.readTextFromAsset("text/subscription_tos.txt")
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = AppDimens.smallSpacing),
            style = AppTextStyle.typography.labelSmall.copy(
                color = AppThemeManager.colorTheme.textColor1,
                fontSize = 12.sp
            )
        )
        VSpacing(AppDimens.extraLargeSpacing)
    }

}

/**
 * Text button that opens link in an external viewer through ACTION_VIEW. Any exception, such as no
 * app able to handle the URI, is caught, and the tap then does nothing.
 */
@Composable
private fun FooterItem(title: String, link: String) {
    val style = AppTextStyle.typography.labelSmall
    val context = LocalContext.current.applicationContext
    TextButton(onClick = {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            // The context is the application context, not an activity, so starting an activity
            // from it needs FLAG_ACTIVITY_NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ContextCompat.startActivity(context, intent, null)
        } catch (e: Exception) {
        }
    }) { Text(text = title, style = style) }
}

/**
 * Adds the paywall rows in order: video, benefits, a gap, then either the horizontal package list
 * with the purchase button or one row per package, and finally the footer. The outer Box scope is
 * handed to the video and benefits items.
 */
private fun LazyListScope.subscriptionLazyContent(
    subscriptionMode: SubsVideoMode,
    subPackages: List<SubscriptionPackage>,
    thisBox: BoxScope,
    viewModel: SubscriptionViewModel,
    activity: Activity,
    selectedItem: MutableState<SubscriptionPackage?>
) {
    item { SubscriptionVideoItem(thisBox)(this) }

    item { SubscriptionBenefitsItem(thisBox)(this) }

    item(content = ComposableSingletonsSubscriptionScreen.listGap)

    // Only horizontal mode has a single purchase button, which acts on the shared selected
    // package.
    if (subscriptionMode == SubsVideoMode.HORIZONTAL) {
        item {
            SubscriptionPackageList(subPackages, selectedItem)(this)
        }
        item {
            VSpacing(AppDimens.largeSpacing)
            Text(
                text = "Renews automatically. Cancel anytime.",
                style = AppTextStyle.typography.body1,
            )

            VSpacing(AppDimens.regularSpacing)
            // RoundedCornerShape(50) means 50 percent corners, giving a pill. The trailing
            // vertical padding sits inside the clickable area, so the whole pill responds to taps.
            Box(
                modifier = Modifier
                    .padding(horizontal = AppDimens.mediumSpacing)
                    .clip(RoundedCornerShape(50))
                    .background(AppColor.white)
                    .clickableSingle(onClick = SubscriptionPurchaseClick(selectedItem, viewModel, activity))
                    .padding(vertical = AppDimens.regularSpacing),
                contentAlignment = Alignment.Center,
            ) {
                // Shows Buy Now only for a lifetime package; a null selection also shows Subscribe
                // Now.
                Text(
                    text = if (selectedItem.value?.isLifeTime == true) "Buy Now" else "Subscribe Now",
                    style = AppTextStyle.typography.button.copy(
                        color = AppColor.black,
                    )
                )
            }
        }
    } else {
        // Vertical mode emits no package rows for an empty list, so the gap is followed directly
        // by the footer.
        if (subPackages.isNotEmpty()) {
            items(
                subPackages.size,
                key = SubscriptionKeyProvider,
            ) { index ->
                SubscriptionPackageItems(subPackages, viewModel, activity)(this, index)
            }
        }
    }

    // The footer always comes last, in both modes.
    item {
        VSpacing(20.dp)
        FooterView(viewModel)
    }
}
