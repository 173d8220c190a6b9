/*
 * Rejects every proposed sheet value change by returning false, whatever SheetValue is requested.
 */
package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue

@OptIn(ExperimentalMaterial3Api::class)
val AlexaDetailSheetConfirmValueChange : (SheetValue) -> Boolean = {
    false
}
