/*
 * Shows one tab of the library as a scrollable list of albums, with the list picked from the view
 * model's state by album type. The composable observes the view model's state and picks the song,
 * podcast or combined list. It draws one tappable row per album, holding the album's avatar, its
 * name, its song count and a rotated trailing icon. Tapping a row hands that album to the caller's
 * callback. When the chosen list is empty, nothing is drawn inside the base view.
 */
package co.garrebex.speakerconnect.ui.features.library.tab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.AlbumType
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.features.library.AvatarAlbum
import co.garrebex.speakerconnect.ui.features.library.LibraryViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle

import dorvedex.FaIcon
import dorvedex.FaIcons
import dorvedex.withFontWeight

@Composable
fun TabLibraryScreen(
    viewModel: LibraryViewModel,
    onDetailAlbum: (album: Album) -> Unit,
    albumType: AlbumType
) {
    // State is collected with lifecycle awareness, so each new state the view model emits
    // recomposes this screen while it is active.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    BaseView(Modifier.fillMaxSize()) {
        // Any album type other than song, podcast or mix falls through to an empty list, so such a
        // tab renders nothing.
        val listAlbum = when (albumType) {
            AlbumType.SONG -> {
                viewState.listMusicLibrary
            }

            AlbumType.PODCAST -> {
                viewState.listPodcastLibrary
            }

            AlbumType.MIX -> {
                viewState.listAllLibrary
            }

            else -> emptyList()
        }
        // An empty list skips the LazyColumn entirely rather than showing an empty scroll area.
        if (listAlbum.isNotEmpty()) {
            LazyColumn(modifier = Modifier) {
                // Keys are the item index as text, so they follow position, not album identity: a
                // three-album list gets keys "0", "1" and "2".
                items(listAlbum.size, key = { it.toString() }) { index ->
                    val album = listAlbum[index]
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = AppDimens.regularSpacing,
                                vertical = AppDimens.smallSpacing
                            )
                            .clickableSingle {
                                // The album captured for this row's index is passed out, so the
                                // callback receives the exact item shown.
                                onDetailAlbum(album)
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        AvatarAlbum(album)
                        HSpacing()
                        // A weight of 1 makes the text column take all width left between the
                        // avatar and the icon, which pushes the icon to the row's end.
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // A null album name is shown as an empty line rather than failing.
                            Text(
                                text = album.name ?: "",
                                style = AppTextStyle.typography.bodyLarge.copy(
                                    color = AppColor.white,
                                    fontSize = 16.sp,
                                    lineHeight = 22.sp
                                )
                            )
                            // The song count is shown as a bare number, for example 12 becomes
                            // "12".
                            Text(
                                text = album.sizeSongs.toString().orEmpty(),
                                style = AppTextStyle.typography.labelLarge.copy(
                                    color = AppColor.grey2,
                                    fontSize = 14.sp,
                                    lineHeight = 22.sp
                                )
                            )
                        }
                        // Rotating by 180 degrees flips the icon to face the opposite way.
                        FaIcon(
                            modifier = Modifier.rotate(180f),
                            faIcon = FaIcons.trailingIcon.withFontWeight(FontWeight.Black),
                            tint = AppColor.grey2
                        )
                    }
                }
            }
        }
    }
}
