/*
 * Answers false for any SheetValue, so each requested sheet value change is refused.
 */
package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue

@OptIn(ExperimentalMaterial3Api::class)
val DetailSheetConfirmValueChange : (SheetValue) -> Boolean = {
    false
}
