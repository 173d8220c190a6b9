/*
 * Search-sheet composables: a tap-only placeholder field, two empty-state panels, two editable
 * search fields, a recent-search row and the screen entry point. SearchScreen keeps the query in
 * local state, seeded once from the view model's state. It asks for focus whenever the modal sheet
 * becomes visible. It passes the query, keyboard controller, focus requester, view models and
 * scope to SearchScreenContent only while the sheet is visible. The first InputSearch keeps its
 * own copy of the text and reports it only on the IME search action or on clear; the second writes
 * each keystroke straight into a MutableState owned by the caller.
 */
package co.garrebex.speakerconnect.ui.features.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.base.BaseBottomSheet
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.search.SearchLocal
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import dorvedex.FaIcon
import dorvedex.FaIcons
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Draws a search field that can't be edited and always shows its placeholder, because the value is
 * fixed to "". It is disabled and read-only, so it never holds text or raises the keyboard, and a
 * tap reaches the clickableSingle modifier, which calls onClick.
 */
@Composable
internal fun EmptyInput(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Remembered so the same interaction source survives recompositions; it is handed to the
    // TextField below.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // Read-only search field that only forwards clicks
    TextField(
        value = "",
        onValueChange = {},
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = AppColor.white,
            textColor = AppColor.black,
            focusedIndicatorColor = AppColor.transparent,
            placeholderColor = AppColor.colorE8E
        ),
        shape = RoundedCornerShape(12.dp),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(),
        textStyle = AppTextStyle.typography.body1.copy(color = AppColor.black, fontSize = 16.sp),
        modifier = modifier
            .background(AppColor.white, RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .clickableSingle {
                onClick()
            },
        enabled = false,
        readOnly = true,
        singleLine = true,
        placeholder = {
            Text(
                text = stringResource(R.string.search_for_a_song_or_artist),
                style = AppTextStyle.typography.body1.copy(color = AppColor.colorE8E, fontSize = 14.sp)
            )
        },
        leadingIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_search_empty),
                contentDescription = "ic_search",
                tint = AppColor.colorE8E
            )
        },
        interactionSource = interactionSource
    )
}

/**
 * Empty state for a search that returned nothing. The layout matches EmptySearch; only the 40dp
 * icon size and the fixed message differ.
 */
@Composable
internal fun EmptyResultSearch(modifier: Modifier) {
    Box(modifier) {
        Column(
            Modifier
                .align(Alignment.Center)
                .padding(start = 24.dp, top = AppDimens.regularSpacing, end = 24.dp)
        ) {
            Box(
                Modifier
                    .size(64.dp)
                    .clip(CircleShape)
                    .border(1.dp, AppColor.colorE8E.copy(alpha = 0.3f), CircleShape)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_search_empty),
                    contentDescription = "ic_search",
                    modifier = Modifier
                        .size(40.dp)
                        .align(Alignment.Center),
                    tint = AppColor.white
                )
            }
            // The message is capped at two lines, centred under the icon.
            Text(
                text = "No results found",
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = AppTextStyle.typography.body1.copy(
                    color = AppColor.white,
                    fontSize = 16.sp,
                    lineHeight = 24.sp
                )
            )
        }
    }
}

/**
 * Empty state shown before any search: a ringed 64dp circle holding a 32dp search icon, with a
 * prompt below it.
 */
@Composable
internal fun EmptySearch(modifier: Modifier) {
    Box(modifier) {
        Column(
            Modifier
                .align(Alignment.Center)
                .padding(start = 24.dp, top = AppDimens.regularSpacing, end = 24.dp)
        ) {
            Box(
                Modifier
                    .size(64.dp)
                    .clip(CircleShape)
                    .border(1.dp, AppColor.colorE8E.copy(alpha = 0.3f), CircleShape)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_search_empty),
                    contentDescription = "ic_search",
                    modifier = Modifier
                        .size(32.dp)
                        .align(Alignment.Center),
                    tint = AppColor.white
                )
            }
            // maxLines = 2 cuts this longer prompt off if narrow widths wrap it past two lines.
            Text(
                text = "Find any music & podcast you like and play it  on the connected speaker",
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = AppTextStyle.typography.body1.copy(
                    color = AppColor.white,
                    fontSize = 16.sp,
                    lineHeight = 24.sp
                )
            )
        }
    }
}

/**
 * Search field that edits a local copy of onTextField and reports to the caller only on the IME
 * Search action or the clear button. Typing alone never calls onSearch. Example: the caller passes
 * "abc" and the user types "d"; the field shows "abcd" with no callback, then Search calls
 * onSearch("abcd") and hides the keyboard. A null focusRequester is swapped for a fresh one, which
 * no caller can use to move focus.
 */
@Composable
fun InputSearch(
    onTextField: String,
    keyboardController: SoftwareKeyboardController?,
    modifier: Modifier = Modifier,
    hint: String,
    focusRequester: FocusRequester? = FocusRequester(),
    onSearch: (value: String) -> Unit
) {
    // The initial value is read only on first composition; later caller values arrive through the
    // effect below.
    val textFiled = remember {
        mutableStateOf(onTextField)
    }
    // Keyed on onTextField, so a new caller value overwrites local edits. If the caller passes the
    // same string again the key is unchanged, and the user's edits stay.
    LaunchedEffect(onTextField) {
        textFiled.value = onTextField
    }
    TextField(
        value = textFiled.value,
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = AppColor.white,
            textColor = AppColor.black,
            focusedIndicatorColor = AppColor.transparent,
            placeholderColor = AppColor.colorE8E
        ),
        shape = RoundedCornerShape(12.dp),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = {
            onSearch(textFiled.value)
            keyboardController?.hide()
        }),
        textStyle = AppTextStyle.typography.body1.copy(color = AppColor.black, fontSize = 16.sp),
        modifier = modifier
            .background(AppColor.white, RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .focusRequester(focusRequester ?: FocusRequester())
            .onFocusChanged { isFocused ->
                if (!isFocused.isFocused) {
                    // Hides the keyboard whenever the field loses focus, so it doesn't stay open
                    // over other content.
                    keyboardController?.hide()
                }
            },
        onValueChange = {
            textFiled.value = it
        },
        placeholder = {
            Text(
                text = hint,
                style = AppTextStyle.typography.body1.copy(color = AppColor.colorE8E, fontSize = 14.sp)
            )
        },
        leadingIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_search_empty),
                contentDescription = "ic_search",
                tint = AppColor.colorE8E
            )
        },
        trailingIcon = {
            if (textFiled.value.isNotBlank()) {
                // Shown only while the text isn't blank. A tap empties the field, reopens the
                // keyboard and calls onSearch("") so the caller can reset its results.
                Image(
                    painter = painterResource(R.drawable.ic_close_search),
                    contentDescription = "ic_close_search",
                    modifier = Modifier
                        .size(24.dp)
                        .clickableSingle {
                            textFiled.value = ""
                            keyboardController?.show()
                            onSearch("")
                        }
                )
            }
        },
        singleLine = true
    )
}

/**
 * Variant with no local copy: every keystroke writes into the caller's MutableState, so the caller
 * sees each change at once. The IME Search action only hides the keyboard and triggers no search.
 * There is no focusRequester, so focus can't be requested from outside.
 */
@Composable
fun InputSearch(
    onTextField: MutableState<String>,
    keyboardController: SoftwareKeyboardController?,
    modifier: Modifier = Modifier,
    hint: String,
) {
    TextField(
        value = onTextField.value,
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = AppColor.white,
            textColor = AppColor.black,
            focusedIndicatorColor = AppColor.transparent,
            placeholderColor = AppColor.colorE8E
        ),
        shape = RoundedCornerShape(12.dp),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = {
            keyboardController?.hide()
        }),
        textStyle = AppTextStyle.typography.body1.copy(color = AppColor.black, fontSize = 16.sp),
        modifier = modifier
            .background(AppColor.white, RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .onFocusChanged { isFocused ->
                if (!isFocused.isFocused) {
                    // Same rule as the other variant: losing focus hides the keyboard.
                    keyboardController?.hide()
                }
            },
        onValueChange = {
            onTextField.value = it
        },
        placeholder = {
            Text(
                text = hint,
                style = AppTextStyle.typography.body1.copy(color = AppColor.colorE8E, fontSize = 14.sp)
            )
        },
        leadingIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_search_empty),
                contentDescription = "ic_search",
                tint = AppColor.colorE8E
            )
        },
        trailingIcon = {
            if (onTextField.value.isNotBlank()) {
                // The clear button appears only for non-blank text. Clearing writes "" into the
                // shared state, which the caller sees like any other edit, and reopens the
                // keyboard.
                Image(
                    painter = painterResource(R.drawable.ic_close_search),
                    contentDescription = "ic_close_search",
                    modifier = Modifier
                        .size(24.dp)
                        .clickableSingle {
                            onTextField.value = ""
                            keyboardController?.show()
                        }
                )
            }
        },
        singleLine = true
    )
}

/**
 * Row for one saved search. The recent icon and the text both call onSelect with the item, and the
 * trailing icon calls onClose with the same item; the row does not remove anything itself.
 */
@Composable
fun ItemSearchLocal(
    item: SearchLocal,
    onClose: (SearchLocal) -> Unit,
    onSelect: (SearchLocal) -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(bottom = AppDimens.mediumSpacing)
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_recent),
            contentDescription = "ic_recent",
            modifier = Modifier
                .size(24.dp)
                .clickableSingle {
                    onSelect(item)
                },
            tint = AppColor.white
        )
        // A null textSearch is shown as an empty string. weight(1f) takes the leftover width, so
        // the close icon stays at the end of the row.
        Text(
            text = item.textSearch ?: "",
            style = AppTextStyle.typography.h1.copy(
                color = AppColor.white,
                fontSize = 16.sp,
                lineHeight = 22.sp
            ),
            modifier = Modifier
                .padding(horizontal = AppDimens.regularSpacing)
                .weight(1f)
                .clickableSingle {
                    onSelect(item)
                }
        )

        // Close button
        FaIcon(
            FaIcons.iconTwenty,
            modifier = Modifier.clickableSingle {
                onClose(item)
            },
            tint = AppColor.grey2
        )
    }
}

/**
 * Entry point of the search sheet. It owns the query state and the focus requester, and hides the
 * keyboard when the background is tapped.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun SearchScreen(
    navController: NavHostController,
    onPodcast: (song: Song) -> Unit,
    onMore: (song: Song) -> Unit,
    modalBottomSheetState: ModalBottomSheetState,
    viewModel: SearchViewModel = hiltViewModel(),
    limitAdViewModel: LimitAdViewModel = hiltViewModel(),
) {
    // The query lives here rather than in the view model, so SearchScreenContent and the search
    // fields share one state object across recompositions.
    val textSearch = remember {
        mutableStateOf("")
    }
    val scope = rememberCoroutineScope()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes when it returns.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    // Keyed on Unit, so it runs once per entry into composition: it copies the view model's last
    // query into the local state. Later changes to viewState.textSearch do not update textSearch.
    LaunchedEffect(Unit) {
        textSearch.value = viewState.value.textSearch
    }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember {
        FocusRequester()
    }
    // Restarts each time visibility flips, but asks for focus only on the change to visible.
    // Example: hidden → visible calls requestFocus; visible → hidden does nothing.
    LaunchedEffect(modalBottomSheetState.isVisible) {
        if (modalBottomSheetState.isVisible) {
            // Runs the focus request on the main dispatcher, since it acts on the UI tree.
            withContext(Dispatchers.Main) {
                focusRequester.requestFocus()
            }
        }
    }
    BaseBottomSheet(
        modalBottomSheetState,
        sheetContent = {
            if (modalBottomSheetState.isVisible) {
                BaseView(
                    Modifier
                        .fillMaxSize()
                        .clickableSingle(animation = false) {
                            keyboardController?.hide()
                        }
                ) {
                    // Forwards all shared state and callbacks, plus the lambda parameter that
                    // BaseView supplies, in the order SearchScreenContent declares them.
                    SearchScreenContent(
                        viewState, keyboardController, textSearch, focusRequester, viewModel, scope,
                        modalBottomSheetState, limitAdViewModel, navController, onPodcast, onMore, it
                    )
                }
            }
        }
    ) {}
}
