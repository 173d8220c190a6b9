/*
 * Lets a sheet change go through only toward Hidden; requests for any other SheetValue are
 * refused.
 */
package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue

@OptIn(ExperimentalMaterial3Api::class)
val DisconnectModalSheetConfirmValueChange : (SheetValue) -> Boolean = {
    it == SheetValue.Hidden
}
