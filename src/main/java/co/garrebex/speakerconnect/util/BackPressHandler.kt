/*
 * Gives a composable the system back press for as long as it stays in composition, by adding one
 * callback to the dispatcher from LocalBackPressedDispatcher and removing it on dispose.
 */
package co.garrebex.speakerconnect.util

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf

// The activity's back dispatcher, provided by MainActivity around its content
val LocalBackPressedDispatcher =
    staticCompositionLocalOf<OnBackPressedDispatcher> { error("No back dispatcher provided") }

// Takes the back press while in composition
@Composable
fun BackPressHandler(onBackPressed: () -> Unit) {
    // Lets the one remembered callback always call the newest onBackPressed without being added
    // again.
    val currentOnBackPressed by rememberUpdatedState(onBackPressed)
    val callback = remember {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = currentOnBackPressed()
        }
    }
    val dispatcher = LocalBackPressedDispatcher.current
    // Keyed on dispatcher, so if a different dispatcher is provided the callback is removed from
    // the old one and added to the new.
    DisposableEffect(dispatcher) {
        dispatcher.addCallback(callback)
        onDispose { callback.remove() }
    }
}
