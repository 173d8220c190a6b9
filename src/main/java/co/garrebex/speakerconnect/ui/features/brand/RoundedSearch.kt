/*
 * Renders a pill-shaped search row that keeps its own text state, strips the given strings from
 * every edit and reports the cleaned text.
 */
package co.garrebex.speakerconnect.ui.features.brand

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle

/**
 * A rounded one-line search field: the icon, then the text, with placeHolder while it is empty.
 * Every string in invalidCharacters is dropped from what is typed before onValueChange sees it.
 */
@Composable
fun RoundedSearch(
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit,
    margin: PaddingValues,
    onValueChange: (String) -> Unit,
    invalidCharacters: List<String>,
    placeHolder: @Composable () -> Unit,
) {
    // Remembered without a key and never set from outside, so callers can observe the text but
    // cannot preset or clear it.
    val text = remember { mutableStateOf("") }
    // The margin padding comes before the background, so it stays outside the pill; the later
    // padding sits inside it.
    Row(
        modifier
            .padding(margin)
            .fillMaxWidth()
            .background(AppColor.color727, RoundedCornerShape(99.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        HSpacing(8.dp)
        // weight(1f) gives the text area all the width left after the icon and the 8dp gap.
        Box(Modifier.weight(1f)) {
            // The placeholder is drawn under the field in the same Box and disappears once the
            // kept text is non-empty.
            if (text.value.isEmpty()) placeHolder()
            // Removals run in list order on the whole new text, so one removal can join pieces
            // into a later match: with ["b", "ac"], typing "abc" gives "ac" and then "".
            BasicTextField(
                value = text.value,
                onValueChange = { typed ->
                    text.value = invalidCharacters.filter { it.isNotEmpty() }
                        .fold(typed) { acc, invalid -> acc.replace(invalid, "") }
                    onValueChange(text.value)
                },
                singleLine = true,
                textStyle = AppTextStyle.typography.caption.copy(color = AppColor.white),
                cursorBrush = SolidColor(AppColor.white),
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
