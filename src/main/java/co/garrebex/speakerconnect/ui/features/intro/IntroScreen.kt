/*
 * Shows a four-page swipeable intro over a full-screen backdrop. Each page has a picture, a
 * two-tone heading and a Continue button, and a banner ad is pinned to the bottom. Pages change by
 * swipe or by the button, which moves to the next page until the last one, where it finishes the
 * intro. Finishing posts a Completed action to IntroViewModel and sets a shared boolean state that
 * is handed to RatingPopUp along with the nav controller. Each page change is sent to
 * AnalyticHelper, and MultiTextColor builds the same kind of multi-colored 24 sp heading from text
 * and color pairs.
 */
package co.garrebex.speakerconnect.ui.features.intro

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.data.ads_manage.BannerAds
import co.garrebex.speakerconnect.data.analytics.AnalyticHelper
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.features.intro.domain.IntroItem
import co.garrebex.speakerconnect.ui.features.ratting.RatingPopUp
import co.garrebex.speakerconnect.ui.global.premium.AppPremiumViewModel
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.util.clickableSingle
import kotlinx.coroutines.launch

/**
 * Both view models default to Hilt-provided instances, so callers normally pass only the nav
 * controller. Page index, heading text and button behaviour all depend on listItem keeping four
 * entries in this order.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun IntroScreen(
    navController: NavHostController,
    introNewViewModel: IntroViewModel = hiltViewModel(),
    userPremiumViewModel: AppPremiumViewModel = hiltViewModel()
) {
    // The flag is passed to RatingPopUp as the MutableState itself, not its value, so RatingPopUp
    // recomposes when onDoneIntro sets it to true. It starts false, and onDoneIntro is the only
    // code here that changes it.
    val onShowRating = remember {
        mutableStateOf(false)
    }
    // collectAsStateWithLifecycle collects only while the screen's lifecycle is at least STARTED,
    // so premium updates are not gathered while the screen is in the background.
    val premiumState by userPremiumViewModel.storekitStateFlow.collectAsStateWithLifecycle()
    var isPremium = remember { premiumState.isPremium }
    LaunchedEffect(premiumState.isPremium) {
        isPremium = premiumState.isPremium
    }

    // This scope is tied to the composition. It is needed because animateScrollToPage is a suspend
    // function and the click handler is not, and coroutines launched here are cancelled when
    // IntroScreen leaves composition.
    val scope = rememberCoroutineScope()

    // List order is page order. The heading `when` below matches on the same index, so reordering
    // or adding items changes which heading goes with each image.
    val listItem = listOf(
        IntroItem(image = R.drawable.bg_intro_step1_new),
        IntroItem(image = R.drawable.bg_intro_step2_new),
        IntroItem(image = R.drawable.bg_intro_step3_new),
        IntroItem(image = R.drawable.bg_intro_step4_new)
    )
    // The page count is read from the lambda and is 4 here. It must match listItem, because each
    // page reads listItem[it] directly.
    val pagerState = rememberPagerState { listItem.size }

    // Keyed on the current page, so each page is reported when it shows. It reports a 1-based
    // page number, so the first page (index 0) is sent as 1.
    LaunchedEffect(pagerState.currentPage) {
        AnalyticHelper.sendEventIntro(pagerState.currentPage + 1)
    }

    // Marks the intro as completed, leaves the intro screen and shows the rating popup.
    fun onDoneIntro() {
        // Steps run in order: record completion, then raise the flag that RatingPopUp reads below;
        // the intro stays on the back stack until the popup moves on to Home.
        introNewViewModel.postAction(IntroAction.Completed)
        onShowRating.value = true
    }

    BaseView(content = {
        Box(modifier = Modifier.fillMaxWidth()) {
            // This image is composed first inside the Box, so it sits behind the pager as a fixed
            // backdrop while only the page content slides.
            Image(
                painter = painterResource(id = R.drawable.bg_intro_new),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // With userScrollEnabled true, swipes can also change pages, so currentPage can move
            // without the Continue button.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth(),
                userScrollEnabled = true
            ) {
                Column(modifier = Modifier.fillMaxSize()) {
                    // Weights 0.6 and 0.4 split the page height between picture and text area. For
                    // example, an 800 dp column gives 480 dp and 320 dp.
                    Box(
                        modifier = Modifier.weight(0.6f).fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(id = listItem[it].image),
                            contentDescription = "",
                            contentScale = ContentScale.Crop
                        )
                    }
                    // A 5% white tint sets the lower text-and-button area apart from the backdrop.
                    Column(
                        modifier = Modifier.weight(0.4f).fillMaxWidth()
                            .background(AppColor.white.copy(alpha = 0.05f)),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        val text = buildAnnotatedString {
                            // Branches on the page index. Pages 0, 1 and 3 have their own
                            // headings, and else covers index 2, the only other index with four
                            // pages. Every span is 24 sp W900 text, with color864 marking the
                            // highlighted words.
                            when (it) {
                                0 -> {
                                    withStyle(
                                        style = SpanStyle(
                                            color = AppColor.color864, fontSize = 24.sp,
                                            fontWeight = FontWeight.W900
                                        )
                                    ) {
                                        append("Glad ")
                                    }
                                    withStyle(
                                        style = SpanStyle(
                                            color = AppColor.white, fontSize = 24.sp,
                                            fontWeight = FontWeight.W900
                                        )
                                    ) {
                                        append("to see you!")
                                    }
                                }

                                1 -> {
                                    withStyle(
                                        style = SpanStyle(
                                            color = AppColor.color864, fontSize = 24.sp,
                                            fontWeight = FontWeight.W900
                                        )
                                    ) {
                                        append("Connect ")
                                    }
                                    withStyle(
                                        style = SpanStyle(
                                            color = AppColor.white, fontSize = 24.sp,
                                            fontWeight = FontWeight.W900
                                        )
                                    ) {
                                        append("any Speaker,\n Headphone or TV")
                                    }
                                }

                                3 -> {
                                    withStyle(
                                        style = SpanStyle(
                                            color = AppColor.white, fontSize = 24.sp,
                                            fontWeight = FontWeight.W900
                                        )
                                    ) {
                                        append("All Your ")
                                    }
                                    withStyle(
                                        style = SpanStyle(
                                            color = AppColor.color864, fontSize = 24.sp,
                                            fontWeight = FontWeight.W900
                                        )
                                    ) {
                                        append("Music &\n Podcast")
                                    }
                                    // This span has the same style as the one before it. It is a
                                    // separate append but renders as one continuous run.
                                    withStyle(
                                        style = SpanStyle(
                                            color = AppColor.color864, fontSize = 24.sp,
                                            fontWeight = FontWeight.W900
                                        )
                                    ) {
                                        append(", One App")
                                    }
                                }

                                else -> {
                                    withStyle(
                                        style = SpanStyle(
                                            color = AppColor.white, fontSize = 24.sp,
                                            fontWeight = FontWeight.W900
                                        )
                                    ) {
                                        append("Create your own\n")
                                    }
                                    withStyle(
                                        style = SpanStyle(
                                            color = AppColor.color864, fontSize = 24.sp,
                                            fontWeight = FontWeight.W900
                                        )
                                    ) {
                                        append("Playlist")
                                    }

                                }
                            }
                        }
                        Text(text)
                        // The outer box is the 60 dp pill with a 10% white fill. Padding comes
                        // before clickableSingle, so the 40 dp and 20 dp margins around the pill
                        // do not react to taps.
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 40.dp, vertical = 20.dp)
                                .clickableSingle {
                                    scope.launch {
                                        // The check uses pagerState.currentPage rather than this
                                        // page's own index. With 4 pages, pages 0 to 2 scroll
                                        // forward (for example 2 < 3 goes to page 3), and on page
                                        // 3 the check fails and the intro finishes.
                                        if (pagerState.currentPage < listItem.size - 1) {
                                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                                        } else {
                                            onDoneIntro()
                                        }
                                    }
                                }
                                .height(60.dp)
                                .fillMaxWidth()
                                .background(AppColor.white.copy(alpha = 0.1f), RoundedCornerShape(29.dp))
                        ) {
                            // The 6 dp inset leaves a ring of the outer tint around the white
                            // inner pill. Its height is 60 − 12 = 48 dp, so the 29 dp corner
                            // radius is more than half of it and the ends come out fully round.
                            Row(
                                modifier = Modifier
                                    .padding(horizontal = 6.dp, vertical = 6.dp)
                                    .fillMaxSize()
                                    .background(AppColor.white, RoundedCornerShape(29.dp))
                                    .padding(horizontal = 20.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = "Continue", style = TextStyle(
                                        color = AppColor.black, fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                                HSpacing(8.dp)
                                Image(
                                    painter = painterResource(id = R.drawable.ic_double_arrow_right),
                                    contentDescription = ""
                                )
                            }
                        }
                    }
                }
            }
            // Declared after the pager in the same Box, so the banner draws on top of page content
            // along the bottom edge.
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                BannerAds()
            }
        }
    })
    // Composed outside BaseView and given the MutableState itself, so setting onShowRating.value
    // in onDoneIntro reaches it, together with the nav controller.
    RatingPopUp(onShowRating, navController)
}

/**
 * Renders one Text whose spans all share the intro headings' 24 sp W900 style and differ only in
 * color, so a caller chooses the coloring without repeating the SpanStyle setup.
 */
@Composable
fun MultiTextColor(vararg textWithColors: Pair<String, Color>) {
    Text(
        buildAnnotatedString {
            // Each pair becomes one span in argument order. For example, ("Glad ", color864)
            // followed by ("to see you!", white) produces the same colored heading as page 0.
            textWithColors.forEach { (text, color) ->
                withStyle(style = SpanStyle(color = color, fontSize = 24.sp, fontWeight = FontWeight.W900)) {
                    append(text)
                }
            }
        }
    )
}
