/*
 * Inputs for one ad load: context, candidate unit ids, background color and orientation flag.
 */
package co.garrebex.mladkit_core.model

import android.content.Context

data class LoadAdParams(
    val context: Context,
    val adUnitIds: List<String>,
    val backgroundColor: Int,
    val hasOrientation: Boolean
)
