package co.garrebex.speakerconnect.ui.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints

/**
 * A material3 slider turned upright, its minimum at the bottom. The caller's modifier sizes the
 * slider as it lies before the turn (width is its length); the turned slider takes the swapped
 * size in its parent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyVerticalSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    colors: SliderColors = SliderDefaults.colors(),
    thumb: @Composable () -> Unit = {},
) {
    Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .graphicsLayer { rotationZ = 270f }
            .layout { measurable, constraints ->
                val placeable = measurable.measure(
                    Constraints(
                        minWidth = constraints.minHeight, maxWidth = constraints.maxHeight,
                        minHeight = constraints.minWidth, maxHeight = constraints.maxWidth,
                    )
                )
                layout(placeable.height, placeable.width) {
                    placeable.place(
                        (placeable.height - placeable.width) / 2,
                        (placeable.width - placeable.height) / 2
                    )
                }
            }
            .then(modifier),
        enabled = enabled,
        valueRange = valueRange,
        colors = colors,
        thumb = { thumb() },
    )
}
