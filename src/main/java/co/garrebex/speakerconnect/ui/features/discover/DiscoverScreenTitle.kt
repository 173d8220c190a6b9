/*
 * Lazy list item showing a two-line heading, split after "Device" by the newline. It uses the h1
 * style with only its size changed to 24 sp.
 */
package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppTextStyle

/**
 * Only the start edge is inset, by AppDimens.regularSpacing; top, end and bottom are set to zero
 * explicitly.
 */
internal val DiscoverScreenTitle: @Composable LazyItemScope.() -> Unit = {
    Text(
        "Select a Device\nto Connect", modifier = Modifier.padding(
            start = AppDimens.regularSpacing,
            top = 0.dp,
            end = 0.dp,
            bottom = 0.dp
        ), style = AppTextStyle.typography.h1.copy(fontSize = 24.sp)
    )
}
