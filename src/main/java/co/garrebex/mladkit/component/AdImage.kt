/*
 * An ad image as a URI and/or drawable, with its scale.
 */
package co.garrebex.mladkit.component

import android.graphics.drawable.Drawable
import android.net.Uri

data class AdImage(
    val uri: Uri?,
    val drawable: Drawable?,
    val scale: Double,
)
