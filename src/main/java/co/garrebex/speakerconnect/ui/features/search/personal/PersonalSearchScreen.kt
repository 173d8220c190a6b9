/*
 * Shows a search screen with a search-field row above a two-column grid of personal items, read
 * from PersonalViewModel's view state. For users who are not premium, an ad entry is put at the
 * front of the list and drawn as a native ad cell. Every other cell shows the item's image with
 * its name on top. Tapping an item posts ItemSearchPressed to LimitAdViewModel and then passes the
 * item to onPersonalItem, while tapping the search field only calls onClickSearch.
 */
package co.garrebex.speakerconnect.ui.features.search.personal

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.data.search.PersonalItem
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.composables.native_ads.NativeAdsGridItemTemplate
import co.garrebex.speakerconnect.ui.features.search.EmptyInput
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle

@Composable
fun PersonalSearchScreen(
    onClickSearch: () -> Unit,
    onPersonalItem: (PersonalItem) -> Unit,
    personalViewModel: PersonalViewModel = viewModel(),
    limitAdViewModel: LimitAdViewModel = hiltViewModel(),
    isPremium: Boolean
) {
    // Local text state that starts empty; here it is only read to decide whether Cancel is shown,
    // and Cancel is the only code that writes it.
    val textSearch = remember {
        mutableStateOf("")
    }

    // Collecting the view state as Compose state means each new personalItems list triggers a
    // recomposition of this screen.
    val viewState = personalViewModel.viewState.collectAsState()
    val personalItems = viewState.value.personalItems

    val shape = remember {
        RoundedCornerShape(10)
    }


    // Keyed on both inputs, so the grid list is rebuilt only when the items or the premium flag
    // change; toMutableList copies the list, so inserting the ad never touches the view model's
    // list.
    val listData = remember(
        personalItems,
        isPremium
    ) {
        personalItems.toMutableList().apply {

            if (!isPremium) {
                // Inserting at index 0 puts the ad in the top-left cell: items [A, B, C] become
                // [ad, A, B, C] for a user who is not premium, and stay [A, B, C] for a premium
                // user.
                add(0, PersonalItem.adsItem)
            }

        }
    }

    BaseView(
        modifier = Modifier.fillMaxSize(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = AppDimens.regularSpacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            VSpacing(12.dp)

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The weight of 1 gives the field all the width left in the row, which pushes the
                // Cancel label to the right edge when it appears.
                EmptyInput(
                    modifier = Modifier.weight(1f),
                    onClick = onClickSearch
                )

                val value = textSearch.value
                if (value.isNotBlank()) {
                    Text(
                        modifier = Modifier
                            .padding(start = AppDimens.regularSpacing)
                            .clickableSingle {
                                textSearch.value = ""
                            },
                        text = "Cancel",
                        style = AppTextStyle.typography.body1.copy(
                            color = AppColor.white,
                            fontSize = 14.sp,
                            lineHeight = 18.sp
                        )
                    )
                }
            }

            VSpacing(12.dp)

            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Lazy grid keys must be unique, so every name in listData, including the ad
                // entry's name, must appear only once or the grid fails at runtime.
                items(
                    items = listData,
                    key = { it.name }
                ) {

                    // The "ADS" entry is the slot reserved for the native ad
                    if (it.name == "ADS") {
                        // The ad cell uses the same aspect ratio and clip shape as the item cells,
                        // so both kinds of cell have the same size in each row; the background
                        // fills the area around the ad.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1.5769231f)
                                .clip(shape)
                                .background(AppColor.color222, shape),
                            contentAlignment = Alignment.Center
                        ) {
                            // The 8 dp padding keeps the ad content inside the rounded background,
                            // and the premium flag is passed on to the template unchanged.
                            NativeAdsGridItemTemplate(
                                modifier = Modifier
                                    .padding(8.dp),
                                isPremium = isPremium
                            )
                        }
                    } else {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1.5769231f)
                                .clip(shape)
                                .clickableSingle {
                                    // The press is reported to the limit-ad view model before
                                    // onPersonalItem runs, so it records the tap before the caller
                                    // reacts to the chosen item.
                                    limitAdViewModel.postAction(LimitAdAction.ItemSearchPressed)
                                    onPersonalItem(it)
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // Crop scales the image to fill the whole cell and cuts off whatever
                            // does not fit the cell's ratio.
                            Image(
                                painter = painterResource(id = it.res),
                                contentDescription = it.name,
                                modifier = Modifier
                                    .fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                            // Because the label is drawn after the image in the Box, it sits on
                            // top of the picture; the start padding moves it slightly right of the
                            // exact center.
                            Text(
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .padding(
                                        start = AppDimens.regularSpacing,
                                    ),
                                text = it.name,
                                style = AppTextStyle.typography.body1.copy(
                                    color = AppColor.white,
                                    fontSize = 16.sp,
                                    lineHeight = 22.sp
                                )
                            )
                        }
                    }
                }
            }
            // Large spacing after the grid keeps some room below the last row.
            VSpacing(
                AppDimens.largeSpacing
            )
        }
    }
}
