/*
 * Builds the advanced-effects tab in Jetpack Compose: a 3D sound card and a noise cancelling card.
 * The 3D sound card holds a reverb preset menu, a reverb level slider, an auto reverb on/off menu
 * and a draggable pan pad. TabAdvanceEffectContent is the only public entry point. It reads every
 * value from a TabAdvanceEffectState and sends each user change back as a TabAdvanceEffectAction
 * through postAction. The private composables keep no feature state of their own, only which
 * dropdown is open. The pan pad maps pixel drags to values in -1..1 per axis and maps stereoPan
 * back to pixels, so the puck only moves once the caller feeds the new state back. For non-premium
 * users both feature switches open the subscription screen instead of posting an update.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_advance

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.data.sound_effect.StereoPan
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.navigateWithArg
import co.garrebex.speakerconnect.ui.composables.HDivider
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.composables.OnOffSwitch
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.features.subscription.SubscriptionArg
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import co.garrebex.speakerconnect.util.conditional
import co.garrebex.speakerconnect.util.crop
import dorvedex.FaIcon
import kotlinx.coroutines.delay
import kotlin.math.roundToInt
import unnamed.ReverbPresets.ReverbPreset

/**
 * Padding in dp around the whole tab. Sound3dView also subtracts it twice from the screen width to
 * size the pan pad, so the pad fits between the side paddings.
 */
private const val EQ_SCREEN_PADDING = 16

/**
 * Row with the auto reverb label and its status, plus a two-item Off/On menu. The caller owns the
 * open flag and passes it in as isExpanded. A tap only asks to open the menu through
 * updateExpanded(true). Choosing an item reports false or true and then closes the menu. While 3D
 * sound is off, the text dims to half alpha and the menu stays hidden.
 */
@Composable
private fun AutoReverbDropDown(
    is3DEnabled: Boolean,
    isEnabled: Boolean,
    isExpanded: Boolean, onUpdateValue: (Boolean) -> Unit, updateExpanded: (Boolean) -> Unit
) {
    // Recomputed only when is3DEnabled changes. Alpha 0.5 is how the row shows that it cannot be
    // used.
    val textColor = remember(is3DEnabled) {
        Color.White.copy(alpha = if (is3DEnabled) 1f else 0.5f)
    }
    // Reflects the auto setting itself, separately from whether the row can be tapped.
    val statusText = remember(isEnabled) { if (isEnabled) "Enabled" else "Disabled" }
    Box {
        Row(
            modifier = Modifier
                .conditional(is3DEnabled) {
                    clickableSingle {
                        updateExpanded(true)
                    }
                }
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.auto),
                style = AppTextStyle.typography.button.copy(color = textColor)
            )
            Text(
                text = statusText,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                style = AppTextStyle.typography.button.copy(color = textColor)
            )
            HSpacing(8.dp)
            FaIcon(
                faIcon = FaIcon.SolidIcon(61560),
                size = 22.dp,
                tint = textColor
            )
        }
        // Both flags must be true to show the menu. If 3D is switched off while the menu is open,
        // it disappears without the caller's flag being cleared. Tapping outside reports false.
        DropdownMenu(
            expanded = is3DEnabled && isExpanded,
            onDismissRequest = {
                updateExpanded(false)
            },
            modifier = Modifier
                .width(300.dp)
                .crop(vertical = 8.dp)
                .clip(RoundedCornerShape(8.dp))
                .padding(0.dp)
                .background(AppColor.color222)
        ) {
            // Each item reports its value first and then closes the menu, so the caller sees the
            // choice before the menu disappears.
            DropdownMenuItem(
                text = { Text(stringResource(R.string.off)) },
                onClick = {
                    onUpdateValue(false)
                    updateExpanded(false)
                }
            )
            HDivider()
            DropdownMenuItem(
                text = { Text(stringResource(R.string.on)) },
                onClick = {
                    onUpdateValue(true)
                    updateExpanded(false)
                },

                )
        }
    }
}

/**
 * Pan pad: a background image with a puck centred in it and offset by stereoPan scaled to pixels.
 * Drags move the puck relative to its current state-driven position, clamp it, and report
 * normalized coordinates through onValueChange. onDragStart and onDragEnd bracket each gesture.
 */
@Composable
private fun DraggableCircleInCircle(
    enabled: Boolean,
    containerSize: Dp = 200.dp,
    innerCircleSize: Dp = 48.dp,
    stereoPan: StereoPan,
    onDragStart: () -> Unit,
    onDragEnd: () -> Unit,
    onValueChange: (Float, Float) -> Unit,
) {
    val density = LocalDensity.current
    // Calculate the max movement range
    val maxOffset = remember(density, containerSize, innerCircleSize) {
        // Travel from the centre in pixels on each axis. Example: a 328dp container and a 48dp
        // puck at density 2 give (656 - 96) / 2 = 280 px.
        with(density) { (containerSize.toPx() - innerCircleSize.toPx()) / 2f }
    }

    // Position of the inner circle
    val offsetX by rememberUpdatedState(stereoPan.x * maxOffset)
    // rememberUpdatedState lets the long-lived gesture handler read the newest offsets without
    // restarting pointerInput. Example: stereoPan.x = 0.5 with maxOffset 280 gives offsetX 140 px.
    val offsetY by rememberUpdatedState(stereoPan.y * maxOffset)

    // Keyed on Unit, so the drag detector is installed once and not rebuilt on each recomposition.
    val modifier = Modifier.pointerInput(Unit) {
        // Each drag event adds the delta to the current offset and clamps each axis separately, so
        // the puck can reach the corners of a square. Example: offsetX 250 plus a 60 px drag gives
        // 310, clamped to 280, which reports x = 1.0.
        detectDragGestures(
            onDragStart = {
                onDragStart()
            },
            onDragEnd = {
                onDragEnd()
            },
            onDrag = { change, dragAmount ->
                change.consume()
                // Keep the inner circle inside the container and report the position relative to the range
                val newX = (offsetX + dragAmount.x).coerceIn(-maxOffset, maxOffset)
                val newY = (offsetY + dragAmount.y).coerceIn(-maxOffset, maxOffset)
                onValueChange(newX / maxOffset, newY / maxOffset)
            }
        )
    }

    // Picks the enabled or disabled background art; recomputed only when enabled changes.
    val drawable = remember(enabled) {
        if (enabled) R.drawable.background_sound_3d_enabled else R.drawable.background_sound_3d_disabled
    }
    Box(
        modifier = androidx.compose.ui.Modifier
            .size(containerSize),
        contentAlignment = Alignment.Center
    ) {
        // Outer container
        Box(
            modifier = androidx.compose.ui.Modifier
                .fillMaxSize()
                .padding(16.dp)
        ) {
            Image(
                painter = painterResource(drawable),
                contentDescription = null,
                modifier = androidx.compose.ui.Modifier.fillMaxSize()
            )
        }

        // The puck, its waves and the drag handler are attached only while 3D sound is on, so a
        // disabled pad shows just the background and takes no drags.
        if (enabled) {
            // The offset is applied before the pointer modifier, so the touch area moves together
            // with the drawn puck.
            WavesAnimation(
                size = innerCircleSize,
                modifier = androidx.compose.ui.Modifier
                    .offset { IntOffset(offsetX.roundToInt(), offsetY.roundToInt()) }
                    .then(modifier)
            )
        }
    }
}

/**
 * Header row: a crown icon for non-premium users, the title, and a switch. The switch callback is
 * passed through as is; premium gating happens in TabAdvanceEffectContent.
 */
@Composable
private fun NoiseCancellingHeader(
    isPremium: Boolean,
    isActive: Boolean,
    onValueChange: (Boolean) -> Unit
) {
    Row(
        modifier = androidx.compose.ui.Modifier
            .background(Color.White.copy(alpha = 0.05f))
            .height(64.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!isPremium) {
            Icon(
                painter = painterResource(id = R.drawable.ic_crown),
                contentDescription = null,
                modifier = androidx.compose.ui.Modifier.size(24.dp),
                tint = Color.Unspecified
            )
            HSpacing(8.dp)
        }
        Text(
            text = stringResource(R.string.noise_cancelling),
            modifier = androidx.compose.ui.Modifier.weight(1f),
            style = AppTextStyle.typography.subtitle1.copy(fontWeight = FontWeight.SemiBold)
        )
        OnOffSwitch(isActive = isActive, onValueChange = onValueChange)
    }
}

/**
 * Card with the noise cancelling header above a full-width image that shows the enabled or
 * disabled art.
 */
@Composable
private fun NoiseCancellingView(
    isPremium: Boolean,
    enabled: Boolean,
    onEnabledChange: (Boolean) -> Unit
) {
    val drawable = remember(enabled) {
        if (enabled) R.drawable.background_noise_cancelling_enabled else R.drawable.background_noise_cancelling_disabled
    }

    // The background is drawn and the content clipped with the same rounded shape, so the image
    // corners are rounded too.
    Column(
        modifier = androidx.compose.ui.Modifier
            .background(AppColor.color1B1, RoundedCornerShape(size = 20.dp))
            .clip(RoundedCornerShape(size = 20.dp))
    ) {
        NoiseCancellingHeader(isPremium, enabled, onEnabledChange)
        Image(
            painter = painterResource(drawable),
            contentDescription = null,
            modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * Reverb preset row and menu, following the same pattern as AutoReverbDropDown. The row shows the
 * title of currentReverb. The menu lists listReverb, and choosing an entry reports it and closes
 * the menu.
 */
@Composable
private fun PresetReverbDropDown(
    isEnabled: Boolean,
    isExpanded: Boolean,
    currentReverb: ReverbPreset,
    listReverb: List<ReverbPreset>,
    onClickItem: (ReverbPreset) -> Unit,
    updateExpanded: (Boolean) -> Unit,
) {
    val textColor = remember(isEnabled) {
        Color.White.copy(alpha = if (isEnabled) 1f else 0.5f)
    }
    Box {
        Row(
            modifier = Modifier
                .conditional(isEnabled) {
                    clickableSingle {
                        updateExpanded(true)
                    }
                }
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.reverb),
                style = AppTextStyle.typography.button.copy(color = textColor)
            )
            Text(
                text = stringResource(currentReverb.titleRes),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                style = AppTextStyle.typography.button.copy(color = textColor)
            )
            HSpacing(8.dp)
            FaIcon(
                faIcon = FaIcon.SolidIcon(61560),
                size = 22.dp,
                tint = textColor
            )
        }
        DropdownMenu(
            expanded = isExpanded && isEnabled,
            onDismissRequest = {
                updateExpanded(false)
            },
            modifier = Modifier
                .width(300.dp)
                .crop(vertical = 8.dp)
                .clip(RoundedCornerShape(8.dp))
                .padding(0.dp)
                .background(AppColor.color222)
        ) {
            // A divider goes before every entry except the first, so dividers appear only between
            // items. An empty list gives an empty menu.
            listReverb.forEachIndexed { i: Int, item: ReverbPreset ->
                if (i > 0) HDivider()
                DropdownMenuItem(
                    text = { Text(stringResource(item.titleRes)) },
                    onClick = {
                        onClickItem(item)
                        updateExpanded(false)
                    })
            }
        }
    }
}

/**
 * Same layout as NoiseCancellingHeader, with the 3D sound title.
 */
@Composable
private fun Sound3dHeader(
    isPremium: Boolean,
    isActive: Boolean,
    onValueChange: (Boolean) -> Unit
) {
    Row(
        modifier = androidx.compose.ui.Modifier
            .background(Color.White.copy(alpha = 0.05f))
            .height(64.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!isPremium) {
            Icon(
                painter = painterResource(id = R.drawable.ic_crown),
                contentDescription = null,
                modifier = androidx.compose.ui.Modifier
                    .size(24.dp),
                tint = Color.Unspecified
            )
            HSpacing(8.dp)
        }
        Text(
            text = stringResource(R.string._3d_sound),
            modifier = androidx.compose.ui.Modifier.weight(1f),
            style = AppTextStyle.typography.subtitle1.copy(fontWeight = FontWeight.SemiBold)
        )
        OnOffSwitch(onValueChange = onValueChange, isActive = isActive)
    }
}

/**
 * Settings block inside the 3D card: preset menu, reverb level slider and auto menu, separated by
 * dividers. Only the two menu-open flags live here. Preset, level and auto values come in as
 * parameters and leave through callbacks.
 */
@Composable
private fun Sound3dSettingView(
    isEnabled: Boolean,
    isAuto: Boolean,
    currentReverb: ReverbPreset,
    listReverb: List<ReverbPreset>,
    onClickItem: (ReverbPreset) -> Unit,
    onUpdateAuto: (Boolean) -> Unit,
    reverbValue: Float,
    onUpdateReverbValue: (Float) -> Unit
) {
    // Held with remember, not rememberSaveable, so an open menu survives recomposition but not a
    // configuration change.
    var dialogReverbVisible by remember {
        mutableStateOf(false)
    }
    var dialogAutoVisible by remember {
        mutableStateOf(false)
    }

    Column(
        androidx.compose.ui.Modifier
            .padding(horizontal = 16.dp)
            .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(12.dp))
    ) {
        // Positional arguments here rely on the parameter order currentReverb, listReverb,
        // onClickItem.
        PresetReverbDropDown(
            isEnabled = isEnabled,
            isExpanded = dialogReverbVisible,
            currentReverb,
            listReverb,
            onClickItem,
            updateExpanded = {
                dialogReverbVisible = it
            }
        )
        HDivider(color = AppColor.background)
        Box(androidx.compose.ui.Modifier.padding(horizontal = 4.dp, vertical = 12.dp)) {
            // Reports every move within 0..1 straight to the caller. While 3D sound is off it is
            // disabled and uses the grey disabled colours.
            Slider(
                value = reverbValue,
                onValueChange = onUpdateReverbValue,
                modifier = androidx.compose.ui.Modifier.height(16.dp),
                enabled = isEnabled,
                valueRange = 0f..1f,
                colors = SliderDefaults.colors(
                    thumbColor = Color.White,
                    activeTrackColor = Color.White,
                    inactiveTrackColor = Color.White.copy(alpha = 0.3f),
                    disabledThumbColor = AppColor.colorAAA,
                    disabledActiveTrackColor = AppColor.colorAAA,
                    disabledInactiveTrackColor = Color.White.copy(alpha = 0.2f)
                )
            )
        }
        HDivider(color = AppColor.background)
        // The 3D flag gates the row, while the auto value is passed as isEnabled, which drives
        // only the status text.
        AutoReverbDropDown(
            is3DEnabled = isEnabled,
            isEnabled = isAuto,
            isExpanded = dialogAutoVisible,
            onUpdateValue = onUpdateAuto,
            updateExpanded = {
                dialogAutoVisible = it
            }
        )
    }

}

/**
 * 3D sound card: header, settings, then the pan pad, with spacing between them. All callbacks are
 * forwarded unchanged.
 */
@Composable
private fun Sound3dView(
    currentReverb: ReverbPreset,
    isAutoReverb: Boolean,
    isPremium: Boolean,
    enabled: Boolean,
    listReverb: List<ReverbPreset>,
    reverbValue: Float,
    stereoPan: StereoPan,
    onStereoPanValueChange: (Float, Float) -> Unit,
    onUpdateReverbValue: (Float) -> Unit,
    onEnabledChange: (Boolean) -> Unit,
    onClickReverb: (ReverbPreset) -> Unit,
    onUpdateAuto: (Boolean) -> Unit,
    onDragStart: () -> Unit,
    onDragEnd: () -> Unit,
) {
    // Screen width in whole dp, read from the current configuration.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    Column(
        modifier = androidx.compose.ui.Modifier
            .background(AppColor.color1B1, RoundedCornerShape(20.dp))
            .clip(RoundedCornerShape(20.dp))
    ) {
        Sound3dHeader(isPremium, enabled, onEnabledChange)
        VSpacing()
        Sound3dSettingView(
            isEnabled = enabled,
            isAuto = isAutoReverb,
            currentReverb = currentReverb,
            listReverb = listReverb,
            onClickItem = onClickReverb,
            onUpdateAuto = onUpdateAuto,

            reverbValue = reverbValue,
            onUpdateReverbValue = onUpdateReverbValue
        )
        VSpacing()
        // The pad is a square as wide as the screen minus both side paddings. Example: 360dp - 2 ×
        // 16 = 328dp. The puck keeps its 48dp default.
        DraggableCircleInCircle(
            enabled = enabled,
            containerSize = (screenWidthDp - (2 * EQ_SCREEN_PADDING)).dp,
            stereoPan = stereoPan,
            onDragStart = onDragStart,
            onDragEnd = onDragEnd,
            onValueChange = onStereoPanValueChange
        )
        VSpacing()
    }
}

/**
 * Screen entry. It posts Init once, then lays out both cards in a vertical scroll. It maps each
 * callback to a TabAdvanceEffectAction. The two enable switches go to the subscription screen
 * instead when isPremium is false.
 */
@Composable
fun TabAdvanceEffectContent(
    isPremium: Boolean,
    viewState: TabAdvanceEffectState,
    postAction: (TabAdvanceEffectAction) -> Unit,
    navController: NavHostController,
    ) {
    val scrollState = rememberScrollState()
    // Keyed on Unit, so Init is posted once each time this enters composition. A later change of
    // isPremium does not post it again.
    LaunchedEffect(Unit) {
        postAction(TabAdvanceEffectAction.Init(isPremium))
    }
    Column(
        modifier = androidx.compose.ui.Modifier
            .fillMaxSize()
            .background(AppColor.background)
            .verticalScroll(scrollState)
            .padding(EQ_SCREEN_PADDING.dp)
    ) {
        // Drag start and end are posted as separate actions around the stream of
        // UpdateStereoPanValueManually actions.
        Sound3dView(
            currentReverb = viewState.currentPresetReverb,
            isAutoReverb = viewState.isAutoReverb,
            isPremium = isPremium,
            enabled = viewState.is3dSoundEnabled,
            listReverb = viewState.listPresetReverb,
            reverbValue = viewState.reverbValue,
            stereoPan = viewState.stereoPan,
            onStereoPanValueChange = { x, y ->
                postAction(TabAdvanceEffectAction.UpdateStereoPanValueManually(x, y))
            },
            onUpdateReverbValue = {
                postAction(TabAdvanceEffectAction.UpdateReverbValue(it))
            },
            onEnabledChange = {
                if (!isPremium) {
                    // For non-premium users the switch only opens the subscription screen with
                    // these two arguments. No state change is posted, so the switch keeps the
                    // value from viewState.
                    navController.navigateWithArg(
                        ScreenName.SubscriptionScreen,
                        SubscriptionArg(
                            "EQUALIZER",
                            "SOURCE_3D"
                        )
                    )
                } else {
                    // Premium users post the requested on/off value. The switch then follows
                    // viewState once the state is updated.
                    postAction(TabAdvanceEffectAction.Update3dSoundEnabled(it))
                }
                 },
            onClickReverb = { postAction(TabAdvanceEffectAction.UpdateCurrentReverb(it)) },
            onUpdateAuto = { postAction(TabAdvanceEffectAction.UpdateAuto(it)) },
            onDragStart = { postAction(TabAdvanceEffectAction.OnDragStart) },
            onDragEnd = { postAction(TabAdvanceEffectAction.OnDragEnd) },
        )

        VSpacing()
        NoiseCancellingView(isPremium,
            enabled = viewState.isNoiseCancellingEnabled,
            onEnabledChange = {
                if (!isPremium) {
                    // Same gating as the 3D switch, with a different second argument.
                    navController.navigateWithArg(
                        ScreenName.SubscriptionScreen,
                        SubscriptionArg(
                            "EQUALIZER",
                            "NOISE_CANCELING"
                        )
                    )
                } else {
                    // Premium path: the new noise cancelling value goes to the state holder.
                    postAction(TabAdvanceEffectAction.UpdateNoiseCancellingEnabled(it))
                }
                 },
        )
    }
}

/**
 * Four expanding, fading rings behind a centre circle of the given size. The caller's modifier
 * positions the whole group and carries the drag input.
 */
@Composable
private fun WavesAnimation(
    size: Dp,
    modifier: Modifier = Modifier,
) {
    // Each Animatable is remembered on its own, so the list is rebuilt on every recomposition but
    // holds the same instances and their progress.
    val animatables = listOf(
        remember { Animatable(0f) },
        remember { Animatable(0f) },
        remember { Animatable(0f) },
        remember { Animatable(0f) }
    )

    // Each cycle runs 0 to 1 in 2000 ms at constant speed and restarts from 0.
    val animationSpec = infiniteRepeatable<Float>(
        animation = tween(2000, easing = LinearEasing),
        repeatMode = RepeatMode.Restart
    )

    // Start each wave with a delay so they are staggered
    animatables.forEachIndexed { index, animatable ->
        LaunchedEffect(animatable) {
            // Start delays are 0, 500, 1000 and 1500 ms, a quarter of the cycle apart, so the
            // rings stay evenly spaced. Keyed on the animatable, the effect launches once per
            // ring.
            delay(index * 500L)
            animatable.animateTo(
                targetValue = 1f,
                animationSpec = animationSpec,
            )
        }
    }

    // Reading value during composition makes this recompose on every animation frame.
    val values = animatables.map { it.value }

    Box(
        modifier = modifier
    ) {
        values.forEach { dy ->
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .align(Alignment.Center)
                    .graphicsLayer {
                        // Grow the wave with its progress
                        scaleX = dy * 8f + 1
                        // Scale grows from 1× (36dp) at progress 0 to 9× at progress 1. Alpha
                        // falls from 0.7 and reaches 0 at progress 0.7. Example: progress 0.35
                        // gives scale 3.8 and alpha 0.35.
                        scaleY = dy * 8f + 1
                        // Fade out based on the position in the wave
                        alpha = 0.7f - dy
                    }
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .background(AppColor.gradientGreen, CircleShape)
                )
            }
        }

        // The centre circle is drawn last, so it sits above the rings. The radial gradient stays
        // solid yellow in the middle and fades through translucent yellow to green at the edge.
        Box(
            modifier = Modifier
                .size(size)
                .align(Alignment.Center)
                .clip(CircleShape)
                .background(
                    Brush.radialGradient(
                        listOf(
                            AppColor.gradientYellow,
                            AppColor.gradientYellow,
                            AppColor.gradientYellow.copy(alpha = 0.9f),
                            AppColor.gradientYellow.copy(alpha = 0.7f),
                            AppColor.gradientYellow.copy(alpha = 0.5f),
                            AppColor.gradientGreen,
                            AppColor.gradientGreen
                        )
                    ),
                    CircleShape
                )
        )
    }
}
