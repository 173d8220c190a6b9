/*
 * Compose modifier helpers for click handling and layout. clickableSingle keeps an isClickable
 * flag in remembered state and reopens it from a coroutine in the composition's scope, so taps
 * that land across recompositions share one gate. It hands the same debounced callback either to
 * the ripple clickable or to noRippleClickable. The other helpers chain a modifier only when a
 * condition holds, and trim a measured layout.
 */
package co.garrebex.speakerconnect.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

inline fun Modifier.clickableSingle(
    enabled: Boolean = true,
    debounceDuration: Long = 500L,
    animation: Boolean = true,
    noinline onClick: () -> Unit
) = composed {
    // When disabled, a bare Modifier is returned, so no click handler or click semantics are
    // attached at all.
    if (!enabled) {
        Modifier
    } else {
        var isClickable by remember { mutableStateOf(true) }
        val scope = rememberCoroutineScope()
        // Ignores further clicks until debounceDuration has passed
        val onClickDebounce = {
            if (isClickable) {
                isClickable = false
                onClick.invoke()
                // The coroutine belongs to the remembered scope, so it is cancelled if this
                // composable leaves composition.
                scope.launch {
                    delay(debounceDuration)
                    isClickable = true
                }
            }
        }
        if (animation) {
            Modifier.clickable(
                onClick = onClickDebounce
            )
        } else {
            Modifier.noRippleClickable(onClickDebounce)
        }
    }
}

fun Modifier.noRippleClickable(onClick: () -> Unit) = composed {
    // Remembering the interaction source keeps one instance across recompositions, and a null
    // indication removes the ripple.
    val interactionSource = remember { MutableInteractionSource() }

    clickable(
        onClick = onClick,
        indication = null,
        interactionSource = interactionSource
    )
}

@Composable
fun Modifier.conditional(
    condition: Boolean,
    modifier: @Composable Modifier.() -> Modifier
): Modifier {
    // The lambda builds on a fresh Modifier, not on this, and the result is appended with then, so
    // earlier modifiers in the chain are kept.
    return if (condition) then(modifier(Modifier)) else this
}

// Shrinks the measured size and shifts the content so the edges are cut off
fun Modifier.crop(horizontal: Dp = 0.dp, vertical: Dp = 0.dp) = this.layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)

    with(placeable) {
        // For example, a 100px width with horizontal = 10dp at density 2 gives 20dp, which is
        // 40px, so newWidth is 60px; toInt truncates fractional pixels.
        val newWidth = width - (horizontal * 2f).toPx().toInt()
        val newHeight = height - (vertical * 2f).toPx().toInt()
        layout(newWidth, newHeight) {
            // The negative offset moves the content up and left by one crop amount, so equal
            // strips fall outside on both sides.
            placeable.place(-horizontal.toPx().toInt(), -vertical.toPx().toInt())
        }
    }
}
