/*
 * Shows a four-page intro pager over a full-screen background, with an indicator row, a Continue
 * button, a Skip button and a banner ad. The listItem list holds each page's image and coloured
 * text. The pager state built from that list drives the pages, the dots, the analytics events, the
 * timed auto-advance and the Continue logic. Finishing, either by Continue on the last page or by
 * Skip at any time, posts Completed to the view model and raises the onShowRating flag, which
 * RatingPopUp at the end of the screen reads.
 */
package co.garrebex.speakerconnect.ui.features.intro

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text as MaterialText
import androidx.compose.material3.Text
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.data.ads_manage.BannerAds
import co.garrebex.speakerconnect.data.analytics.AnalyticHelper
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.ui.features.intro.domain.IntroItem
import co.garrebex.speakerconnect.ui.features.ratting.RatingPopUp
import co.garrebex.speakerconnect.ui.global.premium.AppPremiumViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.ui.theme.AppThemeManager
import co.garrebex.speakerconnect.util.clickableSingle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun IntroNewScreen(
    navController: NavHostController,
    introNewViewModel: IntroViewModel = hiltViewModel(),
    userPremiumViewModel: AppPremiumViewModel = hiltViewModel()
) {
    // The rating flag starts false and is only set to true by onDoneIntro. The MutableState object
    // itself, not its value, is handed to RatingPopUp, so the popup sees the change when the flag
    // flips.
    val onShowRating = remember { mutableStateOf(false) }

    val premiumState by userPremiumViewModel.storekitStateFlow.collectAsStateWithLifecycle()
    var isPremium = remember { premiumState.isPremium }

    LaunchedEffect(premiumState.isPremium) {
        isPremium = premiumState.isPremium
    }
    // This scope belongs to the composition. The Continue click handler needs it because
    // animateScrollToPage suspends and the click lambda cannot call it directly.
    val scope = rememberCoroutineScope()
    // Each IntroItem pairs a drawable with ordered (text, colour) segments, which are joined in
    // order into one styled line. A "\n" inside a segment starts a new line. The page count, the
    // last-page checks and the dot count all come from this list's size: 4 pages, so the last
    // index is 3.
    val listItem = listOf(
        IntroItem(
            R.drawable.bg_intro_step1_new,
            listOf(
                "Glad " to AppColor.color864,
                "to see you!" to AppColor.white
            )
        ),
        IntroItem(
            R.drawable.bg_intro_step2_new,
            listOf(
                "Connect " to AppColor.color864,
                "any Speaker,\n Headphone or TV" to AppColor.white
            )
        ),
        IntroItem(
            R.drawable.bg_intro_step3_new,
            listOf(
                "All Your " to AppColor.white,
                "Music &\n Podcast" to AppColor.color864,
                ", One App" to AppColor.white
            )
        ),
        IntroItem(
            R.drawable.bg_intro_step4_new,
            listOf(
                "Create your own\n" to AppColor.white,
                "Playlist" to AppColor.color864
            )
        ),

        )
    // Screen height in dp, used only for the indicator row's bottom padding.
    val height = LocalConfiguration.current.screenHeightDp.toFloat()
    // The lambda reads listItem.size, so adding an IntroItem adds a page without any other change.
    val pagerState = rememberPagerState(pageCount = { listItem.size })
    // Sends a 1-based page number: page 0 reports 1 and the last page reports 4. The effect runs
    // on first composition and again each time the page changes, so returning to a page reports it
    // again.
    LaunchedEffect(pagerState.currentPage) {
        AnalyticHelper.sendEventIntro(pagerState.currentPage + 1)
    }
    // Auto-advance: each change of page schedules a move to the next page 2500 ms later. The bound
    // is checked after the delay, so on the last page nothing moves and auto-advance stops there.
    // It runs in the effect's own scope, so a page change cancels the pending move.
    LaunchedEffect(pagerState.currentPage) {
        delay(2500)
        if (pagerState.currentPage < listItem.size - 1) {
            // A spring with no bounce and stiffness 200 gives a slow, even glide. The user's own
            // Continue taps use the pager's default animation instead.
            pagerState.animateScrollToPage(
                page = pagerState.currentPage + 1,
                animationSpec = spring(dampingRatio = Spring.DampingRatioNoBouncy, stiffness = 200f),
            )
        }
    }

    // The Completed action is posted first. The rating flag is set last, and RatingPopUp reads it
    // below; the intro stays on the back stack until the popup moves on to Home.
    fun onDoneIntro(viewModel: IntroViewModel, navController: NavHostController, onShowRating: MutableState<Boolean>) {
        viewModel.postAction(IntroAction.Completed)
        onShowRating.value = true
    }

        BaseView { 
            // Children of this Box are drawn in order, so later ones sit on top: background,
            // pager, Continue, dots, Skip, then the banner.
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                // FillBounds stretches the background to the Box's size without keeping its aspect
                // ratio.
                Image(
                    painter = painterResource(id = R.drawable.bg_intro_new),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                // Inside the page lambda, it is the page index used to look up listItem.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        // The weights 0.8 and 0.4 split the column height 2:1 between the image
                        // area and the caption.
                        Box(
                            modifier = Modifier
                                .weight(0.8f)
                                .fillMaxWidth(),
                            contentAlignment = Alignment.Center,
                        ) {
                            Image(
                                painter = painterResource(id = listItem[it].image),
                                contentDescription = "",
                                contentScale = ContentScale.FillBounds,
                            )
                        }
                        Text(
                            modifier = Modifier
                                .weight(0.4f)
                                .fillMaxWidth()
                                .height(80.dp)
                                .background(AppColor.white.copy(alpha = 0.05f))
                                .padding(top = 30.dp),
                            text = buildAnnotatedString {
                                // Each Pair is destructured into its text and colour. The segments
                                // share size and weight and differ only in colour.
                                listItem[it].listText.forEach { (text, color) ->
                                    withStyle(
                                        SpanStyle(
                                            color = color,
                                            fontSize = 24.sp,
                                            fontWeight = FontWeight.Black,
                                        )
                                    ) {
                                        append(text)
                                    }
                                }
                            },
                            textAlign = TextAlign.Center,
                        )
                    }
                }

                // Continue is pinned 86 dp above the bottom. Its result depends on the current
                // page at tap time: from pages 0–2 it animates one page forward, and on page 3 it
                // finishes the intro.
                Text(
                    text = "Continue",
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(start = 40.dp, end = 40.dp, bottom = 86.dp)
                        .fillMaxWidth()
                        .border(BorderStroke(1.5.dp, AppColor.color864), RoundedCornerShape(32.dp))
                        .clickableSingle {
                            // The coroutine is needed for the suspending scroll. onDoneIntro
                            // itself does not suspend, but it runs inside the same launch for the
                            // last-page case.
                            scope.launch {
                                if (pagerState.currentPage < listItem.size - 1) {
                                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                                } else {
                                    onDoneIntro(introNewViewModel, navController, onShowRating)
                                }
                            }
                        }
                        .padding(vertical = 16.dp),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = AppColor.white,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                )

                // The bottom padding grows with screen height. For an 800 dp screen it is 800 × 2
                // / 5.7 ≈ 280.7 dp, which lifts the dots above the Continue button.
                Row(
                    modifier = Modifier
                        .padding(bottom = (height * 2 / 5.7f).dp)
                        .align(Alignment.BottomCenter)
                        .clip(RoundedCornerShape(16.dp))
                        .background(AppColor.white.copy(alpha = 0.1f))
                        .padding(horizontal = 2.dp),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // One dot is drawn per page. The dot for the current page is drawn in color864
                    // and the others in translucent grey. Because currentPage is read here, the
                    // dots recompose whenever the page changes.
                    repeat(listItem.size) { iteration ->
                        val color =
                            if (pagerState.currentPage == iteration) AppColor.color864 else Color.Gray.copy(
                                alpha = 0.3f
                            )
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 4.dp, vertical = 4.dp)
                                .clip(CircleShape)
                                .background(color, CircleShape)
                                .size(5.dp)
                        )
                    }
                }
                // Skip has no align modifier, so it sits at the Box's top-start corner. From any
                // page it ends the intro the same way Continue does on the last page.
                Box(
                    modifier = Modifier
                        .padding(horizontal = AppDimens.regularSpacing)
                        .padding(top = AppDimens.regularSpacing, bottom = AppDimens.smallSpacing)
                        .background(
                            AppThemeManager.colorTheme.textColor.copy(alpha = 0.11f),
                            RoundedCornerShape(100)
                        )
                        .clip(RoundedCornerShape(100))
                        .clickableSingle {
                            onDoneIntro(introNewViewModel, navController, onShowRating)
                        }
                        .padding(horizontal = AppDimens.regularSpacing, vertical = AppDimens.smallSpacing)
                ) {
                    MaterialText(
                        text = "Skip", style = AppTextStyle.typography.body1.copy(fontWeight = FontWeight.Bold)
                    )
                }
                // The banner is drawn last, so it is drawn over anything else at the bottom
                // centre.
                Box(
                    modifier = Modifier.align(Alignment.BottomCenter)
                ) {
                    BannerAds()
                }
            }
        }
    // RatingPopUp sits outside BaseView and receives the same flag that onDoneIntro sets, plus the
    // navController.
    RatingPopUp(onShowRating, navController)
}
