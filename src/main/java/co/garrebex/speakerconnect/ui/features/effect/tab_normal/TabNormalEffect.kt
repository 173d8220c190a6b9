/*
 * Renders the normal sound-effect tab. It shows an equalizer card (on/off header, tab and tool
 * row, band sliders over a filled curve, preset chips), which is swapped for a reorderable preset
 * list while editing, and a booster card with drag-to-set volume and bass bars below it.
 * TabNormalEffectContent is the entry point: it reads TabNormalEffectState, posts Init once, and
 * turns each user gesture into a TabNormalEffectAction through postAction. The child composables
 * keep only local UI state, such as dialog flags or the preset being renamed. Turning the
 * equalizer or booster on when isEQSupported is false opens a warning dialog instead of posting.
 * Toggling the booster as a non-premium user opens the subscription screen.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_normal

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.base.AppDialog
import co.garrebex.speakerconnect.data.sound_effect.Booster
import co.garrebex.speakerconnect.data.sound_effect.Preset
import co.garrebex.speakerconnect.data.sound_effect.PresetBand
import co.garrebex.speakerconnect.data.sound_effect.PresetType
import co.garrebex.speakerconnect.navigation.navigateWithArg
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.composables.OnOffSwitch
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.composables.VDivider
import co.garrebex.speakerconnect.ui.composables.MyVerticalSlider
import co.garrebex.speakerconnect.ui.features.subscription.SubscriptionArg
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import co.garrebex.speakerconnect.util.conditional
import co.garrebex.speakerconnect.widget.drag.DragDropColumn
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Height in dp of the equalizer band area. It sizes the gradient backdrop and the curve canvas,
 * and it is also passed as the width of each MyVerticalSlider, whose height is set to 0.
 */
const val EQ_SEEKBAR_HEIGHT = 200

/**
 * Horizontal padding in dp, subtracted twice from the screen width when sizing band columns. It
 * matches the 16.dp padding that TabNormalEffectContent puts around its column.
 */
private const val EQ_SCREEN_PADDING = 16

// ─── Sliders ───────────────────────────────────────────────────────────────

@Composable
private fun Sliders(
    modifier: Modifier,
    enabled: Boolean,
    bands: List<PresetBand>?,
    minRange: Float = -100f,
    maxRange: Float = 100f,
    onValueChange: (Int, Float) -> Unit
) {
    // Band positions are computed in dp and converted to pixels with this density, so it is one of
    // the keys of the position cache.
    val density = LocalDensity.current
    // The screen width drives the column width. With 392 dp and 10 bands, each column is (392 −
    // 2·16) / 10 = 36 dp. A null or empty list divides by 1, so the single column is the full
    // usable width.
    val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()

    // Width (in dp) of one band column
    val itemWidth = remember(screenWidth, bands) {
        (screenWidth - EQ_SCREEN_PADDING * 2) / (if (bands.isNullOrEmpty()) 1 else bands.size)
    }
    // Vertical span in dp that band values are mapped onto. Together with the +8 dp offset below,
    // the default range −100..100 maps to y from 8 dp to 192 dp, inside the 200 dp area.
    val sliderHeight = remember { 184 }

    // Thumb ring colour; it drops to half alpha while the equalizer is off.
    val thumbStrokeColor = remember(enabled) {
        if (enabled) Color.White else Color.White.copy(alpha = 0.5f)
    }
    // Vertical gradient for the backdrop. Its second stop is fully transparent, so the colour
    // fades out toward the bottom; the disabled variant is a faint white.
    val backgroundColors = remember(enabled) {
        if (enabled) {
            listOf(Color(0xFFFF1FE9), Color(0xFFFF5EEF).copy(alpha = 0f))
        } else {
            listOf(Color.White.copy(alpha = 0.1f), Color.White.copy(alpha = 0f))
        }
    }
    // Children are stacked in order, so the gradient is drawn first, the curve canvas covers it,
    // and the slider row sits on top to receive touches.
    Box(modifier = modifier) {
        // Horizontal padding of itemWidth / 2 − 1 dp makes the backdrop run from just left of the
        // first column's centre to just right of the last. With 36 dp columns the padding is 17 dp
        // per side.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(EQ_SEEKBAR_HEIGHT.dp)
                .padding(horizontal = (itemWidth / 2 - 1).dp, vertical = 10.dp)
                .background(Brush.verticalGradient(backgroundColors))
        )
        // The curve and its fill are drawn only for a non-null band list.
        if (bands != null) {
            // One point per band. x is the column centre, index·itemWidth + itemWidth/2. y is
            // sliderHeight·(value − maxRange)·(−0.5)/100 + 8. Example with 36 dp columns: band 2
            // at value 0 lands at x = 90 dp and y = 184·0.5 + 8 = 100 dp; value 100 gives y = 8
            // dp.
            val sliderPositions = remember(density, bands, itemWidth, maxRange, sliderHeight) {
                bands.mapIndexed { index, band ->
                    with(density) {
                        Offset(
                            (index * itemWidth + itemWidth / 2).dp.toPx(),
                            (sliderHeight * ((band.value - maxRange) * -0.5 / 100) + 8).dp.toPx()
                        )
                    }
                }
            }
            // Area between the top edge and the curve through the band values
            val path = remember(density, sliderPositions, itemWidth) {
                // Same y as a band sitting at maxRange, so a band at the top touches the closing
                // edge.
                val edgeY = with(density) { 8.dp.toPx() }
                Path().apply {
                    // Starts on the top edge, itemWidth to the left of the first band point, so
                    // the shape reaches past the outermost columns.
                    moveTo(sliderPositions.first().x - itemWidth, edgeY)
                    // Joins the band points in index order; this polyline is the lower border of
                    // the filled area.
                    sliderPositions.forEach { lineTo(it.x, it.y) }
                    // Returns to the top edge past the last point. close() then runs along the
                    // top, leaving a polygon that covers everything above the curve.
                    lineTo(sliderPositions.last().x + itemWidth, edgeY)
                    close()
                }
            }
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .height(EQ_SEEKBAR_HEIGHT.dp)
            ) {
                // Both gradient stops are color1B1, the card's own background, so the fill is
                // flat. Painting it over the area above the curve hides that part of the backdrop,
                // leaving the gradient visible only below the band curve.
                drawPath(
                    path = path,
                    brush = Brush.verticalGradient(
                        listOf(AppColor.color1B1, AppColor.color1B1),
                        startY = sliderPositions.minOf { it.y },
                        endY = size.height
                    ),
                    style = Fill
                )
                // Runs to size − 1 so that segment i joins point i to point i + 1; a single band
                // produces no segment.
                for (i in 0 until sliderPositions.size - 1) {
                    drawLine(
                        color = Color.Transparent,
                        start = sliderPositions[i],
                        end = sliderPositions[i + 1],
                        strokeWidth = 4f
                    )
                }
            }
        }
        // Each column is exactly itemWidth wide, so column centres line up with the x values used
        // for the curve points.
        Row(modifier = Modifier.fillMaxWidth()) {
            bands?.forEachIndexed { index, band ->
                Column(
                    modifier = Modifier.width(itemWidth.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The band index is captured here, so onValueChange reports which band moved
                    // along with its new value. The tracks are almost transparent, so the backdrop
                    // and curve show through.
                    MyVerticalSlider(
                        value = band.value,
                        onValueChange = { onValueChange(index, it) },
                        modifier = Modifier
                            .height(0.dp)
                            .width(EQ_SEEKBAR_HEIGHT.dp),
                        enabled = enabled,
                        valueRange = minRange..maxRange,
                        colors = SliderDefaults.colors(
                            activeTrackColor = Color.White.copy(alpha = 0.03f),
                            inactiveTrackColor = Color.White.copy(alpha = 0.03f),
                            disabledActiveTrackColor = Color.White.copy(alpha = 0.03f),
                            disabledInactiveTrackColor = Color.White.copy(alpha = 0.03f)
                        ),
                        thumb = {
                            Spacer(
                                modifier = Modifier
                                    .size(20.dp)
                                    .clip(CircleShape)
                                    .background(Color.Black, CircleShape)
                                    .border(3.dp, thumbStrokeColor, CircleShape)
                            )
                        }
                    )
                    // Band label under each slider, drawn in a small light font so it fits the
                    // narrow column.
                    Text(
                        text = band.name,
                        style = AppTextStyle.typography.bodySmall.copy(
                            fontSize = 8.sp,
                            fontWeight = FontWeight.Light,
                            lineHeight = 16.sp
                        )
                    )
                }
            }
        }
    }
}

// ─── Header ────────────────────────────────────────────────────────────────

@Composable
private fun Header(isActive: Boolean, onValueChange: (Boolean) -> Unit) {
    // Card title row. The title takes weight 1, which pushes the switch to the end of the row.
    Row(
        modifier = Modifier
            .background(Color.White.copy(alpha = 0.05f))
            .height(64.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.equalizer),
            style = AppTextStyle.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold),
            modifier = Modifier.weight(1f)
        )

        // The switch only reports the new state; the caller decides whether to apply it.
        OnOffSwitch(isActive, onValueChange)
    }
}

/**
 * Round 40 dp icon button. When enabled is false no click handler is attached and the icon is
 * tinted to half alpha, so the button both looks inactive and ignores taps.
 */
@Composable
private fun ToolbarButton(
    enabled: Boolean = true,
    @DrawableRes drawableId: Int,
    iconSize: Dp = 24.dp,
    bgColor: Color = Color.White.copy(alpha = 0.05f),
    onClick: () -> Unit
) {
    val tintColor = remember(enabled) {
        if (enabled) Color.White else Color.White.copy(alpha = 0.5f)
    }
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(bgColor, CircleShape)
            .conditional(enabled) {
                // Attached only through conditional(enabled), so a disabled button never calls
                // onClick.
                clickableSingle { onClick() }
            },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(drawableId),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = tintColor
        )
    }
}

// ─── Volume / Bass slider ──────────────────────────────────────────────────

@Composable
private fun VolumeSeekBar(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    title: String,
    value: Int,
    maxValue: Int,
    onValueChange: (Int) -> Unit
) {
    // Shared by the percentage label and the title, so both dim together when disabled.
    val textColor = remember(enabled) {
        Color.White.copy(alpha = if (enabled) 1f else 0.5f)
    }
    // Fill fraction, value / maxValue; for example 150 of 300 gives 0.5. The drag handler below is
    // started once under pointerInput(Unit), so it reads this updated state rather than the value
    // it captured on the first composition.
    val currentProgress by rememberUpdatedState(value.toFloat() / maxValue)
    // The enabled state uses the app's volume gradient. The disabled state fades from 0.6 to 0.12
    // white alpha.
    val gradientColors = remember(enabled) {
        if (enabled) {
            AppColor.gradientVolume
        } else {
            listOf(
                Color.White.copy(alpha = 0.6f),
                Color.White.copy(alpha = 0.3f),
                Color.White.copy(alpha = 0.12f)
            )
        }
    }
    // Layout from top to bottom: a percentage pill, the bar, and the title.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Shows the raw value followed by %, so a volume of 300 reads "300%".
        Text(
            text = "$value%",
            modifier = Modifier
                .background(AppColor.color323, RoundedCornerShape(99.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp),
            style = AppTextStyle.typography.bodyMedium.copy(color = textColor)
        )
        VSpacing()
        // Bar body. It is clipped to 24 dp corners before the gradient is painted, so both the
        // gradient and the canvas stay inside the rounded shape.
        Box(
            modifier = modifier
                .width(92.dp)
                .height(200.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(Brush.verticalGradient(gradientColors))
        ) {
            // The canvas fills the bar and carries the drag handling, which is attached only when
            // enabled.
            Canvas(
                modifier = Modifier
                    .matchParentSize()
                    .conditional(enabled) {
                        // The Unit key keeps the same gesture coroutine across recompositions;
                        // fresh values come in through currentProgress.
                        pointerInput(Unit) {
                            detectVerticalDragGestures { change, dragAmount ->
                                change.consume()
                                // Dragging up gives a negative dragAmount and raises progress;
                                // dividing by the height maps one full bar height to the whole
                                // range. Example: height 600 px, progress 0.5, drag −60 px gives
                                // 0.6, which reports 180 of 300. The result is clamped to 0..1.
                                // Progress only moves once the caller feeds the reported value
                                // back as value.
                                val newProgress =
                                    (currentProgress - dragAmount / size.height).coerceIn(0f, 1f)
                                onValueChange((newProgress * maxValue).roundToInt())
                            }
                        }
                    }
            ) {
                // Outline width and corner radius are converted to pixels here so they scale with
                // density.
                val strokeWidth = 1.dp.toPx()
                val cornerRadius = 24.dp.toPx()
                // Y position of the top of the filled part
                val progressTop = (1 - currentProgress) * size.height
                // The height expression reduces to progressTop. The unfilled upper part is covered
                // with color323, so the gradient shows only below the fill line.
                drawRoundRect(
                    color = AppColor.color323,
                    topLeft = Offset(0f, 0f),
                    size = Size(size.width, size.height - (size.height - progressTop))
                )
                drawRoundRect(
                    color = Color.Transparent,
                    topLeft = Offset(0f, progressTop),
                    size = Size(size.width, size.height - progressTop)
                )
                // Outline drawn over the full bar with the same 24 dp corners as the clip.
                drawRoundRect(
                    color = AppColor.color464,
                    topLeft = Offset(0f, 0f),
                    size = Size(size.width, size.height),
                    cornerRadius = CornerRadius(cornerRadius, cornerRadius),
                    style = Stroke(width = strokeWidth)
                )
                drawCircle(
                    color = Color.Transparent,
                    radius = 0f,
                    center = Offset(size.width / 2, progressTop)
                )
            }
        }
        // Spacing between the bar and its title.
        VSpacing()
        Text(
            text = title,
            style = AppTextStyle.typography.bodyMedium.copy(color = textColor, fontSize = 18.sp)
        )
    }
}

// ─── Booster ───────────────────────────────────────────────────────────────

@Composable
private fun BoosterHeader(
    isPremium: Boolean,
    isActive: Boolean,
    onValueChange: (Boolean) -> Unit,
) {
    // Same layout as the equalizer header, with an extra leading icon.
    Row(
        modifier = Modifier
            .background(Color.White.copy(alpha = 0.05f))
            .height(64.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The crown icon appears only for non-premium users. Color.Unspecified keeps the
        // drawable's own colours.
        if (isPremium.not()) {
            Icon(
                painter = painterResource(R.drawable.ic_crown),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified
            )
            HSpacing(8.dp)
        }
        Text(
            text = stringResource(R.string.booster),
            style = AppTextStyle.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold),
            modifier = Modifier.weight(1f)
        )

        // The switch is shown to everyone; the caller decides what a toggle does for a non-premium
        // user.
        OnOffSwitch(isActive, onValueChange)
    }
}

@Composable
private fun BoosterView(
    isPremium: Boolean,
    enabled: Boolean,
    onEnabledChange: (Boolean) -> Unit,
    booster: Booster,
    onVolumeChanged: (Int) -> Unit,
    onBassChanged: (Int) -> Unit
) {
    // Same 408 dp height and 20 dp rounded background as the equalizer card, so the cards match.
    Column(
        modifier = Modifier
            .height(408.dp)
            .background(color = AppColor.color1B1, shape = RoundedCornerShape(20.dp))
            .clip(RoundedCornerShape(20.dp))
    ) {
        // The header reports toggles through onEnabledChange without deciding anything itself.
        BoosterHeader(isPremium, enabled, onEnabledChange)
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Volume runs from 0 to 300. A booster volume of 100 therefore fills a third of the
            // bar.
            VolumeSeekBar(
                enabled = enabled,
                title = stringResource(R.string.volume),
                value = booster.volumeValue,
                maxValue = 300,
                onValueChange = onVolumeChanged
            )
            HSpacing(48.dp)
            // Bass runs from 0 to 200, so a bass value of 100 fills half of the bar.
            VolumeSeekBar(
                enabled = enabled,
                title = stringResource(R.string.bass),
                value = booster.bassValue,
                maxValue = 200,
                onValueChange = onBassChanged
            )
        }
    }
}

@Composable
private fun EditingPresetHeader(
    onClickDone: () -> Unit
) {
    // Header used in edit mode. It keeps the equalizer title and replaces the switch with a Done
    // pill.
    Row(
        modifier = Modifier
            .background(Color.White.copy(alpha = 0.05f))
            .height(64.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.equalizer),
            style = AppTextStyle.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold),
            modifier = Modifier.weight(1f)
        )
        // The click handler is placed before the padding, so the whole padded pill is tappable.
        Text(
            text = stringResource(R.string.done),
            modifier = Modifier
                .background(Color.White.copy(alpha = 0.2f), RoundedCornerShape(99.dp))
                .clickableSingle { onClickDone() }
                .padding(horizontal = 16.dp, vertical = 8.dp),
            style = AppTextStyle.typography.bodyMedium
        )
    }
}

@Composable
private fun EditingPresetView(
    listState: LazyListState,
    list: List<Preset>,
    onClickDone: () -> Unit,
    onSwap: (Int, Int) -> Unit,
    onRenamePreset: (Preset) -> Unit,
    onClickDelete: (Preset) -> Unit
) {
    // Takes the place of the equalizer card while editing and keeps the same 408 dp height.
    Column(
        modifier = Modifier
            .height(408.dp)
            .background(color = Color.White.copy(alpha = 0.1f), shape = RoundedCornerShape(20.dp))
            .clip(RoundedCornerShape(20.dp))
    ) {
        EditingPresetHeader(onClickDone)
        // The list state comes from TabNormalEffectContent, so the scroll position outlives this
        // view.
        ListPresetEditing(listState, list, onSwap, onRenamePreset, onClickDelete)
    }
}

@Composable
private fun EqualizerView(
    canSave: Boolean,
    isEqualizerEnabled: Boolean,
    listPreset: List<Preset>,
    currentSelectedPreset: Preset?,
    currentSelectedTab: PresetTabType,
    onTabChange: (PresetTabType) -> Unit,
    onItemPresetClick: (Preset) -> Unit,
    onSliderValueChange: (Int, Float) -> Unit,
    onEqualizerEnabledChange: (Boolean) -> Unit,
    onClickReset: () -> Unit,
    onClickSave: () -> Unit,
    onClickEdit: () -> Unit
) {
    // The header, toolbar and preset row are each 64 dp tall. The weighted Sliders therefore get
    // 408 − 3·64 = 216 dp, which holds the 200 dp band area.
    Column(
        modifier = Modifier
            .height(408.dp)
            .background(
                color = AppColor.color1B1,
                shape = RoundedCornerShape(20.dp)
            )
            .clip(RoundedCornerShape(20.dp))
    ) {
        Header(
            isEqualizerEnabled,
            onEqualizerEnabledChange
        )

        EqualizerToolbar(
            isEqualizerEnabled,
            canSave,
            currentSelectedTab,
            onTabChange,
            onClickReset,
            onClickSave
        )

        // bands is null when no preset is selected; Sliders then draws no curve and no slider
        // columns.
        Sliders(
            modifier = Modifier
                .weight(1f),
            enabled = isEqualizerEnabled,
            bands = currentSelectedPreset?.bands,
            onValueChange = onSliderValueChange
        )

        ListPreset(
            enabled = isEqualizerEnabled,
            listPreset = listPreset,
            currentSelectedPreset = currentSelectedPreset,
            onItemClick = onItemPresetClick,
            onClickEdit = onClickEdit
        )
    }
}

@Composable
private fun ListPresetEditing(
    listState: LazyListState,
    list: List<Preset>,
    onSwap: (Int, Int) -> Unit,
    onRenamePreset: (Preset) -> Unit,
    onClickDelete: (Preset) -> Unit
) {
    // Preset whose rename dialog is open; null means no dialog. It is local UI state and is not
    // posted anywhere.
    var editingPreset by remember { mutableStateOf<Preset?>(null) }
    // Rows are handed to DragDropColumn, which reports reorders as index pairs through onSwap.
    DragDropColumn(listState, list, onSwap, Color.Transparent) { item ->
        val editEnable = remember(item) { item.type == PresetType.Customize.type }
        Row(
            modifier = Modifier.padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            HSpacing()
            Text(
                text = item.name,
                style = AppTextStyle.typography.bodyMedium,
                modifier = Modifier.weight(1f)
            )
            HSpacing(4.dp)
            // Rename opens the local dialog, while delete goes straight to the caller without a
            // confirmation step here.
            if (editEnable) {
                ToolbarButton(
                    drawableId = R.drawable.ic_edit_album,
                    iconSize = 22.dp,
                    bgColor = Color.Transparent,
                    onClick = { editingPreset = item }
                )
                HSpacing(6.dp)
                ToolbarButton(
                    drawableId = R.drawable.ic_trash,
                    iconSize = 22.dp,
                    bgColor = Color.Transparent,
                    onClick = { onClickDelete(item) }
                )
                HSpacing(6.dp)
            }
            ToolbarButton(
                drawableId = R.drawable.ic_hamburger,
                bgColor = Color.Transparent,
                onClick = {}
            )
            HSpacing(8.dp)
        }
    }
    // Confirm passes a copy of the preset with the new name to onRenamePreset. Both confirm and
    // dismiss clear editingPreset, which closes the dialog.
    editingPreset?.let { preset ->
        SavePresetDialog(
            title = stringResource(R.string.rename_preset),
            name = preset.name,
            onConfirm = { newName ->
                onRenamePreset(preset.copy(name = newName))
                editingPreset = null
            },
            onDismiss = { editingPreset = null }
        )
    }
}

@Composable
private fun ListPreset(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    listPreset: List<Preset>,
    currentSelectedPreset: Preset? = null,
    onItemClick:(Preset) -> Unit,
    onClickEdit: () -> Unit
) {
    // Scope for the scroll animation that runs after a chip is tapped.
    val scope = rememberCoroutineScope()
    // Colour of the selected chip's background and of unselected text. It drops to half alpha
    // while disabled.
    val color = remember(enabled) { Color.White.copy(alpha = if (enabled) 1f else 0.5f) }
    // Created here, so the chip row's scroll position is kept only while ListPreset stays in
    // composition.
    val listState = rememberLazyListState()
    Row(
        modifier = modifier.height(64.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HSpacing(8.dp)
        // The edit button follows the equalizer switch; when it is off, edit mode cannot be
        // entered.
        ToolbarButton(
            enabled,
            drawableId = R.drawable.ic_edit_album,
            bgColor = Color.Transparent,
            onClick = onClickEdit
        )
        HSpacing(4.dp)
        VDivider(height = 40.dp)
        LazyRow(
            modifier = Modifier.weight(1f),
            state = listState,
            contentPadding = PaddingValues(12.dp, 0.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A chip counts as selected when its idPreset equals the current preset's. The
            // selected chip gets a filled background with black text.
            itemsIndexed(listPreset) { index, preset ->
                val selected = preset.idPreset == currentSelectedPreset?.idPreset
                Text(
                    text = preset.name,
                    modifier = Modifier
                        .clip(RoundedCornerShape(99.dp))
                        .background(if (selected) color else Color.White.copy(alpha = 0.05f))
                        .conditional(enabled) {
                            // Taps are accepted only when enabled. A tap reports the preset and
                            // then animates the row so the tapped chip scrolls to the start.
                            clickableSingle {
                                onItemClick(preset)
                                scope.launch { listState.animateScrollToItem(index) }
                            }
                        }
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    style = AppTextStyle.typography.bodyMedium.copy(
                        color = if (selected) Color.Black else color
                    )
                )
            }
        }
    }
}

@Composable
private fun EqualizerToolbar(
    enabled: Boolean,
    canSave: Boolean,
    currentSelectedTab: PresetTabType,
    onTabChange: (PresetTabType) -> Unit,
    onClickReset: () -> Unit,
    onClickSave: () -> Unit,
) {
    // Background of the Preset tab. It is written inside the remember block below, so it changes
    // together with the tab tint and only when the tab or enabled changes.
    var presetTabEnableColor by remember { mutableStateOf(Color.Transparent) }
    // Selected tab: white background (half alpha when disabled) with black text. Other tab:
    // transparent background with half-white text.
    val presetTabTintColor = remember(currentSelectedTab, enabled) {
        if (currentSelectedTab == PresetTabType.Preset) {
            presetTabEnableColor = Color.White.copy(alpha = if (enabled) 1.0f else 0.5f)
            Color.Black
        } else {
            presetTabEnableColor = Color.Transparent
            Color.White.copy(alpha = 0.5f)
        }
    }

    // Same pair of colours for the My Preset tab, set by the remember block that follows.
    var myPresetTabEnableColor by remember { mutableStateOf(Color.Transparent) }
    val myPresetTabTintColor = remember(currentSelectedTab, enabled) {
        if (currentSelectedTab == PresetTabType.MyPreset) {
            myPresetTabEnableColor = Color.White.copy(alpha = if (enabled) 1.0f else 0.5f)
            Color.Black
        } else {
            myPresetTabEnableColor = Color.Transparent
            Color.White.copy(alpha = 0.5f)
        }
    }
    Row(
        modifier = Modifier
            .height(64.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Segmented control. Both tabs have weight 1 and split the width equally. Their click
        // handlers have no enabled check, so tabs still switch while the equalizer is off.
        Row(
            modifier = Modifier
                .weight(1.0f)
                .background(
                    shape = RoundedCornerShape(99.dp),
                    color = Color.White.copy(alpha = 0.05f)
                )
                .padding(4.dp)
        ) {
            Text(
                text = stringResource(R.string.preset),
                modifier = Modifier
                    .weight(1.0f)
                    .clip(RoundedCornerShape(99.dp))
                    .background(presetTabEnableColor, RoundedCornerShape(99.dp))
                    .clickableSingle { onTabChange(PresetTabType.Preset) }
                    .padding(vertical = 6.dp),
                textAlign = TextAlign.Center,
                style = AppTextStyle.typography.bodyMedium.copy(color = presetTabTintColor)
            )

            Text(
                text = stringResource(R.string.my_preset),
                modifier = Modifier
                    .weight(1.0f)
                    .clip(RoundedCornerShape(99.dp))
                    .background(myPresetTabEnableColor, RoundedCornerShape(99.dp))
                    .clickableSingle { onTabChange(PresetTabType.MyPreset) }
                    .padding(vertical = 6.dp),
                textAlign = TextAlign.Center,
                style = AppTextStyle.typography.bodyMedium.copy(color = myPresetTabTintColor)
            )
        }
        HSpacing()

        // Reset follows the equalizer switch only.
        ToolbarButton(
            enabled,
            drawableId = R.drawable.ic_reset,
            onClick = onClickReset
        )
        HSpacing()
        // Save needs both the equalizer switched on and canSave.
        ToolbarButton(
            enabled && canSave,
            drawableId = R.drawable.ic_save,
            onClick = onClickSave
        )
    }
}

// ─── Preview ───────────────────────────────────────────────────────────────

@Preview(showBackground = true)
@Composable
private fun Preview() {
    // Ten sample bands spanning 32 Hz to 16 kHz with mixed values, which gives the curve visible
    // peaks and dips.
    val list = listOf(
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
    )
    val customize = PresetType.Customize
    // All three sample presets use the Customize type, so the edit-mode rows would show rename and
    // delete.
    val listPreset = listOf(
        Preset(
            idPreset = "default_acoustic",
            name = "Acoustic",
            type = customize.type,
            bands = list,
            sortOrder = 0
        ),
        Preset(
            idPreset = "default_bass_booster",
            name = "Bass Booster",
            type = customize.type,
            bands = list,
            sortOrder = 0
        ),
        Preset(
            idPreset = "default_bass_reducer",
            name = "Bass Reducer",
            type = customize.type,
            bands = list,
            sortOrder = 0
        )
    )
    val currentPreset = listPreset[0]
    val booster = Booster(100, 100)
    // Renders the full content with the equalizer and booster on and the My Preset tab selected. A
    // NavHostController is built from the preview context, and postAction does nothing.
    TabNormalEffectContent(
        isPremium = false,
        viewState = TabNormalEffectState(
            currentSelectedPreset = currentPreset,
            listPreset = listPreset,
            isBoosterEnabled = true,
            isEqualizerEnabled = true,
            editingPreset = false,
            booster = booster,
            currentSelectedPresetTab = PresetTabType.MyPreset
        ),
        postAction = {},
        navController = NavHostController(LocalContext.current)
    )
}

/**
 * Entry point of the tab. It routes every gesture to postAction as a TabNormalEffectAction and
 * keeps only dialog visibility locally.
 */
@Composable
fun TabNormalEffectContent(
    isPremium: Boolean,
    viewState: TabNormalEffectState,
    postAction: (TabNormalEffectAction) -> Unit,
    navController: NavHostController
) {
    // One scroll state for the whole tab, so the two cards scroll together.
    val scrollState = rememberScrollState()
    // Remembered here rather than inside EditingPresetView, so the edit list keeps its scroll
    // position when edit mode is left and re-entered.
    val listState = rememberLazyListState()

    // These flags are local and not part of TabNormalEffectState, so they reset when this
    // composable leaves composition.
    var savePresetDialogVisible by remember { mutableStateOf(false) }
    var eqWarningDialogVisible by remember { mutableStateOf(false) }

    // The Unit key posts Init once per entry into composition. A later change to isPremium does
    // not post Init again.
    LaunchedEffect(Unit) {
        postAction(TabNormalEffectAction.Init(isPremium))
    }
    Column(
        modifier = Modifier
            .background(AppColor.background)
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(16.dp),
    ) {
        // Edit mode swaps only the equalizer card; the booster card below stays visible in both
        // modes.
        if (viewState.editingPreset) {
            EditingPresetView(
                listState = listState,
                list = viewState.listPreset,
                onClickDone = {
                    postAction(
                        TabNormalEffectAction.UpdateEditingTabNormalEffect(
                            false
                        )
                    )
                },
                onSwap = { from, to ->
                    postAction(TabNormalEffectAction.Swap(from, to))
                },
                onRenamePreset = { newMame ->
                    postAction(TabNormalEffectAction.RenamePreset(newMame))
                },
                onClickDelete = { preset ->
                    postAction(TabNormalEffectAction.DeleteCustomPreset(preset))
                }
            )
        } else {
            // Save is offered only when the selected preset's idPreset is null.
            EqualizerView(
                canSave = viewState.currentSelectedPreset.idPreset == null,
                isEqualizerEnabled = viewState.isEqualizerEnabled,
                listPreset = viewState.listPreset,
                currentSelectedPreset = viewState.currentSelectedPreset,
                currentSelectedTab = viewState.currentSelectedPresetTab,
                onTabChange = { postAction(TabNormalEffectAction.UpdatePresetTab(it)) },
                onItemPresetClick = {
                    postAction(
                        TabNormalEffectAction.UpdateCurrentSelectedPreset(
                            it
                        )
                    )
                },
                onSliderValueChange = { index, value ->
                    postAction(
                        TabNormalEffectAction.OnSliderValueChange(
                            index,
                            value
                        )
                    )
                },
                onEqualizerEnabledChange = { checked ->
                    if (checked && viewState.isEQSupported.not()) {
                        // Turning the equalizer on while isEQSupported is false shows the warning
                        // and posts nothing, so the state stays off.
                        eqWarningDialogVisible = true
                    } else {
                        // Switching off is always posted, as is switching on when the equalizer is
                        // supported.
                        postAction(TabNormalEffectAction.UpdateEqualizerEnabled(checked))
                    }
                },
                onClickReset = { postAction(TabNormalEffectAction.Reset) },
                onClickSave = {
                    savePresetDialogVisible = true
                },
                onClickEdit = { postAction(TabNormalEffectAction.UpdateEditingTabNormalEffect(true)) }
            )
        }
        VSpacing()
        // The booster card sits below whichever equalizer view is shown.
        BoosterView(
            isPremium = isPremium,
            enabled = viewState.isBoosterEnabled,
            onEnabledChange = { checked ->
                if (!isPremium) {
                    // A non-premium user is sent to the subscription screen on any toggle,
                    // whatever the switch value.
                    navController.navigateWithArg(
                        ScreenName.SubscriptionScreen,
                        SubscriptionArg("EQUALIZER", "BOOSTER")
                    )
                } else if (checked && viewState.isEQSupported.not()) {
                    // For premium users the same support check applies as for the equalizer
                    // switch.
                    eqWarningDialogVisible = true
                } else {
                    postAction(TabNormalEffectAction.UpdateBoosterEnabled(checked))
                }
            },
            booster = viewState.booster,
            onVolumeChanged = { postAction(TabNormalEffectAction.UpdateVolume(it)) },
            onBassChanged = { postAction(TabNormalEffectAction.UpdateBass(it)) }
        )
    }

    // ── Dialogs ──────────────────────────────────────────────────────────

    if (savePresetDialogVisible) {
        // Opened by the toolbar's save button. The entered name is posted with Save, and the
        // dialog closes on confirm or dismiss.
        SavePresetDialog(
            title = stringResource(R.string.save_preset),
            onConfirm = { name ->
                postAction(TabNormalEffectAction.Save(name))
                savePresetDialogVisible = false
            },
            onDismiss = { savePresetDialogVisible = false }
        )
    }

    // Shared by the equalizer and booster switches. Closing the dialog clears the flag.
    if (eqWarningDialogVisible) {
        AppDialog(
            stringResource(R.string.alert),
            stringResource(R.string.this_music_service_does_not_support_equalizer_functionality)
        ) { eqWarningDialogVisible = false }
    }
}
