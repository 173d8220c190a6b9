/*
 * Draws a row of maxRating stars that shows a possibly fractional rating. Each 1-based position is
 * gold up to the integer part of rating, partly gold at the next position when there is a
 * remainder, and gray after that. Every star passes its own index to onStarClick, and isIndicator
 * turns off all clicks so the row is display-only.
 */
package co.garrebex.speakerconnect.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Gray star with a filled star on top, clipped to the given fraction of its width.
@Composable
private fun PartialStar(fraction: Float, size: Dp) {
    // Box stacks its children in order, so the gray star is drawn first and the gold star is drawn
    // over it.
    val clipShape = FractionalClipShape(fraction)
    Box {
        Icon(
            Icons.Default.Star,
            contentDescription = null,
            modifier = Modifier.size(size),
            tint = Color.Gray
        )
        // The clip applies to this whole layer, so only the part of the gold icon inside clipShape
        // is visible above the gray star.
        Box(
            modifier = Modifier.graphicsLayer(clip = true, shape = clipShape)
        ) {
            Icon(
                Icons.Default.Star,
                contentDescription = null,
                modifier = Modifier.size(size),
                tint = Color(0xFFFFD952)
            )
        }
    }
}

@Composable
fun RatingStar(
    rating: Float = 5f,
    maxRating: Int = 5,
    onStarClick: (Int) -> Unit,
    isIndicator: Boolean = false,
    size: Dp = 16.dp,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A maxRating of zero or less gives an empty range, so the row is empty.
        for (i in 1..maxRating) {
            // For example, a rating of 3.4 gives 3 here: stars 1–3 are gold, star 4 is partial
            // with 0.4, and star 5 is gray.
            val filledStars = rating.toInt()
            when {
                i <= filledStars -> {
                    Icon(
                        Icons.Default.Star,
                        contentDescription = null,
                        modifier = Modifier
                            .size(size)
                            .clickable(enabled = !isIndicator) { onStarClick(i) },
                        tint = Color(0xFFFFD952)
                    )
                }

                // A whole rating such as 3.0 has a remainder of 0, so star 4 falls through to gray
                // instead of a partial star with no gold.
                i == filledStars + 1 && (rating % 1) != 0f -> {
                    val fraction = rating % 1
                    // PartialStar takes no modifier, so the click handler goes on this wrapping
                    // Box.
                    Box(modifier = Modifier.clickable(enabled = !isIndicator) { onStarClick(i) }) {
                        PartialStar(fraction, size)
                    }
                }

                else -> {
                    // This branch covers every star after the partial one, and also every star
                    // after filledStars when the rating is whole.
                    Icon(
                        Icons.Default.Star,
                        contentDescription = null,
                        modifier = Modifier
                            .size(size)
                            .clickable(enabled = !isIndicator) { onStarClick(i) },
                        tint = Color.Gray
                    )
                }
            }
        }
    }
}
