/*
 * Builds the app's rating and feedback dialogs and the hand-off to the store listing. RatingPopUp
 * shows while a MutableState<Boolean> owned by the caller is true. Its star state decides what
 * "Sure!" does: open the nested FeedbackView, or go Home and call launchGooglePlay. FeedbackView
 * keeps its two text fields in remembered state and passes that state to TextFieldBase, which
 * writes each edit back into it. None of the dialogs closes on its own dismiss request; each hides
 * only when its flag turns false, set by a button here or, for DialogRatingBasic, by the caller.
 */
package co.garrebex.speakerconnect.ui.features.ratting

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.net.toUri
import androidx.navigation.NavController

import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle

import ratingbar.RatingBar


fun launchGooglePlay(context: Context, appId: String) {
    try {
        val intent =
            Intent(Intent.ACTION_VIEW, "market://details?id=$appId".toUri())
        // NEW_TASK lets startActivity succeed even when context is not an Activity, such as an
        // application context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    } catch (anfe: ActivityNotFoundException) {
        // The fallback is handled by whatever app resolves https links, so the listing can still
        // open without a store app installed.
        val intent = Intent(
            Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=$appId".toUri()
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}

/**
 * A yes/no prompt with no state of its own. It only reads onShowRating, so tabSure and tabCancel
 * must set the flag to false themselves, or the dialog stays on screen after either button is
 * pressed.
 */
@Composable
fun DialogRatingBasic(
    onShowRating: MutableState<Boolean>,
    navController: NavController,
    tabCancel: () -> Unit,
    tabSure: () -> Unit,
) {
    if (onShowRating.value) {
        // A back press or a tap outside sets the flag to true, which it already is, so the dialog
        // stays until the caller clears the flag.
        Dialog(onDismissRequest = {
            onShowRating.value = true
        }) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .background(AppColor.color636, RoundedCornerShape(24.dp))
                    .padding(
                        start = 20.dp,
                        end = 20.dp,
                        top = 12.dp,
                        bottom = 12.dp
                    ), // Adjust 12.dp to your liking
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally

            ) {
                Text(
                    "Mind leaving us a 5-stars review?",
                    style = AppTextStyle.typography.bodyLarge.copy(
                        color = AppColor.colorB9A, fontSize = 16.sp, fontWeight = FontWeight(400)
                    ),
                )
                // This is the full-width primary button. The padding after the click modifier
                // enlarges the tappable area inside the rounded background.
                Box(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth()
                        .background(AppColor.color7FF, RoundedCornerShape(12.dp))
                        .clickableSingle(onClick = {
                            tabSure()

                        })
                        .padding(vertical = 16.dp),
                    contentAlignment = Alignment.Center
                ) {

                    Text(
                        "Sure!",
                        style = AppTextStyle.typography.labelLarge.copy(
                            color = AppColor.white, fontWeight = FontWeight.SemiBold
                        )
                    )
                }

                // The secondary button has a transparent background, so only its dimmed label
                // shows.
                Box(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth()
                        .background(AppColor.transparent)
                        .clickableSingle(onClick = {
                            tabCancel()

                        })
                        .padding(vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) {

                    Text(
                        "No, thanks",
                        style = AppTextStyle.typography.labelLarge.copy(
                            color = AppColor.white.copy(alpha = 0.5f), fontWeight = FontWeight.SemiBold
                        )
                    )
                }
            }
        }
    }
}

/**
 * Composes the rating prompt, and the feedback dialog above it, while onShowRating is true. A null
 * navController skips every navigation, but "Sure!" on four stars or more still opens the store
 * page.
 */
@Composable
fun RatingPopUp(onShowRating: MutableState<Boolean>, navController: NavController?) {
    // Read before the if, this Context is captured by the "Sure!" click handler that passes it to
    // launchGooglePlay.
    val context = LocalContext.current
    if (onShowRating.value) {
        // These states are remembered inside the if block, so they leave composition when
        // onShowRating turns false. A later showing starts again at five stars with the feedback
        // dialog hidden.
        val onShowFeedback = remember { androidx.compose.runtime.mutableStateOf(false) }
        // The rating starts at 5, so pressing "Sure!" without touching the stars takes the store
        // path, not the feedback path.
        val ratingService = remember { mutableIntStateOf(5) }
        // As in DialogRatingBasic, a dismiss request leaves onShowRating true. Only the two
        // buttons below set it to false.
        Dialog(onDismissRequest = {
            onShowRating.value = true
        }) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .background(AppColor.color636, RoundedCornerShape(24.dp))
                    .padding(
                        start = 25.dp,
                        end = 25.dp,
                        top = 12.dp,
                        bottom = 12.dp
                    ), // Adjust 12.dp to your liking
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally

            ) {

                Image(
                    painter = painterResource(R.drawable.img_rating), contentDescription = ""
                )
                Text(
                    "You are Amazing!",
                    modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
                    style = AppTextStyle.typography.bodyMedium.copy(
                        color = AppColor.white, fontSize = 19.sp
                    ),
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 24.dp),
                    horizontalArrangement = Arrangement.Center,

                    ) {
                    Box {
                        // The bar receives the same ratingService state that the "Sure!" handler
                        // reads, so the stars chosen here decide which branch that handler takes.
                        RatingBar(
                            ratingState = ratingService,
                            isIndicator = false,
                            size = 40.dp,
                            spaceBetween = 8.dp,
                            painterEmpty = painterResource(R.drawable.ic_rating_yellowstar),
                            tintEmpty = AppColor.color338,
                            tintFilled = AppColor.transparent
                        )
                    }


                }
                Text(
                    "Mind leaving us a 5-stars review?",
                    textAlign = TextAlign.Center,
                    style = AppTextStyle.typography.bodyLarge.copy(
                        color = AppColor.colorB9A, fontSize = 14.sp, fontWeight = FontWeight(400)
                    ),
                )
                VSpacing()
                // Under four stars the feedback dialog opens instead. Otherwise the order is: hide the
                // dialog, go Home in place of the intro, and only then leave for the store, so
                // returning from the store lands on Home.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColor.color7FF, RoundedCornerShape(12.dp))
                        .clickableSingle(onClick = {
                            if (ratingService.intValue < 4) {
                                // Example: at three stars the feedback dialog opens on top. The
                                // rating dialog stays up behind it, and nothing navigates or
                                // launches.
                                onShowFeedback.value = true
                                // Returning early skips hiding the rating dialog, the navigation
                                // and the store launch for every rating below 4.
                                return@clickableSingle
                            }
                            onShowRating.value = false
                            navController?.navigate(ScreenName.HomeScreen.route) {
                                // Setting inclusive = true also removes the intro entry from the
                                // back stack, so pressing Back from Home does not return to the
                                // intro.
                                popUpTo(ScreenName.IntroScreen.route) { inclusive = true }
                            }
                            launchGooglePlay(context, "speaker.controller.booster.volume")
                        })
                        .padding(vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) {

                    Text(
                        "Sure!",
                        style = AppTextStyle.typography.labelLarge.copy(
                            color = AppColor.white, fontWeight = FontWeight.SemiBold
                        )
                    )
                }

                // Declining goes Home in place of the intro too.
                Box(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth()
                        .background(AppColor.transparent)
                        .clickableSingle(onClick = {
                            onShowRating.value = false
                            navController?.navigate(ScreenName.HomeScreen.route) {
                                popUpTo(ScreenName.IntroScreen.route) { inclusive = true }
                            }

                        })
                        .padding(vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) {

                    Text(
                        "No, thanks",
                        style = AppTextStyle.typography.labelLarge.copy(
                            color = AppColor.white.copy(alpha = 0.5f), fontWeight = FontWeight.SemiBold
                        )
                    )
                }
            }

            // FeedbackView is composed inside the rating dialog's content. While onShowFeedback is
            // true, its dialog shows on top, and the rating dialog stays visible underneath.
            FeedbackView(onShowFeedback)
        }
    }
}


/**
 * Collects free-text feedback and an email address while onShowFeedback is true. The caller owns
 * that flag, and here only Cancel sets it back to false.
 */
@Composable
fun FeedbackView(onShowFeedback: MutableState<Boolean>) {
    if (onShowFeedback.value) {
        // Both fields start empty. Because they are remembered inside the if, they are dropped
        // when the dialog hides, so any text typed before Cancel is gone the next time it opens.
        val textFieldFeedback =
            remember {
                mutableStateOf(
                    TextFieldValue("")
                )
            }
        val textFieldEmail =
            remember {
                mutableStateOf(
                    TextFieldValue("")
                )
            }
        // Dismiss requests set the flag to true, which it already is, so back presses and outside
        // taps leave this dialog open.
        Dialog(onDismissRequest = {
            onShowFeedback.value = true
        }) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .background(AppColor.color636, RoundedCornerShape(24.dp))
                    .padding(
                        start = 25.dp,
                        end = 25.dp,
                        top = 12.dp,
                        bottom = 12.dp
                    ), // Adjust 12.dp to your liking
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally

            ) {
                Image(
                    painter = painterResource(R.drawable.img_feedback), contentDescription = ""
                )
                Text(
                    "To help us best serve you and others, we appreciate for your feedback!",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp, bottom = 4.dp),
                    textAlign = TextAlign.Center,
                    style = AppTextStyle.typography.bodyMedium.copy(
                        color = AppColor.white, fontSize = 16.sp
                    ),
                )

                // The feedback field allows up to seven lines inside a fixed 100dp height. Its
                // rounded, translucent look comes from this modifier, since TextFieldBase makes
                // the field's own background transparent.
                TextFieldBase(
                    valueText = textFieldFeedback,
                    text = "Give your feedback here...",
                    maxLines = 7,
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .height(100.dp)
                        .background(
                            AppColor.colorCAC.copy(alpha = 0.25f), RoundedCornerShape(8.dp)
                        ),
                )
                // The email field is limited to one line. It has no fixed height, so it takes the
                // TextField's default size.
                TextFieldBase(
                    valueText = textFieldEmail,
                    text = "Your Email",
                    maxLines = 1,
                    modifier = Modifier.background(
                        AppColor.colorCAC.copy(alpha = 0.25f), RoundedCornerShape(8.dp)
                    ),
                )

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .background(AppColor.color7FF, RoundedCornerShape(12.dp))
                        .clickableSingle(onClick = {
                            Log.d(
                                "Feedback", "click sure"
                            )
                        })
                        .padding(vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) {

                    Text(
                        "Done",
                        style = AppTextStyle.typography.labelLarge.copy(
                            color = AppColor.white, fontWeight = FontWeight.SemiBold
                        )
                    )
                }

                // Cancel hides only the feedback dialog. The rating dialog behind it stays up,
                // because onShowRating is not touched here.
                Box(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth()
                        .background(AppColor.transparent)
                        .clickableSingle(onClick = {
                            onShowFeedback.value = false

                        })
                        .padding(vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) {

                    Text(
                        "Cancel",
                        style = AppTextStyle.typography.labelLarge.copy(
                            color = AppColor.white.copy(alpha = 0.5f), fontWeight = FontWeight.SemiBold
                        )
                    )
                }
            }
        }
    }
}

/**
 * A Material text field bound to state owned by the caller. Each edit replaces valueText.value,
 * and the field always shows what that state holds. The caller can therefore read the current text
 * straight from the state object it passed in.
 */
@Composable
fun TextFieldBase(
    valueText: MutableState<TextFieldValue>,
    text: String,
    maxLines: Int,
    modifier: Modifier
) {

    // The background and all indicator lines are transparent, so only the background from the
    // caller's modifier is visible. The placeholder text appears only while the field is empty.
    TextField(
        value = valueText.value,

        onValueChange = { newText -> valueText.value = newText },
        modifier = modifier,
        placeholder = {
            Text(
                text,
                style = AppTextStyle.typography.labelLarge.copy(
                    color = AppColor.white.copy(alpha = 0.5f), fontSize = 14.sp
                )
            )
        },
        maxLines = maxLines,
        colors = TextFieldDefaults.textFieldColors(

            backgroundColor = AppColor.transparent,
            focusedIndicatorColor = AppColor.transparent,
            unfocusedIndicatorColor = AppColor.transparent,
            disabledIndicatorColor = AppColor.transparent,
            cursorColor = AppColor.colorCAC.copy(alpha = 0.25f),
            textColor = AppColor.white.copy(alpha = 0.5f)

        ),
    )
}
