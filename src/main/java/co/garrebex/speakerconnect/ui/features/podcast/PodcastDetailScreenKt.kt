/*
 * Shows a podcast's detail page inside a modal bottom sheet: cover art, title, artist, a play
 * button and a swipeable list of episodes. PodcastScreen reads its data from
 * PodcastDetailViewModel's viewState and sends every user action back through postAction as a
 * PodcastDetailAction. That covers fetching episodes, subscribing and playing. ButtonPlayEpisode
 * and OptionPodcast are stateless pieces that get the state and callbacks they need from
 * PodcastScreen, so all changes flow through the view model.
 */
package co.garrebex.speakerconnect.ui.features.podcast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.garrebex.speakerconnect.base.BaseBottomSheet
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.composables.AppBar
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.features.search.tab.SwipeSongItem
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import co.garrebex.speakerconnect.util.ImageFromUrl
import dorvedex.FaIcon
import dorvedex.FaIcons
import dorvedex.withFontWeight
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch

@Composable
fun PodcastScreen(
    navController: NavHostController,
    modalBottomSheetState: ModalBottomSheetState,
    onMore: (Song) -> Unit,
    song: Song?,
    model: PodcastDetailViewModel = hiltViewModel(),
) {
    // The sheet's hide() is a suspend function, so click handlers need a scope tied to this
    // composition to launch it in.
    val scope = rememberCoroutineScope()

    // Collecting with the lifecycle stops updates while the screen is below the started state.
    // Readers use viewState.value, so each one recomposes when the state changes.
    val viewState = model.viewState.collectAsStateWithLifecycle()
    // Keyed on song, so the fetch runs once when the sheet first composes and again only when a
    // different song is passed in. A null song posts nothing, which leaves the episode list as the
    // view model last had it.
    LaunchedEffect(song, block = {
        song?.let { model.postAction(PodcastDetailAction.FetchEpisode(it)) }
    })

    val modalQueuePodcast = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it == ModalBottomSheetValue.Hidden },
        skipHalfExpanded = true
    )

    // The sheet content is built only while modalBottomSheetState is visible, so a hidden sheet
    // composes no BaseView, app bar or list.
    BaseBottomSheet(
        state = modalBottomSheetState,
        sheetContent = {
            if(modalBottomSheetState.isVisible){
                BaseView(
                    modifier = Modifier.fillMaxSize(),
                    status = model.baseViewLoading.collectAsStateWithLifecycle().value,
                    topBar = {
                        AppBar(
                            navController = navController,
                            showBack = true,
                            navigationIcon = {
                                FaIcon(
                                    faIcon = FaIcons.Close.withFontWeight(
                                        FontWeight.Bold
                                    ),
                                    modifier = Modifier
                                        .padding(AppDimens.regularSpacing)
                                        .clickableSingle {
                                            scope.launch {
                                                // Hiding animates the caller-owned sheet closed.
                                                // Once it is not visible, the guard above drops the
                                                // whole content tree.
                                                modalBottomSheetState.hide()
                                            }
                                        },
                                    tint = AppColor.white
                                )
                            },
                            actions = {
                                OptionPodcast(
                                    isExist = viewState.value.isExistPodcast,
                                    onSubscribe = {
                                        model.postAction(PodcastDetailAction.Subscribe(song))
                                    },
                                    onMore = {}
                                )
                            }
                        )
                    },
                    content = {
                        Box(modifier = Modifier.padding(it)) {
                            // The first item holds the header, which is always present. The
                            // episode items follow it only when the list is non-empty.
                            LazyColumn(
                                modifier = Modifier
                                    .padding(AppDimens.regularSpacing)
                                    .fillMaxWidth(),
                                horizontalAlignment = Alignment.Start
                            ) {
                                item {
                                    // A null song gives an empty URL through orEmpty(), so the
                                    // header image still takes up its fixed 200dp square.
                                    ImageFromUrl(
                                        imageUrl = song?.thumbnail.orEmpty(),
                                        modifier = Modifier
                                            .size(200.dp),
                                        contentScale = ContentScale.Fit
                                    )
                                    VSpacing(spacing = AppDimens.smallSpacing)
                                    // Text wraps its content, so centring only affects how wrapped
                                    // lines sit against each other. A single-line title still
                                    // starts at the left edge because of the column's Start
                                    // alignment.
                                    Text(
                                        song?.name ?: "",
                                        textAlign = TextAlign.Center,
                                        style = AppTextStyle.typography.body.copy(
                                            color = AppColor.white,
                                            fontSize = 24.sp,
                                            lineHeight = 32.sp
                                        )
                                    )
                                    Text(
                                        text = song?.artistSong?.name ?: "",
                                        textAlign = TextAlign.Center,
                                        style = AppTextStyle.typography.body.copy(
                                            color = AppColor.grey2,
                                            fontSize = 16.sp,
                                            lineHeight = 22.sp
                                        )
                                    )
                                    // The play button reads the same viewState as the list, so its
                                    // enabled state follows the episode list as it loads.
                                    ButtonPlayEpisode(viewState,model,navController)
                                }
                                // listEpisode is read once into a local so the size and the
                                // indexing below use the same list.
                                if (viewState.value.listEpisode.isNotEmpty ()) {
                                    val listEpisode = viewState.value.listEpisode
                                    // Keys are the index positions as strings. For three episodes
                                    // they are "0", "1" and "2", so a key stays with its position
                                    // rather than with a particular episode.
                                    items(
                                        listEpisode.size,
                                        key = { it.toString() }) {
                                        // A tap plays that exact episode through the view model,
                                        // together with navController. The per-item more action
                                        // goes straight to the caller's onMore without touching
                                        // the view model.
                                        SwipeSongItem(
                                            song = listEpisode[it],
                                            onClick = { song ->
                                                model.postAction(PodcastDetailAction.PlayEpisode(song, navController))
                                            },
                                            onMore = onMore)
                                    }
                                }
                            }
                        }
                    })
            }
        }
    )
}

/**
 * A full-width pill button that asks the view model to play with songPlay = null instead of naming
 * an episode. What null selects is decided by the view model's PlayEpisode handling.
 */
@Composable
fun ButtonPlayEpisode(
    viewState: State<PodcastDetailState>,
    podcastDetailViewModel: PodcastDetailViewModel,
    navController: NavHostController,
){
    // Clip and background both use the same 16dp rounded shape, so the white fill and the touch
    // area share the rounded corners.
    Box(
        modifier = Modifier
            .padding(vertical = AppDimens.regularSpacing)
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(color = AppColor.white, shape = RoundedCornerShape(16.dp))
            .clickableSingle (
                enabled = viewState.value.listEpisode.isNotEmpty(),
                onClick = {
                    podcastDetailViewModel.postAction(
                        PodcastDetailAction.PlayEpisode(
                            songPlay = null,
                            navController = navController
                        )
                    )
                }
            ),
    ) {
        // The icon and label are placed side by side and centred as one group inside the 48dp box.
        Row(
            modifier = Modifier
                .align(Alignment.Center)
        ) {
            FaIcon(
                faIcon = FaIcons.Play.withFontWeight(
                    FontWeight.Bold
                ),
                modifier = Modifier, tint = AppColor.black,
            )
            Text("Play Episode",
                style = AppTextStyle.typography.body.copy(
                    color = AppColor.black,
                    fontSize = 18.sp,
                    lineHeight = 24.sp
                ),
                modifier = Modifier
                    .padding(start = AppDimens.smallSpacing)
            )
        }
    }
}

/**
 * A subscribe chip for the app bar's action slot. isExist switches both the icon and the label,
 * and every tap calls onSubscribe whatever the current state is.
 */
@Composable
private fun OptionPodcast(isExist: Boolean, onSubscribe: () -> Unit, onMore: () -> Unit) {
    Row(
        modifier = Modifier
    ) {
        // For example, isExist = true gives a check mark and "Subscribed", while false gives a
        // plus and "Subscribe".
        val icon = if (isExist)
            FaIcons.Check
        else FaIcons.Plus
        // The translucent white background is drawn across the full 36dp height before the
        // horizontal padding is applied, so the padding sits inside the tinted chip.
        Row(
            modifier = Modifier
                .height(36.dp)
                .background(color = AppColor.white.copy(alpha = .1f), shape = RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .padding(horizontal = AppDimens.regularSpacing)
                .clickableSingle {
                    onSubscribe.invoke()
                },
        ) {
            FaIcon(
                faIcon = icon.withFontWeight(
                    FontWeight.Bold
                ),
                modifier = Modifier,
                tint = AppColor.white
            )
            HSpacing(spacing = AppDimens.smallSpacing)
            Text(
                text = "Subscribe${if(isExist) "d" else ""}",
                style = AppTextStyle.typography.title.copy(
                    color = AppColor.white,
                    fontSize = 14.sp,
                    lineHeight = 18.sp
                )
            )
        }
        // HSpacing with its default spacing leaves a gap after the chip, keeping it off the app
        // bar's trailing edge.
        HSpacing()
    }
}
