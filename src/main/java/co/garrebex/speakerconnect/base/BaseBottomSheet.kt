package co.garrebex.speakerconnect.base

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import co.garrebex.speakerconnect.ui.theme.AppColor

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BaseBottomSheet(
    sheetState: ModalBottomSheetState,
    sheetBackground: Color = AppColor.background,
    sheetShape: Shape = MaterialTheme.shapes.large,
    sheetContent: @Composable() (ColumnScope.() -> Unit), onBack: () -> Unit,
) {
    ModalBottomSheetLayout(sheetContent = sheetContent, sheetState = sheetState, sheetShape = sheetShape,
        sheetBackgroundColor = sheetBackground,
        content = {
            BackHandler(sheetState.isVisible, onBack = { onBack() })
        }
    )
}
