/*
 * Builds the sound effect screen, a tab bar that switches between a normal and an advanced effect
 * panel. EffectScreen gets two view models from Hilt and collects each one's state with lifecycle
 * awareness. It hands both states and both postAction functions to the stateless EffectContent.
 * EffectContent keeps only the selected tab index and composes one panel at a time, and each panel
 * sends its actions back to its own view model. A preview drives EffectContent with fixed sample
 * data and handlers that do nothing.
 */
package co.garrebex.speakerconnect.ui.features.effect

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.data.sound_effect.Booster
import co.garrebex.speakerconnect.data.sound_effect.Preset
import co.garrebex.speakerconnect.data.sound_effect.PresetBand
import co.garrebex.speakerconnect.data.sound_effect.PresetType
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.features.effect.tab_advance.TabAdvanceEffectAction
import co.garrebex.speakerconnect.ui.features.effect.tab_advance.TabAdvanceEffectContent
import co.garrebex.speakerconnect.ui.features.effect.tab_advance.TabAdvanceEffectState
import co.garrebex.speakerconnect.ui.features.effect.tab_advance.TabAdvanceEffectViewModel
import co.garrebex.speakerconnect.ui.features.effect.tab_normal.PresetTabType
import co.garrebex.speakerconnect.ui.features.effect.tab_normal.TabNormalEffectAction
import co.garrebex.speakerconnect.ui.features.effect.tab_normal.TabNormalEffectContent
import co.garrebex.speakerconnect.ui.features.effect.tab_normal.TabNormalEffectState
import co.garrebex.speakerconnect.ui.features.effect.tab_normal.TabNormalEffectViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import co.garrebex.speakerconnect.widget.MyScrollableTabRow

/**
 * Both view models default to hiltViewModel(), so a caller normally supplies only isPremium and
 * navController, while a test can inject its own instances.
 */
@Composable
fun EffectScreen(
    tabNormalViewModel: TabNormalEffectViewModel = hiltViewModel(),
    tabAdvanceViewModel: TabAdvanceEffectViewModel = hiltViewModel(),
    isPremium: Boolean,
    navController: NavHostController
) {
    // Both states are collected even while only one tab is visible, so the panel a user switches
    // to already shows its latest state; collection runs only while the lifecycle is at least
    // STARTED.
    val tabNormalViewState by tabNormalViewModel.viewState.collectAsStateWithLifecycle()
    val tabAdvanceViewState by tabAdvanceViewModel.viewState.collectAsStateWithLifecycle()

    // The method references are bound to these exact view model instances, so actions from each
    // panel reach only the view model whose state that panel renders.
    EffectContent(
        isPremium = isPremium,
        tabNormalViewState = tabNormalViewState,
        tabAdvanceViewState = tabAdvanceViewState,
        postActionTabNormal = tabNormalViewModel::postAction,
        postActionTabAdvance = tabAdvanceViewModel::postAction,
        navController = navController
    )
}

@Composable
fun EffectContent(
    modifier: Modifier = Modifier,
    isPremium: Boolean,
    tabNormalViewState: TabNormalEffectState,
    tabAdvanceViewState: TabAdvanceEffectState,
    postActionTabNormal: (TabNormalEffectAction) -> Unit,
    postActionTabAdvance: (TabAdvanceEffectAction) -> Unit,
    navController: NavHostController
) {
    // The selection lives in composition state rather than a view model, so it starts at index 0
    // (the first EffectTabType) whenever this composable enters composition, and plain remember
    // does not keep it across activity recreation.
    var selectedTabIndex by remember { mutableIntStateOf(0) }
    // The index maps to the enum by declaration order, so index 1 yields the second declared
    // constant; TabBar produces indices from the same values() array, which keeps them in range.
    val tab = remember(selectedTabIndex) {
        EffectTabType.values()[selectedTabIndex]
    }
    BaseView {
        Column(
            modifier
                .fillMaxSize()
                .background(AppColor.background)
        ) {
            VSpacing(8.dp)
            // Assigning the tapped index recomposes this function, and the keyed remember above
            // then recomputes tab.
            TabBar(selectedTabIndex) {
                selectedTabIndex = it
            }
            // Only the selected panel is in composition, so anything a panel remembers locally is
            // discarded when the user switches away and rebuilt on return.
            when (tab) {
                EffectTabType.Normal -> {
                    TabNormalEffectContent(
                        isPremium = isPremium,
                        viewState = tabNormalViewState,
                        postAction = postActionTabNormal,
                        navController = navController
                    )
                }
                EffectTabType.Advance -> {
                    TabAdvanceEffectContent(
                        isPremium = isPremium,
                        viewState = tabAdvanceViewState,
                        postAction = postActionTabAdvance,
                        navController = navController
                    )
                }
            }
        }
    }
}

/**
 * The sample data below gives the preview a populated normal tab, and the advanced tab uses its
 * default state.
 */
@Preview
@Composable
private fun Preview() {
    // There are ten bands labelled 32Hz through 16kHz, with slider values between 0 and 100.
    val presetBands = listOf(
        PresetBand(
            name = "32Hz",
            hz = 32,
            value = 100f
        ),
        PresetBand(
            name = "64Hz",
            hz = 32,
            value = 100f
        ),
        PresetBand(
            name = "125Hz",
            hz = 32,
            value = 5f
        ),
        PresetBand(
            name = "250Hz",
            hz = 32,
            value = 0f
        ),
        PresetBand(
            name = "500Hz",
            hz = 32,
            value = 50f
        ),
        PresetBand(
            name = "1kHz",
            hz = 32,
            value = 50f
        ),
        PresetBand(
            name = "2kHz",
            hz = 32,
            value = 10f
        ),
        PresetBand(
            name = "4kHz",
            hz = 32,
            value = 50f
        ),
        PresetBand(
            name = "8kHz",
            hz = 32,
            value = 100f
        ),
        PresetBand(
            name = "16kHz",
            hz = 32,
            value = 100f
        ),
    )

    // All three presets share the same band list, the same sortOrder of 0 and the Customize type,
    // so they differ only in id and name.
    val presets = listOf(
        Preset(
            idPreset = "default_acoustic",
            name = "Acoustic",
            bands = presetBands,
            sortOrder = 0,
            type = PresetType.Customize.type,
        ),
        Preset(
            idPreset = "default_bass_booster",
            name = "Bass Booster",
            bands = presetBands,
            sortOrder = 0,
            type = PresetType.Customize.type,
        ),
        Preset(
            idPreset = "default_bass_reducer",
            name = "Bass Reducer",
            bands = presetBands,
            sortOrder = 0,
            type = PresetType.Customize.type,
        )
    )

    // Preview state shows a non-premium user editing the first preset, with the booster on and the
    // equalizer off, on the MyPreset preset tab.
    EffectContent(
        modifier = Modifier.background(AppColor.background),
        isPremium = false,
        tabNormalViewState = TabNormalEffectState(
            currentSelectedPreset = presets[0],
            listPreset = presets,
            editingPreset = true,
            isBoosterEnabled = true,
            isEqualizerEnabled = false,
            currentSelectedPresetTab = PresetTabType.MyPreset,
            booster = Booster(
                volumeValue = 100,
                bassValue = 100
            )
        ),
        tabAdvanceViewState = TabAdvanceEffectState(),
        postActionTabNormal = {},
        postActionTabAdvance = {},
        navController = NavHostController(LocalContext.current)
    )
}

/**
 * Stateless tab strip: it draws a label for every EffectTabType and reports taps through onClick,
 * leaving the selected index owned by the caller.
 */
@Composable
private fun TabBar(selectedTabIndex: Int, onClick: (Int) -> Unit) {
    MyScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        containerColor = AppColor.background,
        contentColor = AppColor.white,
        edgePadding = 16.dp,
        divider = {},
    ) {
        // forEachIndexed walks values() in the same order EffectContent uses to turn an index back
        // into a tab, so the two must stay on the same array.
        EffectTabType.values().forEachIndexed { index, tab ->
            // Selected tab is fully opaque, the others are dimmed
            val color = remember(selectedTabIndex, index) {
                // The first argument of Color.copy is alpha, so the selected label is drawn fully
                // white and the others are drawn at half opacity.
                Color.White.copy(if (selectedTabIndex == index) 1f else 0.5f)
            }
            Text(
                modifier = Modifier
                    .clickableSingle {
                        // Only the index is passed back, so nothing changes on screen until the
                        // caller updates selectedTabIndex and recomposes.
                        onClick(index)
                    }
                    .padding(
                        horizontal = AppDimens.smallSpacing,
                        vertical = 12.dp
                    ),
                text = stringResource(tab.stringId),
                style = AppTextStyle.typography.button.copy(color = color)
            )
        }
    }
}
