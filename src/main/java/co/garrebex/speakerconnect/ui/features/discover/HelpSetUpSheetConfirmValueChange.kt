/*
 * Returns false for every SheetValue, so all proposed sheet value changes are refused.
 */
package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue

@OptIn(ExperimentalMaterial3Api::class)
val HelpSetUpSheetConfirmValueChange : (SheetValue) -> Boolean = {
    false
}
