/*
 * Shows a bottom sheet where the user picks a speaker model from grouped lists, with a search
 * field above them. HelpSetUpView posts actions to HelpSetUpViewModel to load the list for a
 * speaker type and to filter it by the search text, and redraws from the view state it collects. A
 * tap on a speaker posts a selection action carrying an image, calls the Alexa callback, or posts
 * a web selection action, depending on speakerType. When the collected state gains a non-null
 * detail, showDetailClick is invoked. InputSearchBrand writes the typed text into a MutableState
 * that HelpSetUpView owns and watches.
 */
package co.garrebex.speakerconnect.ui.features.helpsetup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.base.BaseBottomSheet
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.features.helpsetup.domain.SpeakerType
import co.garrebex.speakerconnect.ui.features.helpsetup.domain.name
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import dorvedex.FaIcon
import kotlinx.coroutines.launch

/**
 * Renders the sheet and wires it to the view model: three effects drive loading, searching and the
 * detail callback, and the sheet body is built from state.listItem, one block per group. The two
 * callbacks are the only way this view hands control back to its caller.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalLayoutApi::class)
@Composable
fun HelpSetUpView(
    modalBottomSheetState: ModalBottomSheetState,
    helpSetUpViewModel: HelpSetUpViewModel = hiltViewModel(),
    speakerType: String?,
    showDetailClick: () -> Unit,
    alexaSpeakerClick: () -> Unit
) {
    // Collection follows the lifecycle, so state stops updating while the host is below the
    // started state and resumes with the latest value.
    val state by helpSetUpViewModel.viewState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // Held outside the sheet content, so the typed text survives the sheet hiding and showing as
    // long as HelpSetUpView stays in composition.
    val valueSearch = remember {
        mutableStateOf("")
    }
    // Keyed on speakerType, so the list reloads only when the type changes; a null type loads the
    // "Bose" list.
    LaunchedEffect(speakerType) {
        helpSetUpViewModel.postAction(HelpSetUpAction.GetListSpeaker(speakerType ?: "Bose"))
    }

    // Re-keyed on every keystroke: the previous effect is cancelled and the new text is posted. It
    // also fires once on first composition with the empty string.
    LaunchedEffect(valueSearch.value) {
        helpSetUpViewModel.postAction(HelpSetUpAction.SearchSpeaker(valueSearch.value))
    }
    // Keyed on detail, so the callback fires once per change to a new non-null value; posting an
    // equal detail again does not re-trigger it, and a change back to null does nothing.
    LaunchedEffect(state.detail) {
        if (state.detail != null) {
            // Launched on the composable's scope rather than the effect's, so a later change of
            // detail that cancels this effect does not cancel the callback's coroutine.
            scope.launch {
                showDetailClick()
            }
        }
    }
    // Screen width in dp, used below to size each speaker cell.
    val widthScreen = LocalConfiguration.current.screenWidthDp.dp

    BaseBottomSheet(
        sheetState = modalBottomSheetState,
        containerColor = AppColor.transparent,
        content = {
            if (modalBottomSheetState.isVisible) {
                // Only composed while the sheet is visible, so the list is rebuilt from state each
                // time the sheet is shown.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppColor.color222)
                        .padding(horizontal = 16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    item {
                        VSpacing(16.dp)
                    }
                    item {
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            // Aligned to the end of the same Box whose center holds the drag
                            // handle, so both share one row.
                            FaIcon(
                                faIcon = FaIcon.SolidIcon(0xF00D),
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .clickableSingle {
                                        // hide() suspends while the sheet animates, so it needs a
                                        // coroutine.
                                        scope.launch {
                                            modalBottomSheetState.hide()
                                        }
                                    },
                                size = 24.dp,
                                tint = AppColor.white
                            )
                            // drag handle
                            Spacer(
                                modifier = Modifier
                                    .width(40.dp)
                                    .height(6.dp)
                                    .clip(RoundedCornerShape(12.dp))
                                    .background(AppColor.colorB4D)
                            )
                        }
                    }
                    item {
                        VSpacing(16.dp)
                    }
                    item {
                        Text(
                            "Select your devices",
                            modifier = Modifier
                                .fillMaxWidth(),
                            style = AppTextStyle.typography.caption.copy(
                                fontSize = 24.sp, fontWeight = FontWeight.W900
                            )
                        )
                    }
                    item {
                        VSpacing(16.dp)
                        InputSearchBrand(valueSearch)
                        VSpacing(20.dp)
                    }
                    // One entry per group; it is the group index, read again inside the click
                    // handler and the divider check.
                    items(state.listItem.size) {
                        val listType = state.listItem[it]
                        // A group with an empty title gets no header and no 12dp gap below it.
                        if (listType.title != "") {
                            Text(
                                listType.title,
                                modifier = Modifier
                                    .fillMaxWidth(),
                                style = AppTextStyle.typography.caption.copy(
                                    fontWeight = FontWeight.W800
                                )
                            )
                            VSpacing(12.dp)
                        }
                        // With at most three cells per row and SpaceEvenly, a group of 5 speakers
                        // lays out as a row of 3 and a row of 2, each row spread across the width.
                        FlowRow(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalArrangement = Arrangement.spacedBy(4.dp),
                            maxItemsInEachRow = 3
                        ) {
                            // Each cell is 160dp tall and 25/89 of the screen width wide; on a
                            // 360dp screen that is 25 * 360 / 89 ≈ 101.1dp, so three cells take
                            // about 303dp of the row.
                            repeat(listType.listDetailSpeaker.size) { index ->
                                Column(
                                    modifier = Modifier
                                        .height(160.dp)
                                        .width(25 * widthScreen / 89)
                                        .clickableSingle {
                                            // Reset on every tap; it stays null for Alexa and
                                            // Sonos, which never use an image.
                                            var imageDetail: Int? = null
                                            // Any type that matches neither the Alexa nor the
                                            // Sonos name takes the image path.
                                            if (speakerType != SpeakerType.Alexa.name() && speakerType != SpeakerType.Sonos.name()) {
                                                // The group's imageDetail wins over the tapped
                                                // speaker's; only when the group has none is the
                                                // speaker's own used. Here it is still the group
                                                // index, so state.listItem[it] is the same group as
                                                // listType.
                                                imageDetail =
                                                    state.listItem[it].imageDetail
                                                        ?: listType.listDetailSpeaker[index].imageDetail
                                                // If both images are null, the tap posts nothing.
                                                imageDetail?.let {
                                                    helpSetUpViewModel.postAction(
                                                        HelpSetUpAction.SellectSpeaker(image = it)
                                                    )
                                                }
                                            } else if (speakerType == SpeakerType.Alexa.name()) {
                                                alexaSpeakerClick()
                                            } else {
                                                // Only reached when speakerType equals the Sonos
                                                // name, since the first test excluded both names and
                                                // the second excluded Alexa.
                                                helpSetUpViewModel.postAction(HelpSetUpAction.SellectSpeakerWeb(speakerType))
                                            }

                                        }
                                ) {

                                    // An empty name skips the images, but the spacer and the empty
                                    // text below are still drawn, and the 160dp height still
                                    // applies, so a blank cell keeps its place in the row.
                                    if (listType.listDetailSpeaker[index].name != "") {
                                        Box(contentAlignment = Alignment.Center) {
                                            Image(
                                                painter = painterResource(id = R.drawable.bg_help_item_speaker),
                                                contentDescription = "",
                                                contentScale = ContentScale.None
                                            )
                                            // Drawn after the background in a centered Box, so it
                                            // sits on top of it.
                                            Image(
                                                painter = painterResource(id = listType.listDetailSpeaker[index].image),
                                                contentDescription = ""
                                            )
                                        }
                                    }
                                    VSpacing(8.dp)
                                    // Long names are cut to two lines with an ellipsis.
                                    Text(
                                        text = listType.listDetailSpeaker[index].name,
                                        modifier = Modifier.fillMaxWidth(),
                                        style = AppTextStyle.typography.body2.copy(
                                            fontWeight = FontWeight.W700
                                        ),
                                        textAlign = TextAlign.Center,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 2
                                    )
                                }
                            }
                        }
                        VSpacing(12.dp)
                        // Draws a divider after every group except the last; with 3 groups,
                        // dividers follow groups 0 and 1 only.
                        if (state.listItem.size - 1 != it) {
                            // Transparent at both ends and faint in the middle, so the line fades
                            // out toward the edges.
                            Spacer(
                                modifier = Modifier
                                    .padding(horizontal = 16.dp)
                                    .height(1.5.dp)
                                    .fillMaxWidth()
                                    .background(
                                        Brush.horizontalGradient(
                                            listOf(
                                                AppColor.white.copy(alpha = 0f),
                                                AppColor.white.copy(alpha = 0.15f),
                                                AppColor.white.copy(alpha = 0f)
                                            )
                                        )
                                    )
                            )
                        }

                        // Trailing gap after each group, the last one included.
                        VSpacing(16.dp)
                    }
                }
            }
        }
    ) {}
}

/**
 * A single-line search field that writes each edit straight into the state passed in, with no
 * local copy; HelpSetUpView keys its search effect on that same state, so every change posts a new
 * search.
 */
@Composable
fun InputSearchBrand(
    onTextField: MutableState<String>
) {
    // The focused indicator is made transparent, so focus does not show an underline on the
    // rounded white field.
    TextField(
        value = onTextField.value,
        onValueChange = { onTextField.value = it },
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(color = AppColor.transparent),
        textStyle = AppTextStyle.typography.caption.copy(
            color = AppColor.colorE8E,
            fontSize = 16.sp,
            fontWeight = FontWeight.W700
        ),
        placeholder = {
            Text(text = "Search")
        },
        leadingIcon = {
            Icon(imageVector = Icons.Default.Search, contentDescription = null)
        },
        singleLine = true,
        shape = RoundedCornerShape(16.dp),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = AppColor.white,
            textColor = AppColor.colorE8E,
            focusedIndicatorColor = AppColor.transparent
        )
    )
}
