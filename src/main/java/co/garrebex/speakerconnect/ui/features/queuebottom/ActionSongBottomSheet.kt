/*
 * A modal action sheet for one song, podcast episode or playlist (album), opened over a list or
 * the player. QueuePodcastBottomSheet picks a view: MusicView for ordinary song types, PodcastView
 * for PODCAST and GROUP_PODCAST, and AlbumView when no song is given but an album is. Each view
 * turns taps into ActionSongAction messages on the shared ActionSongViewModel, then hides the
 * sheet through a composition coroutine scope. A second sheet state, modalLibs, is created here
 * and passed down so "Add to playlist" can open LibraryBottomSheet. In MusicView, premium status
 * and a query-limit flag decide whether Add to queue and Add to playlist go ahead or lead to the
 * subscription screen.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package co.garrebex.speakerconnect.ui.features.queuebottom

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController
import dorvedex.FaIcon
import dorvedex.FaIcons
import dorvedex.withFontWeight
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.base.BaseBottomSheet
import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.music.SongType
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.cusNavigate
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.features.library.AvatarAlbum
import co.garrebex.speakerconnect.ui.features.library.createlib.CreateAlbumDialog
import co.garrebex.speakerconnect.ui.features.library.createlib.LibraryBottomSheet
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.global.premium.AppPremiumViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import co.garrebex.speakerconnect.util.ImageFromUrl
import kotlinx.coroutines.launch

/**
 * The song takes precedence over the album, and if both are null the sheet shows an empty column.
 * Only isSearch == true counts as coming from search, so null acts like false.
 */
@SuppressLint("ComposableNaming")
@Composable
fun QueuePodcastBottomSheet(
    song: Song?,
    album: Album?,
    isSearch: Boolean?,
    isPlayMusic: Boolean = false,
    modalBottomSheetState: ModalBottomSheetState,
    onRemoveAlbum:()->Unit,
    viewModel: ActionSongViewModel = hiltViewModel(),
    premiumViewModel: AppPremiumViewModel = hiltViewModel(),
    navController: NavController
) {
    // CollectState
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    val storekitState by premiumViewModel.storekitStateFlow.collectAsStateWithLifecycle()
    // Keyed on storekitState.isPremium, so the remembered value is recomputed whenever the premium
    // flag in the store state changes.
    val isPremium = remember(storekitState.isPremium) { storekitState.isPremium }

    // The library sheet starts hidden, accepts every state change and allows a half-expanded stop.
    // Its state lives here so the option views can show it and LibraryBottomSheet can render it.
    val modalLibs =
        rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            confirmValueChange = { true },
            skipHalfExpanded = false
        )

    // onClose is a no-op, so closing depends only on the hide() calls in the views and on the
    // sheet state itself.
    BaseBottomSheet(
        state = modalBottomSheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        content = {
        if (modalBottomSheetState.isVisible){
            // This post runs on every composition of the content while the sheet is visible, not
            // once per opening. Its answer comes back as viewState.isLikeOfSong, which the views
            // below read.
            song?.let { viewModel.postAction(ActionSongAction.CheckIsLikeOfSong(song)) }
            Column(
                modifier = Modifier.background(AppColor.colorB2B)
            ) {
                if (song != null) {
                    // A when over a Boolean: PODCAST and GROUP_PODCAST give true and go to
                    // PodcastView, and every other songType goes to MusicView.
                    when (song.songType==SongType.PODCAST || song.songType==SongType.GROUP_PODCAST) {
                        false -> {
                            MusicView(isSearch,
                                isPlayMusic = isPlayMusic,
                                navController,
                                viewState.limitAddToQuery,
                                isPremium,
                                song,
                                viewState.isLikeOfSong,
                                modalBottomSheetState,
                                viewModel,
                                modalLibs)
                        }
                        true -> {
                            // The same isLikeOfSong value is passed on. PodcastView also uses it
                            // as the subscribed state for group podcasts.
                            PodcastView(song,modalBottomSheetState, viewModel, modalLibs, viewState.isLikeOfSong)
                        }
                    }
                } else if (album != null) {
                    AlbumView(album ,modalBottomSheetState, viewModel, onRemoveAlbum)
                }

            }
        }

        },
        onClose = {}
    )
    // Composed outside BaseBottomSheet's visibility check, so the library sheet can still appear
    // after the action sheet starts hiding. It opens only through modalLibs.show() in the views.
    LibraryBottomSheet(modalLibs, song)
}

/**
 * Options for a regular track: like or unlike, add to queue, add to playlist. isPlayMusic marks a
 * call from the player, isSearch a call from search, and each changes what the queue and playlist
 * rows do.
 */
@Composable
@SuppressLint("ComposableNaming")
private fun MusicView(
    isSearch: Boolean?,
    isPlayMusic: Boolean = false,
    navController: NavController,
    isLimitAddQuery: Boolean,
    isPremium: Boolean,
    song: Song?,
    isLike: Boolean,
    modalBottomSheetState: ModalBottomSheetState,
    viewModel: ActionSongViewModel,
    modalLibs: ModalBottomSheetState,
    limitAdViewModel: LimitAdViewModel = hiltViewModel()
){
    // A scope tied to this composition, needed because the sheet's hide() and show() are suspend
    // functions.
    val scope = rememberCoroutineScope()

    // MusicView Item
    Row(
        Modifier
            .padding(AppDimens.regularSpacing)
            .fillMaxWidth()
            .clickableSingle { },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null song or thumbnail becomes an empty URL string instead of skipping the image.
        ImageFromUrl(song?.thumbnail.orEmpty(),Modifier.size(52.dp).clip(RoundedCornerShape(4.dp)), contentScale = ContentScale.Crop)

        Column(
            modifier = Modifier
                .padding(horizontal = AppDimens.regularSpacing)
                .weight(1f),
        ) {
            Text(
                text = song?.name?:"",
                maxLines = 1,
                style = AppTextStyle.typography.h1.copy(color = AppColor.white, fontSize = 16.sp, lineHeight = 22.sp)
            )
            VSpacing(AppDimens.tinySpacing)
            Text(
                text = song?.artistSong?.name?:"",
                maxLines = 1,
                style = AppTextStyle.typography.h3.copy(color = AppColor.white.copy(alpha = 0.5f), fontSize = 14.sp, lineHeight = 22.sp),

            )
        }
        // The trailing icon only hides the sheet and posts no action.
        FaIcon(
            FaIcons.iconTwenty.withFontWeight(FontWeight.Bold),
            modifier = Modifier.clickableSingle {
                scope.launch { modalBottomSheetState.hide() }
            },
            tint = AppColor.grey2
        )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColor.background)
            .padding(horizontal = AppDimens.regularSpacing)
    ) {
        VSpacing()
        // The label and icon are remembered from the first isLike value. The LaunchedEffect keyed
        // on isLike updates them when the view model's answer arrives later. Example: the sheet
        // opens with isLike false and shows "Like" with heart_out; once CheckIsLikeOfSong reports
        // true, the effect switches to "UnLike" with heart_fill.
        var textLike = remember { mutableStateOf(if (isLike) "UnLike" else "Like") }
        var icHeart: MutableIntState =
            remember { mutableIntStateOf(if (isLike) R.drawable.ic_heart_fill else R.drawable.ic_heart_out) }
        LaunchedEffect(isLike) {
            textLike.value = if (isLike) "UnLike" else "Like"
            icHeart.intValue = if (isLike) R.drawable.ic_heart_fill else R.drawable.ic_heart_out

        }

        // The like row is hidden for GROUP_PODCAST songs.
        if (song?.songType!=SongType.GROUP_PODCAST){
            ItemOption( icon = icHeart.intValue, title = textLike.value) {
                // The same AddLikeSong action is posted whether the row reads Like or UnLike.
                viewModel.postAction(ActionSongAction.AddLikeSong(song, null))
                // The ad-limit counter gets OptionMusicItem only when the sheet was not opened
                // from the player.
                if (!isPlayMusic){
                    limitAdViewModel.postAction(LimitAdAction.OptionMusicItem)
                }
                scope.launch { modalBottomSheetState.hide() }
            }
        }

        // Three paths. From the player, the tap only hides the sheet and posts no AddToQueue. From
        // search, it adds, counts an ad action and skips the premium check. Otherwise it goes
        // through the premium and limit check below.
        ItemOption( icon = R.drawable.ic_add_queue, title = "Add to queue") {
            if (isPlayMusic){
                scope.launch { modalBottomSheetState.hide() }
            }else if (isSearch == true) {
                viewModel.postAction(ActionSongAction.AddToQueue(song,null))
                limitAdViewModel.postAction(LimitAdAction.OptionMusicItem)
                scope.launch { modalBottomSheetState.hide() }
            }
            else {
                // Example: a non-premium user with the limit flag set goes to SubscriptionScreen
                // and the sheet stays open. A premium user adds the song whatever the limit flag
                // says.
                if (!isPremium && isLimitAddQuery) {
                    navController.cusNavigate(ScreenName.SubscriptionScreen)
                } else {
                    viewModel.postAction(ActionSongAction.AddToQueue(song, null))
                    scope.launch { modalBottomSheetState.hide() }
                }

            }

        }

        // Same branching as Add to queue, but every successful path opens the library sheet
        // instead of hiding this one, so the action sheet is not hidden here.
        ItemOption( icon = R.drawable.ic_add_music, title = "Add to playlist") {
            if (isPlayMusic){
                scope.launch { modalLibs.show() }
            }else if (isSearch == true) {
                limitAdViewModel.postAction(LimitAdAction.OptionMusicItem)
                scope.launch { modalLibs.show() }
            }
            else {
                if (!isPremium && isLimitAddQuery) {
                    navController.cusNavigate(ScreenName.SubscriptionScreen)
                } else {
                    scope.launch { modalLibs.show() }
                }

            }

        }

        // Subscribe appears only for GROUP_PODCAST songs.
        if (song?.songType==SongType.GROUP_PODCAST){
            ItemOption( icon = R.drawable.ic_add, title = "Subscribe") {
                viewModel.postAction(ActionSongAction.Subscribe(song))
                scope.launch { modalBottomSheetState.hide() }
            }
        }

        VSpacing()
    }

}

/**
 * Options for podcast items. Non-group podcasts get like and add to playlist, and group podcasts
 * get a subscribe toggle. Neither path has a premium or limit check.
 */
@Composable
@SuppressLint("ComposableNaming")
private fun PodcastView(song: Song?, modalBottomSheetState: ModalBottomSheetState, viewModel: ActionSongViewModel, modalLibs: ModalBottomSheetState, isLike: Boolean, limitAdViewModel: LimitAdViewModel = hiltViewModel()){
    val scope = rememberCoroutineScope()

    // Podcast View
    Row(
        Modifier
            .padding(AppDimens.regularSpacing)
            .fillMaxWidth()
            .clickableSingle { },
        verticalAlignment = Alignment.CenterVertically
    ) {
        ImageFromUrl(song?.thumbnail.orEmpty(),Modifier.size(52.dp).clip(RoundedCornerShape(4.dp)), contentScale = ContentScale.Crop)

        Column(
            modifier = Modifier
                .padding(horizontal = AppDimens.regularSpacing)
                .weight(1f),
        ) {
            Text(
                text = song?.name?:"",
                maxLines = 1,
                style = AppTextStyle.typography.h1.copy(color = AppColor.white, fontSize = 16.sp, lineHeight = 22.sp)
            )
            VSpacing(AppDimens.tinySpacing)
            Text(
                text = song?.artistSong?.name?:"",
                maxLines = 1,
                style = AppTextStyle.typography.h3.copy(color = AppColor.white.copy(alpha = 0.5f), fontSize = 14.sp, lineHeight = 22.sp),

            )
        }
        FaIcon(
            FaIcons.iconTwenty.withFontWeight(FontWeight.Bold),
            modifier = Modifier.clickableSingle {
                scope.launch { modalBottomSheetState.hide() }
            },
            tint = AppColor.grey2
        )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColor.background)
            .padding(horizontal = AppDimens.regularSpacing)
    ) {
        VSpacing()
        // Each of the two rows below posts OptionMusicItem to the ad-limit view model before its
        // own action.
        if (song?.songType!=SongType.GROUP_PODCAST) {
            var textLike = remember { mutableStateOf(if (isLike) "UnLike" else "Like") }
            // Same remember-plus-LaunchedEffect pattern as in MusicView, so the row follows isLike
            // once the check result arrives.
            var icHeart: MutableState<Int> =
                remember { mutableStateOf(if (isLike) R.drawable.ic_heart_fill else R.drawable.ic_heart_out) }
            LaunchedEffect(isLike) {
                textLike.value = if (isLike) "UnLike" else "Like"
                icHeart.value = if (isLike) R.drawable.ic_heart_fill else R.drawable.ic_heart_out

            }
            ItemOption(icon = icHeart.value, title = textLike.value) {
                limitAdViewModel.postAction(LimitAdAction.OptionMusicItem)
                viewModel.postAction(ActionSongAction.AddLikeSong(song, null))
                scope.launch { modalBottomSheetState.hide() }

            }
            ItemOption(icon = R.drawable.ic_add_music, title = "Add to playlist") {
                limitAdViewModel.postAction(LimitAdAction.OptionMusicItem)
                // Opens the library sheet and leaves this sheet open.
                scope.launch { modalLibs.show() }
            }
        }
        if (song?.songType==SongType.GROUP_PODCAST){
            // Here isLike stands for "subscribed": true shows "Subscribed" with ic_check, false
            // shows "Subscribe" with ic_add. It is kept in sync by the effect below.
            var textSub = remember { mutableStateOf(if (isLike) "Subscribed" else "Subscribe") }
            var icSub: MutableIntState =
                remember { mutableIntStateOf(if (isLike) R.drawable.ic_check else R.drawable.ic_add) }
            LaunchedEffect(isLike) {
                textSub.value = if (isLike) "Subscribed" else "Subscribe"
                icSub.intValue = if (isLike) R.drawable.ic_check else R.drawable.ic_add
            }
            ItemOption( icon = icSub.intValue, title = textSub.value) {
                // The same Subscribe action is posted whether the row reads Subscribe or
                // Subscribed.
                viewModel.postAction(ActionSongAction.Subscribe(song))
                scope.launch { modalBottomSheetState.hide() }
            }
        }
    }
}

/**
 * Options for a playlist (album): rename through CreateAlbumDialog, or delete and tell the caller
 * through onRemoveAlbum.
 */
@Composable
@SuppressLint("ComposableNaming")
private fun AlbumView(album: Album, modalBottomSheetState: ModalBottomSheetState, viewModel: ActionSongViewModel,onRemoveAlbum: () -> Unit){
    // Shared with CreateAlbumDialog, which receives this state as isShowDialog. The rename row
    // sets it to true.
    val isCreateAlbum = remember {
        mutableStateOf(false)
    }

    val scope = rememberCoroutineScope()

    // Album View
    Row(
        Modifier
            .padding(AppDimens.regularSpacing)
            .fillMaxWidth()
            .clickableSingle { },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // AvatarAlbum draws the album artwork where the song views use ImageFromUrl.
        AvatarAlbum(album,Modifier.size(52.dp))

        Column(
            modifier = Modifier
                .padding(horizontal = AppDimens.regularSpacing)
                .weight(1f),
        ) {
            Text(
                text = album.name?:"",
                maxLines = 1,
                style = AppTextStyle.typography.h1.copy(color = AppColor.white, fontSize = 16.sp, lineHeight = 22.sp)
            )
            VSpacing(AppDimens.tinySpacing)
            // The subtitle is a fixed "Song" label, not taken from the album.
            Text(
                text = "Song",
                maxLines = 1,
                style = AppTextStyle.typography.h3.copy(color = AppColor.white.copy(alpha = 0.5f), fontSize = 14.sp, lineHeight = 22.sp),

                )
        }
        FaIcon(
            FaIcons.iconTwenty.withFontWeight(FontWeight.Bold),
            modifier = Modifier.clickableSingle {
                scope.launch { modalBottomSheetState.hide() }
            },
            tint = AppColor.grey2
        )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColor.background)
            .padding(horizontal = AppDimens.regularSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        VSpacing()
        ItemOption(icon =R.drawable.ic_edit_album ,title = "Rename playlist" ) {
            isCreateAlbum.value = true
        }

        ItemOption(icon =R.drawable.ic_delete_album ,title = "Delete playlist") {
            viewModel.postAction(ActionSongAction.DeleteAlbum(album))
            // launch returns at once, so onRemoveAlbum runs right after DeleteAlbum is posted,
            // before the hide animation ends.
            scope.launch { modalBottomSheetState.hide() }
            onRemoveAlbum()
        }


    }
    // Placed after the option column so the dialog is composed with the album it renames and is
    // driven only by isCreateAlbum.
    CreateAlbumDialog(album, isShowDialog = isCreateAlbum)
}


/**
 * One option row: a 24dp white icon, horizontal spacing, then a single-line title. The whole row
 * is the tap target through clickableSingle, and every row uses the same fixed content
 * description.
 */
@Composable
private fun ItemOption(@DrawableRes icon:Int, title:String,onClick: () -> Unit){
    Row (verticalAlignment = Alignment.CenterVertically, modifier = Modifier
        .padding(bottom = AppDimens.regularSpacing)
        .fillMaxWidth()
        .clickableSingle { onClick() }){
        Icon(
            painter = painterResource(id = icon),
            contentDescription ="ic_add_queue",
            modifier = Modifier
                .size(24.dp),
            tint = AppColor.white
        )
        HSpacing()
        Text(
            text = title,
            maxLines = 1,
            style = AppTextStyle.typography.h2.copy(color = AppColor.white, fontSize = 16.sp, lineHeight = 22.sp)
        )
    }
}
