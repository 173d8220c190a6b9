/*
 * Stand-in for the rating-bar library behind the package ratingbar, which no registry serves: only
 * the RatingBar the rating pop-up calls, a row of tappable stars.
 */
package ratingbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

/**
 * A row of maxRating stars: each is painterEmpty in tintEmpty, and the first ratingState ones
 * carry painterFilled (painterEmpty unless given) in tintFilled on top. Unless isIndicator, a tap
 * on a star sets the rating to it.
 */
@Composable
fun RatingBar(
    ratingState: MutableState<Int>,
    isIndicator: Boolean,
    size: Dp,
    spaceBetween: Dp,
    painterEmpty: Painter,
    tintEmpty: Color,
    tintFilled: Color,
    painterFilled: Painter = painterEmpty,
    maxRating: Int = 5,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(spaceBetween)) {
        for (star in 1..maxRating) {
            Box(
                if (isIndicator) Modifier.size(size)
                else Modifier.size(size).clickable { ratingState.value = star }
            ) {
                Image(painterEmpty, null, Modifier.size(size), colorFilter = ColorFilter.tint(tintEmpty))
                if (star <= ratingState.value) {
                    Image(painterFilled, null, Modifier.size(size), colorFilter = ColorFilter.tint(tintFilled))
                }
            }
        }
    }
}
