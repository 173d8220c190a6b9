/*
 * Supplies composable item lambdas with LazyItemScope as receiver: plain vertical spacers and
 * three section headers reading "Queue", "Suggest" and "Liked Songs". Each header puts a Text in a
 * Row with bottom padding of AppDimens.regularSpacing. The Text style copies typography.h2 with
 * grey2 colour, 14sp size and 24sp line height. None of the lambdas take parameters or capture
 * state, so each is built once and reused wherever its item is emitted.
 */
package co.garrebex.speakerconnect.ui.features.listsong

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle

object QueueListPlayingColumSingletons {
    /**
     * Calls VSpacing with its default arguments, unlike lambda7.
     */
    internal val lambda1: @Composable LazyItemScope.() -> Unit =
        { VSpacing() }

    internal val lambda2: @Composable LazyItemScope.() -> Unit =
        {
            Row(
                modifier = Modifier.padding(bottom = AppDimens.regularSpacing)
            ) {
                // Modifier.weight resolves here only because this block runs in RowScope. Weight 1
                // gives the label all the width the Row leaves free, since it has no sibling.
                Text(
                    text = "Queue",
                    modifier = Modifier.weight(weight = 1.0f),
                    style = AppTextStyle.typography.h2.copy(
                        color = AppColor.grey2,
                        fontSize = 14.sp,
                        lineHeight = 24.sp
                    )
                )
            }
        }

    internal val lambda3: @Composable LazyItemScope.() -> Unit =
        { VSpacing() }

    internal val lambda4: @Composable LazyItemScope.() -> Unit =
        {
            Row(
                modifier = Modifier.padding(bottom = AppDimens.regularSpacing)
            ) {
                // Same header layout as lambda2 with only the text changed, so a style change must
                // be repeated in all three headers.
                Text(
                    text = "Suggest",
                    modifier = Modifier.weight(weight = 1.0f),
                    style = AppTextStyle.typography.h2.copy(
                        color = AppColor.grey2,
                        fontSize = 14.sp,
                        lineHeight = 24.sp
                    )
                )
            }
        }

    internal val lambda5: @Composable LazyItemScope.() -> Unit =
        { VSpacing() }

    internal val lambda6: @Composable LazyItemScope.() -> Unit =
        {
            Row(
                modifier = Modifier.padding(bottom = AppDimens.regularSpacing)
            ) {
                Text(
                    text = "Liked Songs",
                    modifier = Modifier.weight(weight = 1.0f),
                    style = AppTextStyle.typography.h2.copy(
                        color = AppColor.grey2,
                        fontSize = 14.sp,
                        lineHeight = 24.sp
                    )
                )
            }
        }

    /**
     * Passes an explicit 100dp gap instead of VSpacing's default.
     */
    internal val lambda7: @Composable LazyItemScope.() -> Unit =
        { VSpacing(100.dp) }
}
