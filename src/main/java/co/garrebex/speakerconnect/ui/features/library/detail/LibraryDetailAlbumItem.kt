/*
 * Renders the album header rows of the library detail list and wires up its two play buttons. The
 * header is drawn by invoke, an extension on LazyItemScope, so it is called from inside a lazy
 * list item. The artwork, title and song count come from the album in viewState. Both buttons pass
 * playMusic the album given to the constructor, the two view models, the current limit-usage and
 * connect states, and the navigation controller.
 */
package co.garrebex.speakerconnect.ui.features.library.detail

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.features.connect.ConnectState
import co.garrebex.speakerconnect.ui.features.library.AvatarAlbum
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import androidx.compose.material3.Text

class LibraryDetailAlbumItem(
    private val viewState: State<LibraryDetailState>,
    private val album: Album?,
    private val viewModel: LibraryDetailViewModel,
    private val limitUsageViewModel: LimitUsageViewModel,
    private val navController: NavHostController,
    private val limitUsageState: State<LimitUsageState>,
    private val viewStateConnect: State<ConnectState>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // When the state holds no album, the artwork is left out rather than replaced by a
        // placeholder; otherwise it is drawn at 200 dp.
        viewState.value.album?.let { AvatarAlbum(album = it, Modifier.size(200.dp)) }
        VSpacing(AppDimens.smallSpacing)
        // A missing album gives an empty title string, not placeholder text.
        Text(
            text = viewState.value.album?.name
                ?: "",
            style = AppTextStyle.typography.displayLarge.copy(
                AppColor.white,
                fontSize = 24.sp,
                lineHeight = 32.sp
            )
        )
        // The count and its singular or plural word both come from the state's album.
        val sizeSongs = viewState.value.album?.sizeSongs
        // When the album is absent the whole line is empty, so getTextSong is only ever called
        // with a real count.
        Text(
            text = if (sizeSongs != null) "$sizeSongs ${getTextSong(sizeSongs)}" else "",
            style = AppTextStyle.typography.displayLarge.copy(AppColor.grey2,
                fontSize = 16.sp,
                lineHeight = 22.sp
            )
        )
        // The first lambda plays the album in order and the second shuffles it. Both read the
        // State values only when tapped, so playMusic gets the limit-usage and connect states as
        // they are at that moment.
        CombinePlay(
            {
                // A null album, a null song list or an empty list all make the comparison with
                // true fail, so the tap does nothing.
                if (viewState.value.album?.songs?.isNotEmpty() == true) {
                    playMusic(
                        viewModel,
                        limitUsageViewModel,
                        limitUsageState.value,
                        viewStateConnect.value,
                        song = null,
                        isShuffle = false,
                        album = album,
                        navController,
                    )
                }
            },
            {
                // This is the same guard as the ordered play button, so shuffle is also ignored
                // for an album with no songs.
                if (viewState.value.album?.songs?.isNotEmpty() == true) {
                    playMusic(
                        viewModel,
                        limitUsageViewModel,
                        limitUsageState.value,
                        viewStateConnect.value,
                        song = null,
                        isShuffle = true,
                        album = album,
                        navController,
                    )
                }
            })
    }
}
