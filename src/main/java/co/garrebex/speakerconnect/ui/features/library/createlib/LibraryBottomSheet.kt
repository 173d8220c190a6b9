/*
 * Shows a bottom sheet that lets the user add a given song to one of their libraries. The sheet
 * reads the library list from the view model's state and keeps only the libraries whose album type
 * matches the song's source. It shows each match as a row with an avatar and a name. Tapping a row
 * sends a SelectLib action carrying that library and the song, then hides the sheet.
 */
package co.garrebex.speakerconnect.ui.features.library.createlib

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import co.garrebex.speakerconnect.base.BaseBottomSheet
import co.garrebex.speakerconnect.data.music.AlbumType
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.music.SongType
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.features.library.AvatarAlbum
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import kotlinx.coroutines.launch

/**
 * The song may be null. In that case only podcast libraries are listed, and the null song is
 * passed along with the chosen library.
 */
@Composable
fun LibraryBottomSheet(
    modalBottomSheetState: ModalBottomSheetState,
    song: Song?,
    model: CreateLibViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED. Each new state triggers a
    // recomposition, which re-filters the list.
    val viewState by model.viewState.collectAsStateWithLifecycle()
    // The scope is tied to this composition. It is needed because hide() is a suspend function and
    // the click handler cannot suspend.
    val scope = rememberCoroutineScope()

    BaseBottomSheet(
        modalBottomSheetState = modalBottomSheetState,
        shape = RoundedCornerShape(topStart = 16f.dp, topEnd = 16f.dp),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .background(AppColor.colorB2B)
                    .padding(horizontal = AppDimens.regularSpacing),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Choose Library",
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = AppTextStyle.typography.h1.copy(
                        fontSize = 22.sp,
                        lineHeight = 24.sp,
                        color = AppColor.white
                    )
                )
                VSpacing(AppDimens.tinySpacing)
                // With no libraries in the state, only the title is shown, with no empty-state
                // message.
                if (viewState.listLib.isNotEmpty()) {
                    // Music sources list song libraries, everything else lists podcast libraries
                    val tabSelect = if (song?.songType  == SongType.SOUND_COULD || song?.songType == SongType.YOUTUBE_MUSIC) {
                        // Worked example: a YOUTUBE_MUSIC song selects SONG. A null song gives a
                        // null songType, which matches neither check and so selects PODCAST.
                        AlbumType.SONG
                    } else {
                        AlbumType.PODCAST
                    }
                    // The filter runs again on every recomposition, with no caching.
                    val lib = viewState.listLib.filter {
                        it.albumType == tabSelect
                    }

                    LazyColumn {
                        // Each key is the row index as text, so a key follows the position and not
                        // the library shown there.
                        items(
                            count = lib.size,
                            key = {
                                it.toString()
                            },
                        ) { index ->
                            val item = lib[index]
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(AppDimens.smallSpacing)
                                    .clickableSingle {
                                        // The action is posted before the hide animation starts,
                                        // so the selection does not wait for the sheet to close.
                                        model.postAction(CreateLibAction.SelectLib(item, song))
                                        scope.launch {
                                            // hide() suspends until the sheet has finished hiding.
                                            // If the composition leaves first, the scope is
                                            // cancelled.
                                            modalBottomSheetState.hide()
                                        }
                                    },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                AvatarAlbum(
                                    modifier = Modifier
                                        .size(48.dp),
                                    album = item
                                )
                                // HSpacing is called with its default size to separate the avatar
                                // from the name.
                                HSpacing()

                                // A library with a null name shows an empty line, and long names
                                // are cut to one line with an ellipsis.
                                Text(
                                    text = item.name ?: "",
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = AppTextStyle.typography.h1.copy(
                                        fontSize = 16.sp,
                                        lineHeight = 22.sp,
                                    )
                                )
                            }
                        }
                    }

                }
            }
        })
}
