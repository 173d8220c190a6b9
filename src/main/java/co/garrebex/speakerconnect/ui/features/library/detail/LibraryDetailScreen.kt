/*
 * Shows an album's songs inside a modal bottom sheet and sends play, shuffle and single-song
 * requests through the connection and usage-limit checks before opening the player.
 * LibraryDetailScreen asks LibraryDetailViewModel to load the album, then builds the list from the
 * view model's album rather than the album argument. Each play button or row tap calls playMusic,
 * which may send the user to device picking or subscription instead of playing. A second sheet,
 * SearchBottomSheet, is opened by the "Add songs" row and is composed only once the view model
 * holds an album.
 */
package co.garrebex.speakerconnect.ui.features.library.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.base.BaseBottomSheet
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.cusNavigate
import co.garrebex.speakerconnect.navigation.navigateWithArg
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.features.brand.PickerBrandArgs
import co.garrebex.speakerconnect.ui.features.connect.ConnectState
import co.garrebex.speakerconnect.ui.features.connect.ConnectViewModel
import co.garrebex.speakerconnect.ui.features.search.SearchBottomSheet
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageAction
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import kotlinx.coroutines.launch

/**
 * Screen content is built only while modalBottomSheetState is visible. The album argument only
 * starts loading, and it is the fallback when the view state has no album yet. The four view
 * models default to Hilt instances.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LibraryDetailScreen(
    navController: NavHostController,
    modalBottomSheetState: ModalBottomSheetState,
    onMore: (Song, Album?) -> Unit,
    viewModel: LibraryDetailViewModel = hiltViewModel(),
    album: Album?,
    limitUsageViewModel : LimitUsageViewModel = hiltViewModel(),
    connectViewModel: ConnectViewModel = hiltViewModel(),
    limitAdViewModel: LimitAdViewModel = hiltViewModel()
) {
    // Kept as a State and read through .value inside the lambdas below, so each click and each
    // recomposition sees the latest album.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    val limitUsageState by limitUsageViewModel.viewState.collectAsStateWithLifecycle()
    val viewStateConnect by connectViewModel.viewState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // The search sheet starts hidden, accepts every state change, and skips the half-expanded
    // stop, so show() opens it fully.
    val modalSearch = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = true
    )
    // Re-runs whenever the album argument changes. A null album posts nothing, so the view state
    // keeps whatever it held before.
    LaunchedEffect(album){
        album?.let {
            viewModel.postAction(LibraryDetailAction.FetchLibrary(it))
        }
    }
    BaseBottomSheet(
        modalBottomSheetState,
        content = {
            // The detail view is only composed while its sheet is shown
            if (modalBottomSheetState.isVisible) {
                BaseView(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // hide() is a suspend call, so it runs in the remembered scope. Once
                            // the sheet is no longer visible, the isVisible check above removes
                            // this whole view.
                            IconButton(onClick = { scope.launch { modalBottomSheetState.hide() } }) {
                                Icon(
                                    imageVector = Icons.Filled.ArrowBack,
                                    contentDescription = "ic_back",
                                    tint = AppColor.white
                                )
                            }
                            // The title comes from the loaded album, not the argument, so it stays
                            // empty until FetchLibrary has filled the view state.
                            Text(
                                text = viewState.value.album?.name.orEmpty(),
                                modifier = Modifier.weight(1f),
                                maxLines = 1,
                                style = AppTextStyle.typography.h2.copy(
                                    color = AppColor.white,
                                    fontSize = 18.sp
                                )
                            )
                        }
                    },
                    bottomBar = {},
                    content = {
                        val detailAlbum = viewState.value.album
                        val songs = detailAlbum?.songs.orEmpty()
                        LazyColumn(modifier = Modifier.fillMaxSize()) {
                            // Header item: the song count and the Play/Shuffle pair scroll with
                            // the list instead of staying pinned.
                            item {
                                Column {
                                // The count and its word come from getTextSong, for example 0
                                // gives "0 Song", 1 gives "1 Song" and 3 gives "3 Songs".
                                Text(
                                    text = "${songs.size} ${getTextSong(songs.size)}",
                                    modifier = Modifier.padding(horizontal = AppDimens.regularSpacing),
                                    style = AppTextStyle.typography.h2.copy(
                                        color = AppColor.white,
                                        fontSize = 16.sp
                                    )
                                )
                                // Both buttons pass no song, so playMusic takes the whole-album
                                // path. isShuffle false means ordered play and true means shuffle.
                                // The album falls back to the argument when the view state has
                                // none.
                                CombinePlay(
                                    onPlay = {
                                        playMusic(viewModel, limitUsageViewModel, limitUsageState, viewStateConnect, null, false, detailAlbum ?: album, navController)
                                    },
                                    onShuffle = {
                                        playMusic(viewModel, limitUsageViewModel, limitUsageState, viewStateConnect, null, true, detailAlbum ?: album, navController)
                                    }
                                )
                                }
                            }
                            item {
                                // Opens the search sheet that is composed further down, outside
                                // BaseBottomSheet.
                                ItemAddSong(onClick = { scope.launch { modalSearch.show() } })
                            }
                            // One row per song of the loaded album. Tapping a row passes that song
                            // with a null isShuffle, so playMusic plays only that track.
                            items(songs) { song ->
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = AppDimens.regularSpacing)
                                        .clickableSingle(onClick = {
                                            playMusic(viewModel, limitUsageViewModel, limitUsageState, viewStateConnect, song, null, detailAlbum ?: album, navController)
                                        }),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = song.name.orEmpty(),
                                        modifier = Modifier.weight(1f),
                                        maxLines = 1,
                                        style = AppTextStyle.typography.h2.copy(
                                            color = AppColor.white,
                                            fontSize = 14.sp
                                        )
                                    )
                                    // Hands the row's song and the same album fallback to the
                                    // caller, which decides what the more menu offers.
                                    IconButton(onClick = { onMore.invoke(song, detailAlbum ?: album) }) {
                                        Icon(
                                            imageVector = Icons.Filled.MoreVert,
                                            contentDescription = "ic_more",
                                            tint = AppColor.white
                                        )
                                    }
                                }
                            }
                        }
                    }
                )
            }
        }
    )
    // The search sheet needs a non-null album, so it joins the composition only after the view
    // model has one. The !! relies on this same check just above.
    if(viewState.value.album != null){
        SearchBottomSheet(
            modalSearch,
            viewState.value.album!!
        )
    }
}

/**
 * Order matters: connection is checked first, then the cast limit, and only then is usage recorded
 * and playback requested. Each failed check navigates away and returns without posting anything.
 */
internal fun playMusic(viewModel: LibraryDetailViewModel,
              limitUsageViewModel: LimitUsageViewModel,
              limitUsageState : LimitUsageState,
              viewStateConnect: ConnectState,
              song: Song?,
              isShuffle: Boolean?,
              album: Album?,
              navController: NavHostController){

    // With no speaker connected, the user is sent to the brand picker and nothing is played or
    // counted.
    if(!viewStateConnect.isConnect){
        navController.navigateWithArg(ScreenName.PickerBrandScreen, PickerBrandArgs(true, true))
        return
    }
    // Only an explicit true blocks playback. A null limitCastSong is treated as not limited.
    if(limitUsageState.limitCastSong == true){
        navController.cusNavigate(ScreenName.SubscriptionScreen, true)
        return
    }
    // Usage is recorded once per play request, and only after both checks have passed.
    limitUsageViewModel.postAction(LimitUsageAction.CastSongs)
    // A given song wins over isShuffle. Only PlayMusic is posted for that song, and the player
    // opens.
    if(song != null){
        viewModel.postAction(LibraryDetailAction.PlayMusic(song))
        navController.navigate(ScreenName.PlayMusicScreen.route)
        return
    }
    // With no song and a null isShuffle, neither album action is posted, but the player screen is
    // still opened below.
    if(isShuffle == true){
        viewModel.postAction(LibraryDetailAction.ShuffleLibrary(album))
    }else if(isShuffle == false){
        viewModel.postAction(LibraryDetailAction.PlayLibrary(album))
    }
    navController.navigate(ScreenName.PlayMusicScreen.route)
}

/**
 * Two equal-width buttons side by side: Play on a filled white background with black text, and
 * Shuffle with a grey outline and white text. Each only forwards its tap.
 */
@Composable
fun CombinePlay(onPlay: () -> Unit, onShuffle: () -> Unit){
    Row(
        modifier = Modifier
            .padding(horizontal = AppDimens.regularSpacing)
            .fillMaxWidth()
            .padding(vertical = AppDimens.mediumSpacing)
    ){
        // One shape is shared by clip, background and border, so both buttons have the same 16dp
        // corners on their fill, outline and touch area.
        val shape = RoundedCornerShape(16.dp)
        ButtonPlayAlbum(
            modifier = Modifier
                .weight(1f)
                .height(48.dp)
                .clip(shape)
                .background(AppColor.white, shape),
            icon = {},
            color = AppColor.black,
            title = "Play",
            onClick = {
                onPlay.invoke()
            }
        )
        // Puts the HSpacing gap between the two weighted buttons. Each button gets half of what
        // remains.
        HSpacing()
        ButtonPlayAlbum(
            modifier = Modifier
                .weight(1f)
                .height(48.dp)
                .clip(shape)
                .border(1.dp, AppColor.grey2, shape),
            icon = {},
            color = AppColor.white,
            title = "Shuffle",
            onClick = {
                onShuffle.invoke()
            }
        )
    }
}

/**
 * A row shaped like a song row that opens song search. The whole row, icon and label, is one click
 * target through clickableSingle.
 */
@Composable
internal fun ItemAddSong(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(horizontal = AppDimens.regularSpacing)
            .fillMaxWidth()
            .clickableSingle(onClick = { onClick.invoke() }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val shape = RoundedCornerShape(4.dp)
        // background is given the shape itself, so the fill is rounded even though clip comes
        // after it in the chain.
        Box(
            modifier = Modifier
                .size(52.dp)
                .background(AppColor.color222, shape)
                .clip(shape)
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_add),
                contentDescription = "ic_add",
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.Center),
                tint = AppColor.white
            )
        }
        Text(
            text = "Add songs",
            modifier = Modifier
                .padding(horizontal = AppDimens.regularSpacing)
                .weight(1f),
            maxLines = 1,
            style = AppTextStyle.typography.h2.copy(
                color = AppColor.white,
                fontSize = 16.sp,
                lineHeight = 22.sp
            )
        )
    }
}

/**
 * A tappable box with an optional icon slot and a centred title. The box forces a 48dp height even
 * if the modifier sets another one. enabled is passed on to clickableSingle.
 */
@Composable
fun ButtonPlayAlbum(modifier: Modifier, icon: @Composable () -> Unit = {}, enabled: Boolean = true, color: Color, title: String, onClick: () -> Unit){
    Box(modifier = modifier
        .height(48.dp)
        .clickableSingle(enabled = enabled, onClick = {
            onClick.invoke()
        }) ){
        // The icon and the title are centred together as a group, not one by one.
        Row(modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically){
            icon()
            // The start padding stays even when icon is empty, as both CombinePlay buttons pass
            // it, so the title sits slightly right of centre.
            Text(modifier = Modifier.padding(start = AppDimens.smallSpacing),
                text = title, style = AppTextStyle.typography.h2.copy(
                    color = color,
                    fontSize = 18.sp,
                    lineHeight = 24.sp
                ))
        }
    }
}

/**
 * Chooses the singular word for null, zero, negative values and one. Only two or more gives
 * "Songs".
 */
fun getTextSong(size: Int?): String {
    return when {
        size == null || size <= 1 -> "Song"
        else -> "Songs"
    }
}
