/*
 * Shows a help-setup detail inside a modal bottom sheet, either as a native list of numbered steps
 * or as an embedded web page. DetailSpeakerInfo reads viewState from HelpSetUpViewModel and picks
 * the branch from state.isUrl. In the step branch it builds rows from TitleAndContentStep and
 * DividerStep, and in the web branch it loads state.detail in a WebView. Each close icon posts an
 * action back to the view model, and an effect hides the sheet once detail becomes null. The
 * branch casts detail to Int or String, so the state must always pair isUrl with a matching detail
 * type.
 */
package co.garrebex.speakerconnect.ui.features.helpsetup.compose

import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.garrebex.speakerconnect.activity.MainActivity
import co.garrebex.speakerconnect.base.BaseBottomSheet
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.features.helpsetup.HelpSetUpAction
import co.garrebex.speakerconnect.ui.features.helpsetup.HelpSetUpViewModel
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.BluetoothUtil
import co.garrebex.speakerconnect.util.clickableSingle
import dorvedex.FaIcon
import dorvedex.FaIcons
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DetailSpeakerInfo(
    modalBottomSheetState: ModalBottomSheetState,
    model: HelpSetUpViewModel = hiltViewModel()
) {
    // The composable must be hosted in MainActivity, or this cast throws ClassCastException. The
    // activity is only used to open Bluetooth settings.
    val activity = LocalContext.current as MainActivity
    val scope = rememberCoroutineScope()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // sheet does not react to state changes while the screen is in the background.
    val state by model.viewState.collectAsStateWithLifecycle()
    // This re-runs each time detail changes. It hides the sheet when detail is cleared; a
    // non-null value leaves the sheet's visibility as it is.
    LaunchedEffect(state.detail) {
        if (state.detail == null) {
            // hide() suspends while it animates. Launching it in the remembered scope means a
            // later key change does not cancel the animation, because that scope is not tied to
            // this effect.
            scope.launch {
                modalBottomSheetState.hide()
            }
        }
    }

    // The content lambda can run while the sheet is hidden. The check inside it keeps the
    // detail-specific UI, and its casts, from running until detail is set.
    BaseBottomSheet(
        modalBottomSheetState,
        AppColor.transparent,
        detailConntentView = {
            if (modalBottomSheetState.isVisible && state.detail != null) {
                // Only an exact false selects the step list; any other isUrl value takes the web
                // branch and treats detail as a URL string.
                if (state.isUrl == false) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(AppColor.color222)
                            .padding(horizontal = 16.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The two stacked spacers give a 20 + 8 = 28dp gap above the close icon.
                        item { VSpacing(20.dp) }
                        item { VSpacing(8.dp) }
                        item {
                            FaIcon(
                                FaIcons.Times,
                                modifier = Modifier.clickableSingle {
                                    // This only posts an action. The sheet closes only if the view
                                    // model then clears detail, which lets the effect above call
                                    // hide().
                                    model.postAction(HelpSetUpAction.SellectSpeaker())
                                },
                                size = 24.dp,
                                tint = AppColor.white
                            )
                        }
                        item { DividerStep() }
                        item {
                            TitleAndContentStep(
                                1,
                                "Allow Bluetooth Access",
                                "Make your headphone \u201cready to pair\u201d by pushing the power switch to the Bluetooth icon and hold until you hear the command \u201cready to pair.\u201d"
                            )
                            VSpacing(8.dp)
                            Text(
                                text = "Turn on",
                                modifier = Modifier
                                    .background(AppColor.white, RoundedCornerShape(16.dp))
                                    .clickableSingle {
                                        // The step's button does not enable Bluetooth itself; it
                                        // hands the hosting activity to BluetoothUtil, which opens
                                        // the Bluetooth settings.
                                        BluetoothUtil.openBluetoothSettings(activity)
                                    }
                                    .padding(horizontal = 12.dp, vertical = 8.dp),
                                style = AppTextStyle.typography.caption.copy(
                                    color = AppColor.black,
                                    fontWeight = FontWeight.SemiBold
                                )
                            )
                        }
                        item { DividerStep() }
                        item {
                            TitleAndContentStep(
                                2,
                                "Title",
                                "Make your headphone \u201cready to pair\u201d by pushing the power switch to the Bluetooth icon and hold until you hear the command \u201cready to pair.\u201d"
                            )
                            VSpacing(8.dp)
                            Image(
                                painter = painterResource(state.detail as Int),
                                contentDescription = ""
                            )
                        }
                        // The list ends with divider, 16dp, divider, then 16 + 40 = 56dp of empty
                        // space, so the last step can scroll clear of the sheet's bottom edge.
                        item { DividerStep() }
                        item { VSpacing(16.dp) }
                        item { DividerStep() }
                        item { VSpacing(16.dp) }
                        item { VSpacing(40.dp) }
                    }
                } else {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(AppColor.white)
                    ) {
                        // factory creates the WebView once. The update lambda reads state.detail,
                        // so it runs again on each later change to detail and loads the new URL
                        // into the same WebView. The 50dp top padding leaves room for the close
                        // icon, which reaches 20 + 24 = 44dp from the top.
                        AndroidView(
                            factory = { context ->
                                WebView(context).apply {
                                    // The two callbacks given to the client are empty lambdas.
                                    // JavaScript is switched on before the first load, which
                                    // happens in update.
                                    webViewClient = MkWebViewClient({}, {})
                                    settings.javaScriptEnabled = true
                                }
                            },
                            modifier = Modifier
                                .padding(top = 50.dp)
                                .background(AppColor.white),
                            update = {
                                it.loadUrl(state.detail as String)
                            }
                        )
                        // This icon is declared after the AndroidView in the same Box, so it is
                        // drawn on top of the web page. It posts the web-specific
                        // SellectSpeakerWeb action rather than SellectSpeaker.
                        FaIcon(
                            FaIcons.Times,
                            modifier = Modifier
                                .align(Alignment.TopStart)
                                .padding(start = 20.dp, top = 20.dp)
                                .background(AppColor.transparent)
                                .clickableSingle {
                                    model.postAction(HelpSetUpAction.SellectSpeakerWeb())
                                },
                            size = 24.dp,
                            tint = AppColor.black
                        )
                    }
                }
            }
        },
        onClose = {

        }
    )
}

@Composable
internal fun DividerStep() {
    // Padding is applied before height, so the 1.5dp line sits inside 16dp of space on every side,
    // and the whole divider takes 1.5 + 32 = 33.5dp of height. The gradient fades from transparent
    // at both ends to 15% white in the middle.
    Box(
        modifier = Modifier
            .padding(16.dp)
            .height(1.5.dp)
            .fillMaxWidth()
            .background(
                Brush.horizontalGradient(
                    listOf(
                        AppColor.white.copy(alpha = 0f),
                        AppColor.white.copy(alpha = 0.15f),
                        AppColor.white.copy(alpha = 0f)
                    )
                )
            )
    )
}


@Composable
internal fun TitleAndContentStep(step: Int, title: String, content: String) {
    // The badge, title and body are all derived from the caption style, so a change to caption
    // affects all three.
    val style = AppTextStyle.typography.caption
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            // RoundedCornerShape(50) means 50 percent corners, so the 32dp box becomes a circle
            // with a 1dp outline. Its transparent fill leaves the sheet's background visible.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .border(1.dp, AppColor.color939, RoundedCornerShape(50))
                    .background(AppColor.transparent, RoundedCornerShape(50)),
                contentAlignment = Alignment.Center
            ) {
                // The step number is shown as its decimal text, so step 1 appears as "1". Large
                // numbers are not clipped or shrunk to fit the 32dp badge.
                Text(
                    text = step.toString(),
                    style = style.copy(fontWeight = FontWeight.SemiBold)
                )
            }
            HSpacing(16.dp)
            Text(
                text = title,
                style = style.copy(fontWeight = FontWeight.Bold)
            )
        }
        VSpacing(8.dp)
        Text(
            text = content,
            style = style.copy(color = AppColor.colorE8E, fontWeight = FontWeight.Normal)
        )
    }
}
