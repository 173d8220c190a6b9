/*
 * Gives a new Compose state flag, starting at false, each time the object is invoked.
 */
package co.garrebex.speakerconnect.ui.features.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object HomeScreenHasNavigated : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
