/*
 * Builds the top bar of the library detail screen with a back button, a search action and an
 * optional overflow menu. The search icon launches a coroutine on the given scope to show the
 * modal bottom sheet. The menu icon passes the constructor's album, with no song, to the onMore
 * callback. Whether the menu appears depends on the album in viewState and is checked again on
 * each recomposition.
 */
package co.garrebex.speakerconnect.ui.features.library.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.composables.AppBar
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.util.clickableSingle
import dorvedex.FaIcon
import dorvedex.FaIcons
import dorvedex.withFontWeight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LibraryDetailAppBar(
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val viewState: State<LibraryDetailState>,
    private val onMore: (Song?, Album?) -> Unit,
    private val album: Album?
) {
    @Composable
    operator fun invoke() {
        AppBar(
            navController,
            showBack = true,
            actionContent = {
                FaIcon(
                    FaIcons.Search.withFontWeight(FontWeight.Normal),
                    modifier = Modifier
                        .padding(AppDimens.regularSpacing)
                        .clickableSingle {
                            // show is a suspend function that waits for the sheet to open, so it
                            // runs in a launched coroutine rather than in the click handler
                            // itself.
                            scope.launch {
                                modalBottomSheetState.show()
                            }
                        },
                    tint = AppColor.white
                )
            },
            trailingContent = {
                // The "more" menu is only offered for albums the user created
                viewState.value.album?.let {
                    // When the state holds no album, the let block is skipped and no menu icon is
                    // drawn.
                    if (!it.systemDefault) {
                        Icon(
                            painterResource(id = R.drawable.ic_dots),
                            contentDescription = "ic_dots",
                            modifier = Modifier
                                .padding(AppDimens.regularSpacing)
                                .size(24.dp)
                                .clickableSingle {
                                    // Passing null for the song means the shared onMore callback,
                                    // which accepts both songs and albums, receives only this
                                    // album.
                                    onMore(null, album)
                                },
                            tint = AppColor.white
                        )
                    }
                }
            })
    }
}
