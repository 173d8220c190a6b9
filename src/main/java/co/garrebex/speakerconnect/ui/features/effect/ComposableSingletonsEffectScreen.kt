/*
 * Holds an empty composable lambda that draws nothing when invoked.
 */
package co.garrebex.speakerconnect.ui.features.effect

import androidx.compose.runtime.Composable

internal val lambda1: @Composable () -> Unit = {
}
