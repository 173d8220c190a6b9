/*
 * Spacer helpers for layout gaps: fixed horizontal or vertical gaps that default to
 * AppDimens.regularSpacing, and weighted spacers that take the leftover space in a Column or Row.
 */
package co.garrebex.speakerconnect.ui.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import co.garrebex.speakerconnect.ui.res.AppDimens

/**
 * A weight of 1f shares the leftover space equally with any other weighted children, which pushes
 * the following siblings to the far end.
 */
@Composable
fun ColumnScope.FillHeightSpacing() = Spacer(Modifier.weight(1f, fill = true))

@Composable
fun RowScope.FillWidthSpacing() = Spacer(Modifier.weight(1f, fill = true))

@Composable
fun HSpacing(spacing: Dp = AppDimens.regularSpacing) = Spacer(Modifier.width(spacing))

@Composable
fun VSpacing(spacing: Dp = AppDimens.regularSpacing) = Spacer(Modifier.height(spacing))
