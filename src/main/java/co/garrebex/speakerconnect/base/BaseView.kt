/*
 * Wraps a screen's content in a Material Scaffold and lays a loading or error view over it
 * according to a BaseViewStatus. The status comes from four alternative parameters, and the first
 * non-null one wins. When the status is Loading, the caller's viewLoading is shown, or a centred
 * white spinner if none is given. When it is Error, viewError is shown, or an ErrorDialog with the
 * error's message. Any other state shows the content alone.
 */
package co.garrebex.speakerconnect.base

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.FabPosition
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import co.garrebex.speakerconnect.ui.composables.ErrorDialog
import co.garrebex.speakerconnect.ui.theme.AppColor

@Composable
fun BaseView(
    modifier: Modifier = Modifier,
    baseViewStatus: BaseViewStatus? = null,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    viewLoading: @Composable (() -> Unit)? = null,
    viewError: @Composable (() -> Unit)? = null,
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    isFloatingActionButtonDocked: Boolean = false,
    status: BaseViewStatus? = null,
    viewStatus: BaseViewStatus? = null,
    baseViewState: BaseViewStatus? = null,
    appBarContent: (@Composable () -> Unit)? = null,
    content: @Composable (PaddingValues) -> Unit
) {
    // The screens name the status and the top bar in several ways; any of them is taken.
    val baseViewStatus = baseViewStatus ?: status ?: viewStatus ?: baseViewState
    val isShowLoading = remember {
        mutableStateOf(false)
    }
    // When appBarContent is given it replaces topBar, and the scaffold's inner padding is passed
    // straight to content so the content can keep clear of the bars.
    Scaffold(
        modifier = modifier,
        topBar = appBarContent ?: topBar,
        bottomBar = bottomBar,
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = floatingActionButtonPosition,
        isFloatingActionButtonDocked = isFloatingActionButtonDocked
    ) {
        // The content is drawn first, so the loading and error views that follow are layered on
        // top of it inside the scaffold body.
        content(it)

        if (isShowLoading.value) {
            // This dialog shows only while the remembered flag is true, and turning off the
            // platform default width lets it size itself.
            Dialog(
                onDismissRequest = { },
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
            }
        }

        // A null status, or any state other than Loading or Error, adds nothing over the content.
        when (baseViewStatus?.viewStatus) {
            ViewStatus.Loading -> {
                if (viewLoading == null) {
                    Box(modifier = Modifier.fillMaxSize()) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = AppColor.white
                        )
                    }
                } else {
                    viewLoading()
                }
            }

            is ViewStatus.Error -> {
                if (viewError == null) {
                    // The explicit cast reads the message of the Error state matched above.
                    ErrorDialog(message = (baseViewStatus.viewStatus as ViewStatus.Error).message)
                } else {
                    viewError()
                }
            }

            else -> {}
        }
    }
}
