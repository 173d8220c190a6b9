/*
 * Renders a pill-shaped toggle that shows ON or OFF text beside an icon and reports each tap as
 * the opposite of its current state. It holds no state of its own: the caller owns isActive and
 * must pass the new value back in for the look to change.
 */
package co.garrebex.speakerconnect.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle

@Composable
fun OnOffSwitch(
    isActive: Boolean,
    onValueChange: (Boolean) -> Unit
) {
    // Each derived value is keyed on isActive, so the text and both colours recompute only when
    // the state flips.
    val text = remember(isActive) { if (isActive) "ON" else "OFF" }
    val backgroundColor = remember(isActive) { if (isActive) Color.White else Color.White.copy(alpha = 0.1f) }
    val contentColor = remember(isActive) { if (isActive) Color.Black else Color.White }

    // RoundedCornerShape clamps the 99.dp radius to half the height, about 16.dp here (24.dp icon
    // plus 4.dp padding each side), which gives fully round ends; clip and background use the same
    // shape.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(99.dp))
            .clickableSingle { onValueChange(!isActive) }
            .background(color = backgroundColor, shape = RoundedCornerShape(99.dp))
            .padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon comes before the text when off and after it when on, so the knob appears to
        // slide across; Color.Unspecified keeps the drawable's own colours.
        if (!isActive) {
            Icon(
                painter = painterResource(R.drawable.ic_switch_off),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified
            )
        }

        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 8.dp),
            style = AppTextStyle.typography.h2.copy(
                color = contentColor,
                fontSize = 12.sp,
                lineHeight = 16.sp,
            )
        )

        if (isActive) {
            Icon(
                painter = painterResource(R.drawable.ic_switch_on),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified
            )
        }
    }
}

@Composable
@Preview
private fun Preview() {
    OnOffSwitch(
        isActive = false,
        onValueChange = {}
    )
}
