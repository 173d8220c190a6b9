/*
 * Shows a modal dialog that either creates a new playlist or renames an existing album, depending
 * on whether an album is passed in. CreateAlbumDialog keeps the typed name and the chosen type in
 * remembered state. The name field, the type radio buttons and the two action buttons all read and
 * write that shared state. Opening and closing are driven entirely by the caller's isShowDialog
 * flag. On confirm, the dialog turns the state into actions posted to the create, ad and usage
 * view models, then clears the flag to close itself.
 */
package co.garrebex.speakerconnect.ui.features.library.createlib

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.AlbumType
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageAction
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle

/**
 * Entry point of the dialog: a null album means create mode, a non-null album means rename mode.
 * Every label and the confirm behaviour branch on that. Closing always works by setting
 * isShowDialog to false, which the caller also observes.
 */
@Composable
fun CreateAlbumDialog(
    album: Album?,
    isLibrary: Boolean = false,
    isShowDialog: MutableState<Boolean>,
    viewModel: CreateLibViewModel = hiltViewModel(),
    limitUsageViewModel: LimitUsageViewModel = hiltViewModel(),
    limitAdViewModel: LimitAdViewModel = hiltViewModel()
) {
    // Holds the typed name across recompositions. The input field, the Cancel button and the
    // confirm button all share it. It is cleared on Cancel and after a successful create, so the
    // next create starts empty.
    val onTextField = remember { mutableStateOf("") }
    // Holds the selected library type and starts at MUSIC. The else branch at the bottom resets it
    // to MUSIC whenever the dialog is composed hidden.
    val option = remember { mutableStateOf(LibOption.MUSIC) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val localFocus = LocalFocusManager.current
    // The Dialog and its contents are composed only while the flag is true. The dismiss request
    // (back press or tap outside) just clears the flag.
    if (isShowDialog.value) {
        // In rename mode, the name is written into the field state while this branch composes. A
        // null album name becomes an empty string.
        album?.let {
            onTextField.value = it.name ?: ""
        }
        Dialog(onDismissRequest = {
            isShowDialog.value = false
        }) {
            val shape = RoundedCornerShape(AppDimens.regularSpacing)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColor.colorB2B, shape)
                    .clip(shape),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier
                        .padding(vertical = AppDimens.regularSpacing),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Title text depends only on the mode, not on what has been typed.
                    Text(
                        text = if (album != null) {
                            "Rename Album"
                        } else {
                            "Create new playlist"
                        },
                        style = AppTextStyle.typography.bodyLarge.copy(
                            fontSize = 18.sp,
                            lineHeight = 24.sp,
                            color = AppColor.white
                        ),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                    Text(
                        text = if (album != null) {
                            "Enter new name for this album"
                        } else {
                            "Enter a name for this new playlist"
                        },
                        style = AppTextStyle.typography.bodyMedium.copy(
                            fontSize = 16.sp,
                            lineHeight = 24.sp,
                            color = AppColor.white.copy(0.5f)
                        ),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                    VSpacing(AppDimens.regularSpacing)
                    // The Done key action is empty, so pressing Done on the keyboard only hides
                    // it. Submitting happens solely through the confirm button.
                    InputNameAlbum(
                        onTextField = onTextField,
                        keyboardController = keyboardController,
                        onDone = {
                            //nothing
                        }
                    )
                    VSpacing(AppDimens.regularSpacing)
                    // The type choice appears only in create mode. In rename mode, the type is
                    // carried over unchanged by the album copy below.
                    if (album == null) {
                        LibOptionsView(option)
                        VSpacing(AppDimens.smallSpacing)
                    }
                    Row(
                        modifier = Modifier
                            .padding(horizontal = AppDimens.regularSpacing)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // Cancel hides the keyboard, closes the dialog and discards the typed
                        // name. Nothing is posted to any view model.
                        ButtonDialog(
                            text = "Cancel",
                            background = AppColor.black,
                            textColor = AppColor.white,
                            onClick = {
                                keyboardController?.hide()
                                isShowDialog.value = false
                                onTextField.value = ""
                            }
                        )
                        HSpacing()
                        // The confirm button clears focus and hides the keyboard before checking
                        // input, so this happens even when the name is rejected.
                        ButtonDialog(
                            text = if (album != null) {
                                "Rename"
                            } else {
                                "Create"
                            },
                            background = AppColor.white,
                            textColor = AppColor.black,
                            onClick = {
                                localFocus.clearFocus()
                                keyboardController?.hide()
                                if (album != null) {
                                    // A name that is empty or only whitespace, such as "   ",
                                    // posts nothing and leaves the dialog open. The same check
                                    // guards the create branch.
                                    if (onTextField.value.isNotBlank()) {
                                        // copy changes only the name and keeps every other field
                                        // of the album. In this branch the text state is not
                                        // cleared after closing.
                                        val updateAlbum: Album = album.copy(name = onTextField.value)
                                        viewModel.postAction(CreateLibAction.UpdateLib(updateAlbum))
                                        isShowDialog.value = false
                                    }
                                } else if (onTextField.value.isNotBlank()) {
                                    // In create mode the steps run in this order: the ad action
                                    // first, then the create action with the typed name and mapped
                                    // type, then the usage action, which is sent only when
                                    // isLibrary is true.
                                    limitAdViewModel.postAction(
                                        LimitAdAction.NewShowRewardAds
                                    )
                                    viewModel.postAction(
                                        CreateLibAction.CreateLib(
                                            onTextField.value,
                                            getAlbumType(option.value)
                                        )
                                    )
                                    if (isLibrary) {
                                        limitUsageViewModel.postAction(LimitUsageAction.CreatePlayList)

                                    }
                                    // Closes the dialog, then clears the name so a later open in
                                    // create mode shows an empty field.
                                    isShowDialog.value = false
                                    onTextField.value = ""
                                }
                            }
                        )
                    }
                }
            }
        }

    } else {
        // Runs on compositions where the dialog is hidden, so each new open starts with MUSIC
        // selected. The previous choice is not kept.
        option.value = LibOption.MUSIC
    }
}

/**
 * Single-line name field bound to the caller's state. Every keystroke writes straight into
 * onTextField, so the buttons always see the current text without any extra callback.
 */
@Composable
private fun InputNameAlbum(
    onTextField: MutableState<String>,
    keyboardController: SoftwareKeyboardController?,
    modifier: Modifier = Modifier,
    onDone: () -> Unit,

    ) {
    // The border is transparent when focused and light when unfocused. The white background and
    // the clip use a 12dp corner while the field's own shape uses 8dp.
    OutlinedTextField(
        modifier = modifier
            .background(AppColor.white, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp)),
        value = onTextField.value,
        textStyle = AppTextStyle.typography.bodyMedium.copy(
            color = AppColor.color313,
            fontSize = 16.sp
        ),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = AppColor.color313,
            unfocusedTextColor = AppColor.color313,
            focusedBorderColor = AppColor.transparent,
            unfocusedBorderColor = AppColor.colorE8E
        ),
        placeholder = {
            Text(text = "Name")
        },
        singleLine = true,
        shape = RoundedCornerShape(8.dp),
        onValueChange = {
            onTextField.value = it
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(
            onDone = {
                onDone()
                keyboardController?.hide()
            }
        )
    )
}

/**
 * Two radio buttons for MUSIC and PODCAST. They act as one group because each compares the shared
 * state to its own constant and writes that constant on click. Exactly one shows as selected at a
 * time.
 */
@Composable
fun LibOptionsView(option: MutableState<LibOption>) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // also binds the constant to it, so the RadioButton's selection check and the Text label
        // use the same option.
        LibOption.MUSIC.also {
            RadioButton(
                selected = option.value == it,
                onClick = { option.value = it }
            )
            Text(
                text = it.title,
                modifier = Modifier
                    .padding(horizontal = 8.dp),
                style = AppTextStyle.typography.titleSmall.copy(
                    color = AppColor.white,
                    fontSize = 14.sp
                )
            )
        }

        LibOption.PODCAST.also {
            RadioButton(
                selected = option.value == it,

                onClick = { option.value = it }
            )
            Text(
                modifier = Modifier
                    .padding(horizontal = 8.dp),
                text = it.title,
                style = AppTextStyle.typography.titleSmall.copy(
                    color = AppColor.white,
                    fontSize = 14.sp
                )
            )
        }

    }

}

/**
 * Converts the UI option to the stored album type. MUSIC gives SONG, and any other option, in
 * practice PODCAST, gives PODCAST.
 */
private fun getAlbumType(option: LibOption) =
    if (option == LibOption.MUSIC) AlbumType.SONG else AlbumType.PODCAST

/**
 * Declared on RowScope so that weight(1f) is available. The two buttons in the dialog's row
 * therefore split the width left after HSpacing equally, each 48dp tall.
 */
@Composable
private fun RowScope.ButtonDialog(
    text: String,
    background: Color,
    textColor: Color,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(8.dp)
    // Background is drawn with the rounded shape and then clipped to it, so the click area's
    // visible edges follow the same 8dp corners.
    Box(
        modifier = Modifier
            .height(48.dp)
            .weight(1f)
            .background(background, shape)
            .clip(shape)
            .clickableSingle {
                onClick()
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The Box aligns content to TopStart, but this label overrides that with Center, so the
        // text sits in the middle of the button.
        Text(
            text = text,
            style = AppTextStyle.typography.bodyLarge.copy(
                color = textColor,
                fontSize = 16.sp
            ),
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
