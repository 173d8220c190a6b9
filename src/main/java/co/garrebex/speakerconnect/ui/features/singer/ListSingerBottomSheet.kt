/*
 * Shows a modal bottom sheet where the user searches for singers and picks one from a grid. Typing
 * in the search field changes textSearch, which restarts a LaunchedEffect that posts a
 * SearchSinger action to the view model. The view model's viewState then supplies listShowSinger,
 * which the grid renders, while baseViewLoading drives BaseView's status. Closing the sheet,
 * tapping empty list space, scrolling and choosing a singer each hide the keyboard. Choosing a
 * singer also passes its ArtistSong to onDetailSinger.
 */
package co.garrebex.speakerconnect.ui.features.singer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.garrebex.speakerconnect.base.BaseBottomSheet
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.data.music.ArtistSong
import co.garrebex.speakerconnect.ui.composables.AppBar
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.features.mainsong.tab.music.ItemSinger
import co.garrebex.speakerconnect.ui.features.search.InputSearch
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.util.clickableSingle
import co.garrebex.speakerconnect.widget.gridItems
import kotlinx.coroutines.launch

/**
 * viewModel defaults to the Hilt instance for the nearest ViewModelStoreOwner. onDetailSinger
 * receives the tapped item, but this function does not hide the sheet itself.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ListSingerBottomSheet(
    modalBottomSheetState: ModalBottomSheetState,
    viewModel: SingerViewModel = hiltViewModel(),
    onDetailSinger: (ArtistSong) -> Unit
) {
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The query survives recompositions. It starts empty, so the first composition posts a search
    // for the empty string.
    val textSearch = remember { mutableStateOf("") }
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    val stateScroll = androidx.compose.foundation.lazy.rememberLazyListState()
    // The effect is keyed on the query text, so each new value cancels the running effect and
    // posts one SearchSinger action. For example, typing "ab" posts "", then "a", then "ab".
    LaunchedEffect(key1 = textSearch.value) {
        viewModel.postAction(SingerAction.SearchSinger(textSearch.value))
    }

    // Hide the keyboard while the list is being scrolled
    if (stateScroll.isScrollInProgress) keyboardController?.hide()
    BaseBottomSheet(
        modalBottomSheetState = modalBottomSheetState,
        content = {
            BaseView(
                modifier = Modifier.fillMaxSize(),
                viewStatus = viewModel.baseViewLoading.collectAsStateWithLifecycle().value,
                appBarContent = {
                    AppBar(
                        null,
                        title = "Singers",
                        onPressIcon = {
                            scope.launch {
                                // Focus and keyboard are cleared before hide() because hide()
                                // suspends until the sheet animation finishes, which is why this
                                // runs inside scope.launch.
                                focusManager.clearFocus()
                                keyboardController?.hide()
                                modalBottomSheetState.hide()
                            }
                        },
                    )
                },
                bottomBar = listSingerBottomSheetBanner,
                content = {
                    LazyColumn(
                        modifier = Modifier
                            .padding(it)
                            .fillMaxSize()
                            .padding(horizontal = AppDimens.regularSpacing)
                            .clickableSingle(animation = false) {
                                // Tapping empty space in the list takes focus away from the search
                                // field without closing the sheet.
                                focusManager.clearFocus()
                                keyboardController?.hide()
                            },
                        state = stateScroll,
                        content = {
                            item {
                                // The search field is the first lazy item, so it scrolls away with
                                // the grid instead of staying pinned.
                                VSpacing()
                                InputSearch(
                                    textSearch,
                                    keyboardController,
                                    Modifier.fillMaxWidth(),
                                    "Find your favorite artists"
                                )
                                VSpacing()
                            }
                            if (viewState.value.listShowSinger.isNotEmpty()) {
                                // Reading the list once means the count and every indexed lookup
                                // below use the same list.
                                val listShowSinger = viewState.value.listShowSinger
                                // gridItems is given the item count and 3, and its lambda receives
                                // an index into listShowSinger.
                                gridItems(
                                    listShowSinger.size,
                                    3
                                ) { index ->
                                    val song = listShowSinger[index]
                                    Column {
                                        // fillMaxWidth with aspectRatio(1f) makes each tile
                                        // square, with its height equal to its available width.
                                        ItemSinger(
                                            Modifier.fillMaxWidth().aspectRatio(1f),
                                            song,
                                            onClick = { artistSong ->
                                                focusManager.clearFocus()
                                                keyboardController?.hide()
                                                onDetailSinger(artistSong)
                                            }
                                        )
                                        // Adds the vertical gap below each tile. The gap sits
                                        // inside the Column, so it stays attached to its tile.
                                        VSpacing(AppDimens.mediumSpacing)
                                    }
                                }
                            }
                        }
                    )
                }
            )
        }
    )
}
