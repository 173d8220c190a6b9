package co.garrebex.speakerconnect.base

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import co.garrebex.speakerconnect.ui.theme.AppColor
import kotlinx.coroutines.launch

/**
 * The screens call this with the sheet state, colour, shape, sheet content and back action under
 * several names (modalBottomSheetState, bsState or state; containerColor; shape; content or
 * detailConntentView; onClose); any of them is taken. Without a back action, back hides the sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BaseBottomSheet(
    sheetState: ModalBottomSheetState? = null,
    sheetBackground: Color = AppColor.background,
    sheetShape: Shape = MaterialTheme.shapes.large,
    sheetContent: (@Composable ColumnScope.() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    modalBottomSheetState: ModalBottomSheetState? = null,
    bsState: ModalBottomSheetState? = null,
    state: ModalBottomSheetState? = null,
    containerColor: Color? = null,
    shape: Shape? = null,
    content: (@Composable ColumnScope.() -> Unit)? = null,
    detailConntentView: (@Composable ColumnScope.() -> Unit)? = null,
    onClose: (() -> Unit)? = null,
) {
    val sheet = checkNotNull(sheetState ?: modalBottomSheetState ?: bsState ?: state)
    val scope = rememberCoroutineScope()
    val back = onBack ?: onClose ?: { scope.launch { sheet.hide() } }
    ModalBottomSheetLayout(sheetContent = sheetContent ?: content ?: detailConntentView ?: {}, sheetState = sheet,
        sheetShape = shape ?: sheetShape,
        sheetBackgroundColor = containerColor ?: sheetBackground,
        content = {
            BackHandler(sheet.isVisible, onBack = { back() })
        }
    )
}
