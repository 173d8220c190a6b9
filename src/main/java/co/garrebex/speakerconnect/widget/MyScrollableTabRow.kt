/*
 * Wraps Material 3's ScrollableTabRow, passing every argument through unchanged so scrolling and
 * the indicator behave as they do there; the JvmName sets the Java class that holds these
 * functions.
 */
@file:JvmName("MyScrollableTabRowComposable")

package co.garrebex.speakerconnect.widget

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

// A scrollable tab row: the tabs keep their own width and scroll sideways past edgePadding
@Composable
fun MyScrollableTabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    containerColor: Color,
    contentColor: Color,
    edgePadding: Dp,
    divider: @Composable () -> Unit = MyScrollableTabRowKt.defaultDivider,
    tabs: @Composable () -> Unit,
) {
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
        edgePadding = edgePadding,
        divider = divider,
        tabs = tabs,
    )
}

/**
 * Shares its name with Material 3's TabRowDefaults, so a file needing both must alias one; Divider
 * draws a HorizontalDivider with its defaults.
 */
object TabRowDefaults {
    @Composable
    fun Divider() = HorizontalDivider()
}
