/*
 * Builds the library screen, with a tab row and an add button above a pager that shows one
 * TabLibraryScreen per tab, and a square album thumbnail composable. The selected page lives in
 * LibraryViewModel's view state. TabSongView's pageChange callback posts a PageAction, and an
 * effect keyed on pageCurrent scrolls the pager to match. The add button reads limit-usage and
 * premium state, then either navigates to the subscription screen or sets a flag shared with
 * CreateAlbumDialog. AvatarAlbum picks its image by album name or first song, and hides it behind
 * a background-coloured layer for a short moment.
 */
package co.garrebex.speakerconnect.ui.features.library

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.features.library.createlib.CreateAlbumDialog
import co.garrebex.speakerconnect.ui.features.library.tab.TabLibraryScreen
import co.garrebex.speakerconnect.ui.features.mainsong.tab.TabSongView
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel
import co.garrebex.speakerconnect.ui.global.premium.AppPremiumViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.util.DatabaseConstant
import co.garrebex.speakerconnect.util.ImageFromDrawable
import co.garrebex.speakerconnect.util.ImageFromUrl
import co.garrebex.speakerconnect.util.clickableSingle
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.delay

@OptIn(ExperimentalPagerApi::class)
@Composable
fun LibraryScreen(
    navController: NavHostController,
    onDetailAlbum: (Album) -> Unit, viewModel: LibraryViewModel = hiltViewModel(), limitUsageViewModel: LimitUsageViewModel = hiltViewModel(), appPremiumViewModel: AppPremiumViewModel = hiltViewModel()
) {
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    val isPremiumState = appPremiumViewModel.storekitStateFlow.collectAsStateWithLifecycle()
    // initialPage is read only when the pager state is first created; later page changes reach the
    // pager through the LaunchedEffect below.
    val pageStage = rememberPagerState(initialPage = viewState.value.pageCurrent)
    // This MutableState is handed to CreateAlbumDialog at the end of the function, so the add
    // button and the dialog share it.
    var isCreateAlbum = remember { mutableStateOf(false) }
    // The effect restarts whenever pageCurrent changes, so the view model decides the page. For
    // example, if pageCurrent goes from 0 to 2, the pager animates to page 2.
    LaunchedEffect(viewState.value.pageCurrent) {
        pageStage.animateScrollToPage(viewState.value.pageCurrent)
    }
    val limitUsageState by limitUsageViewModel.viewState.collectAsStateWithLifecycle()

    BaseView(modifier = Modifier
        .padding(horizontal = AppDimens.regularSpacing)
        .fillMaxSize()) {
        Column(Modifier.fillMaxWidth()) {
            Column(Modifier.fillMaxSize()) {
                Row(Modifier.fillMaxWidth()) {
                    TabSongView(
                        true,
                        viewState.value.listTabs,
                        pageStage,
                        modifier = Modifier.weight(1f),
                        pageChange = {
                            viewModel.postAction(LibraryAction.PageAction(it))
                        })

                    HSpacing(24.dp)
                    Icon(
                        painter = painterResource(R.drawable.ic_add),
                        contentDescription = "ic_add",
                        modifier = Modifier
                            .size(24.dp)
                            .clickableSingle {
                                // limitCreateLibrary is compared with true, so a null value is
                                // treated the same as no limit.
                                val limitCreateLibrary = limitUsageState.limitCreateLibrary
                                // The subscription screen opens only when the limit is reached and
                                // the user is not premium; in every other case the create flag is
                                // raised.
                                if (limitCreateLibrary == true && !isPremiumState.value.isPremium) {
                                    navController.navigate(
                                        ScreenName.SubscriptionScreen.route, null, null
                                    )
                                } else {
                                    isCreateAlbum.value = true
                                }
                            },
                        tint = AppColor.white,
                    )
                }

                Column(modifier = Modifier.padding(top = AppDimens.regularSpacing)) {
                    val listTabs = viewState.value.listTabs
                    // The pager is composed only once tabs exist; with an empty list nothing
                    // appears under the tab row.
                    if(listTabs.isNotEmpty()) {
                        // Pages are keyed by their index, and user swiping is off, so pages change
                        // only through pageCurrent.
                        HorizontalPager(
                            count = listTabs.size,
                            modifier = Modifier.background(AppColor.transparent),
                            state = pageStage,
                            key = { it.toString() },
                            userScrollEnabled = false
                        ) { index ->
                            val albumType = listTabs[index].albumType
                            // A tab whose albumType is null gives an empty page.
                            if (albumType != null) TabLibraryScreen(
                                viewModel = viewModel,
                                onDetailAlbum = onDetailAlbum,
                                albumType = albumType
                            )
                        }
                    }
                }
            }
        }
    }

    // The dialog sits outside BaseView and receives isCreateAlbum, which the add button sets to
    // true.
    CreateAlbumDialog(null, true, isCreateAlbum)
}

@Composable
fun AvatarAlbum(album: Album, modifier: Modifier = Modifier.size(64.dp)) {
    val coroutineScope = rememberCoroutineScope()
    val isLoading = remember {
        mutableStateOf(true)
    }
    // Keyed on Unit, this runs once each time the composable enters composition. After 50 ms it
    // clears isLoading and removes the overlay.
    LaunchedEffect(Unit) {
        delay(50)
        isLoading.value = false
    }
    Box(modifier) {
        // Albums whose name matches one of the two DatabaseConstant values get fixed drawables,
        // whatever songs they hold.
        if (album.name == DatabaseConstant.LIKED_SONGS) {
            ImageFromDrawable(R.drawable.ic_lib_music, modifier = modifier)
        }
        else if (album.name == DatabaseConstant.SAVED_EPISODE){
            ImageFromDrawable(R.drawable.ic_podcast_lib, modifier = modifier)
        }else{
            // The emptiness check guards the index 0 access. Only the first song's thumbnail is
            // used.
            if (album.songs.isNotEmpty()) {
                ImageFromUrl(
                    imageUrl = album.songs[0].thumbnail?:"", modifier = modifier
                )
            } else {
                ImageFromDrawable(R.drawable.ic_lib_default, modifier = modifier)
            }
        }
        // The Spacer reuses the image's modifier, so it covers the same area in the background
        // colour until isLoading turns false.
        if (isLoading.value) Spacer(
            modifier.background(
                AppColor.background
            )
        )
    }
}
