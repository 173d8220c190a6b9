/*
 * Shows the sound-effect editor as a full-screen dialog. A header bar holds a close button, the FX
 * title and, for non-premium users only, a crown button. EqualizerSettingsDialog gets the
 * normal-tab and advanced-tab view models through Hilt and collects their view states with
 * lifecycle awareness. It passes those states and each model's postAction to the stateless
 * DialogContent, which stacks HeaderBar above EffectContent. Actions from the editor go straight
 * to the view models, and the updated states come back down on recomposition. Close and back
 * presses go to onDismiss, and the crown goes to onSubscribe.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_normal

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import co.garrebex.speakerconnect.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.material3.Text
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.data.sound_effect.Booster
import co.garrebex.speakerconnect.data.sound_effect.Preset
import co.garrebex.speakerconnect.data.sound_effect.PresetBand
import co.garrebex.speakerconnect.data.sound_effect.PresetType
import co.garrebex.speakerconnect.ui.composables.AppBarButton
import co.garrebex.speakerconnect.ui.features.effect.EffectContent
import co.garrebex.speakerconnect.ui.features.effect.tab_advance.TabAdvanceEffectAction
import co.garrebex.speakerconnect.ui.features.effect.tab_advance.TabAdvanceEffectState
import co.garrebex.speakerconnect.ui.features.effect.tab_advance.TabAdvanceEffectViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle

/**
 * Icon content that draws the close drawable with Color.Unspecified, which applies no tint so the
 * drawable keeps its own colours. The null content description means accessibility services skip
 * it.
 */
val icClose: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_close),
        null,
        tint = Color.Unspecified
    )
}

/**
 * Works like icClose but for the crown drawable, also untinted and without a content description.
 */
val icCrown: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_crown),
        null,
        tint = Color.Unspecified
    )
}

/**
 * Both view models default to hiltViewModel(), which scopes them to the nearest
 * ViewModelStoreOwner, so any other caller in that scope gets the same instances. Passing them
 * explicitly overrides this.
 */
@Composable
fun EqualizerSettingsDialog(
    isPremium: Boolean,
    onDismiss: () -> Unit,
    onSubscribe: () -> Unit,
    navController: NavHostController,
    viewModelNormal: TabNormalEffectViewModel = hiltViewModel(),
    viewModelAdvance: TabAdvanceEffectViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and each
    // new state recomposes the dialog content.
    val viewStateNormal by viewModelNormal.viewState.collectAsStateWithLifecycle()
    val viewStateAdvance by viewModelAdvance.viewState.collectAsStateWithLifecycle()

    // usePlatformDefaultWidth = false removes the platform's default dialog width, so the
    // fillMaxSize column in DialogContent covers the whole window. onDismissRequest fires on a
    // back press or a tap outside the content.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The postAction method references let the stateless content send actions without holding
        // the view models. This is what lets Preview render it with fixed states and no-op
        // callbacks.
        DialogContent(
            isPremium = isPremium,
            onDismissRequest = onDismiss,
            onClickCrown = onSubscribe,
            tabNormalViewState = viewStateNormal,
            tabAdvanceViewState = viewStateAdvance,
            postActionNormal = viewModelNormal::postAction,
            navController = navController,
            postActionAdvance = viewModelAdvance::postAction
        )
    }
}

@Composable
private fun DialogContent(
    isPremium: Boolean,
    onDismissRequest: () -> Unit,
    onClickCrown: () -> Unit,
    tabNormalViewState: TabNormalEffectState,
    tabAdvanceViewState: TabAdvanceEffectState,
    postActionNormal: (TabNormalEffectAction) -> Unit,
    navController: NavHostController,
    postActionAdvance: (TabAdvanceEffectAction) -> Unit
) {
    // The column fills the dialog and paints AppColor.background behind both the header and the
    // editor.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.background)
    ) {
        HeaderBar(
            isPremium = isPremium,
            onClickClose = onDismissRequest,
            onClickCrown = onClickCrown
        )

        // EffectContent receives both tab states and both action callbacks, so each action goes
        // straight to the matching view model's postAction.
        EffectContent(
            isPremium = isPremium,
            tabNormalViewState = tabNormalViewState,
            tabAdvanceViewState = tabAdvanceViewState,
            postActionTabNormal = postActionNormal,
            navController = navController,
            postActionTabAdvance = postActionAdvance,
        )
    }
}

@Composable
private fun HeaderBar(
    isPremium: Boolean,
    onClickClose: () -> Unit,
    onClickCrown: () -> Unit
) {
    // Puts the close button on the left, the weighted title in the middle and the fixed-size crown
    // slot on the right.
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppBarButton(
            onClickClose,
            iconContent = {
                Icon(
                    painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    tint = AppColor.icon,
                    modifier = Modifier
                        .height(AppDimens.appBarButtonHeight)
                        .width(AppDimens.appBarButtonWidth)
                )
            }
        )

        // weight(1f) gives the title all the width left over after the two side slots, and
        // TextAlign.Center centres the text within that width.
        Text(
            "FX",
            style = AppTextStyle.typography.subtitle1.copy(fontWeight = FontWeight.SemiBold),
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(1f)
        )

        // Fixed-size slot keeps the title centred whether or not the crown button is shown
        Box(
            modifier = Modifier
                .height(AppDimens.appBarButtonHeight)
                .width(AppDimens.appBarButtonWidth)
        ) {
            // The crown button appears only when isPremium is false, and tapping it calls
            // onClickCrown. Premium users see an empty slot of the same size.
            if (!isPremium) {
                AppBarButton(onClickCrown, iconContent = {
                    Icon(
                        painterResource(R.drawable.ic_crown),
                        contentDescription = null,
                        tint = AppColor.icon
                    )
                })
            }
        }
    }
}

/**
 * Renders the dialog content with fixed sample data and no-op callbacks, so it needs no view
 * models and no Hilt.
 */
@Composable
private fun Preview() {
    // Three sample presets whose ten bands are identical. Only the id and name differ.
    val presets = listOf(
        Preset(
            idPreset = "default_acoustic",
            name = "Acoustic",
            bands = listOf(
                PresetBand("32Hz", 32, 100f),
                PresetBand("64Hz", 32, 100f),
                PresetBand("125Hz", 32, 5f),
                PresetBand("250Hz", 32, 0f),
                PresetBand("500Hz", 32, 50f),
                PresetBand("1kHz", 32, 50f),
                PresetBand("2kHz", 32, 10f),
                PresetBand("4kHz", 32, 50f),
                PresetBand("8kHz", 32, 100f),
                PresetBand("16kHz", 32, 100f)
            ),
            sortOrder = 0,
            type = PresetType.Customize.type
        ),
        Preset(
            idPreset = "default_bass_booster",
            name = "Bass Booster",
            bands = listOf(
                PresetBand("32Hz", 32, 100f),
                PresetBand("64Hz", 32, 100f),
                PresetBand("125Hz", 32, 5f),
                PresetBand("250Hz", 32, 0f),
                PresetBand("500Hz", 32, 50f),
                PresetBand("1kHz", 32, 50f),
                PresetBand("2kHz", 32, 10f),
                PresetBand("4kHz", 32, 50f),
                PresetBand("8kHz", 32, 100f),
                PresetBand("16kHz", 32, 100f)
            ),
            sortOrder = 0,
            type = PresetType.Customize.type
        ),
        Preset(
            idPreset = "default_bass_reducer",
            name = "Bass Reducer",
            bands = listOf(
                PresetBand("32Hz", 32, 100f),
                PresetBand("64Hz", 32, 100f),
                PresetBand("125Hz", 32, 5f),
                PresetBand("250Hz", 32, 0f),
                PresetBand("500Hz", 32, 50f),
                PresetBand("1kHz", 32, 50f),
                PresetBand("2kHz", 32, 10f),
                PresetBand("4kHz", 32, 50f),
                PresetBand("8kHz", 32, 100f),
                PresetBand("16kHz", 32, 100f)
            ),
            sortOrder = 0,
            type = PresetType.Customize.type
        )
    )

    // first() throws on an empty list. The list here always holds three presets, so Acoustic is
    // the selected one.
    val selectedPreset = presets.first()

    // In this sample state both the booster and the equalizer are enabled, and the MyPreset tab is
    // selected.
    val viewStateNormal = TabNormalEffectState(
        currentSelectedPreset = selectedPreset,
        listPreset = presets,
        isBoosterEnabled = true,
        isEqualizerEnabled = true,
        currentSelectedPresetTab = PresetTabType.MyPreset,
        booster = Booster(100, 100)
    )
    // Builds a controller straight from the current context so DialogContent can be rendered
    // outside a navigation host.
    val navController = NavHostController(LocalContext.current)

    // isPremium = true leaves the crown slot empty, and TabAdvanceEffectState() uses its default
    // values.
    DialogContent(
        isPremium = true,
        onDismissRequest = {},
        onClickCrown = {},
        tabNormalViewState = viewStateNormal,
        tabAdvanceViewState = TabAdvanceEffectState(),
        postActionNormal = {},
        navController = navController,
        postActionAdvance = {}
    )
}
