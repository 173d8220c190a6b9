/*
 * Renders a five-page onboarding flow whose pager moves only through the Continue button: four
 * image-and-caption pages, with the fourth adding a brand wheel picker, then a timed device-search
 * page. Leaving the picker page logs the chosen brand and flips playAnimation, which starts
 * loadProgress to fill the progress bar until it sets stepAnimation to 1 and Continue returns.
 * Finishing, or tapping the skip arrow before then, calls onDoneIntro, which posts
 * IntroAction.Completed to the view model and raises RatingPopUp. Each page change also sends a
 * 1-based analytics event.
 */
package co.garrebex.speakerconnect.ui.features.intro

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.data.ads_manage.BannerAds
import co.garrebex.speakerconnect.data.analytics.AnalyticHelper
import co.garrebex.speakerconnect.data.remote_config.RemoteConfigService
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.ui.features.intro.domain.IntroBrand
import co.garrebex.speakerconnect.ui.features.intro.domain.IntroItem
import co.garrebex.speakerconnect.ui.features.ratting.RatingPopUp
import co.garrebex.speakerconnect.ui.global.premium.AppPremiumViewModel
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import com.sd.lib.compose.wheel_picker.FVerticalWheelPicker
import com.sd.lib.compose.wheel_picker.rememberFWheelPickerState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun IntroScreenV3(
	navController: NavHostController,
	introNewViewModel: IntroViewModel = hiltViewModel(),
	userPremiumViewModel: AppPremiumViewModel = hiltViewModel()
) {
	val premiumState by userPremiumViewModel.storekitStateFlow.collectAsStateWithLifecycle()
	// Shared with RatingPopUp, which reads it, and onDoneIntro is the only writer in this screen.
	val onShowRating = remember {
		mutableStateOf(false)
	}

	var isPremium = remember {
		premiumState.isPremium
	}

	LaunchedEffect(premiumState.isPremium) {
		isPremium = premiumState.isPremium
	}

	val scope = rememberCoroutineScope()
	// The page count comes from this list: indexes 0 to 3 draw their image and caption, index 3
	// (items.size - 2) also holds the brand picker, and the last index is drawn as the search page
	// instead.
	val items = listOf(
		IntroItem(
			R.drawable.img_intro_v3_2, listOf(
				"""Connect any Speaker,
Headphone or TV""" to AppColor.white
			)
		),
		IntroItem(
			R.drawable.img_intro_v3_5, listOf(
				"""Customize Your
Listening Experience""" to AppColor.white
			)
		),
		IntroItem(
			R.drawable.img_intro_v3_6, listOf(
				"""Base and Volume
Booster""" to AppColor.white
			)
		),
		IntroItem(
			R.drawable.img_intro_v3_7, listOf(
				"""Choose Your
Device Model""" to AppColor.white
			)
		),
		IntroItem(
			R.drawable.img_intro_v3_7, listOf(
				"""Choose Your
Device Model""" to AppColor.white
			)
		)
	)

	val size = LocalConfiguration.current.screenHeightDp
	val pagerState = rememberPagerState(pageCount = {
		items.size
	})

	// Saved across recreation, so a restored true runs the effect below again and restarts the
	// search from zero with stepAnimation reset to 0.
	var playAnimation by rememberSaveable {
		mutableStateOf(false)
	}
	// Holds 0 while searching and 1 once loadProgress finishes its last step; it picks the search
	// page content and which bottom control is shown.
	var stepAnimation by rememberSaveable {
		mutableStateOf(0)
	}
	// The progress fraction from 0 to 1 for the LinearProgressIndicator; it is not saved, so it
	// starts again from 0 after recreation.
	var currentProgress by remember {
		mutableStateOf(0f)
	}

	val wheelState = rememberFWheelPickerState(2)

	// Reports progress in 1000 steps, then marks the device search as finished.
	suspend fun loadProgress(onProgress: (Float) -> Unit) {
		// The total wait is 1000 times RemoteConfigService.findingDeviceTime, taken by delay as
		// milliseconds; for example, step 250 reports 0.25. stepAnimation flips only after the
		// final delay, so the found view appears just after the bar is full.
		for (i in 1..1000) {
			onProgress(i.div(1000f))
			delay(RemoteConfigService.findingDeviceTime)
			if (i == 1000) {
				stepAnimation = 1
			}
		}
	}

	// Marks the intro completed and raises the rating popup, which leaves the intro for Home.
	fun onDoneIntro() {
		introNewViewModel.postAction(IntroAction.Completed)
		onShowRating.value = true
	}

	// Runs when playAnimation turns true. The loop is launched in the remembered scope, so it
	// keeps going even if this effect is cancelled by a key change, and it stops only when the
	// screen leaves composition.
	LaunchedEffect(playAnimation) {
		if (playAnimation) {
			stepAnimation = 0
			scope.launch {
				loadProgress {
					currentProgress = it
				}
			}
		}
	}

	// Fires for the first page on entry and again on each page change, reporting pages as 1 to 5.
	LaunchedEffect(pagerState.currentPage) {
		val pos = pagerState.currentPage
		AnalyticHelper.sendEventIntro(pos + 1)
	}

	BaseView(
		modifier = Modifier.fillMaxSize()
	) {
		Column(
			modifier = Modifier.fillMaxWidth()
		) {
			// Swiping is off, so pages change only through animateScrollToPage in the Continue
			// handler.
			HorizontalPager(
				state = pagerState,
				modifier = Modifier
					.fillMaxWidth()
					.weight(1f),
				userScrollEnabled = false
			) { page ->
				Column(
					modifier = Modifier.fillMaxSize()
				) {
					// Covers pages 0 to 3. Page 3 gets the smaller top padding to leave room for
					// the picker.
					if (page <= items.size - 2) {
						Image(
							painter = painterResource(id = items[page].image),
							contentDescription = "",
							modifier = Modifier
								.padding(
									if (page == items.size - 2) PaddingValues(top = 8.dp) else PaddingValues(top = 50.dp)
								)
								.fillMaxWidth(),
							contentScale = ContentScale.FillWidth
						)

						// On the picker page the wheel takes the remaining height. Other pages use
						// an equal-weight Spacer instead, which pushes the caption to the bottom.
						if (page == items.size - 2 && IntroBrand.values().isNotEmpty()) {
							Box(
								modifier = Modifier.weight(1f, fill = true)
							) {
								FVerticalWheelPicker(
									count = IntroBrand.values().size,
									state = wheelState,
									itemHeight = 50.dp,
									unfocusedCount = 2,
									focus = {}
								) { index ->
									Row(
										modifier = Modifier.height(50.dp)
									) {
										val data = IntroBrand.values()[index]
										// The focused row is drawn white in displayLarge, and the
										// others use titleSmall at medium weight, both at 18sp.
										Text(text = data.getTitle(), style = if (index == wheelState.currentIndex)
											AppTextStyle.typography.displayLarge.copy(
												color = AppColor.white,
												fontSize = 18.sp
											) else AppTextStyle.typography.titleSmall.copy(
											fontSize = 18.sp,
											fontWeight = FontWeight.Medium
										))
									}
								}
							}
						} else {
							Spacer(modifier = Modifier.weight(1f))
						}

						items[page].listText.forEach {
							Text(
								text = it.first,
								modifier = Modifier
									.fillMaxWidth()
									.padding(horizontal = 20.dp),
								textAlign = TextAlign.Center,
								style = TextStyle(
									color = it.second,
									fontSize = 28.sp,
									fontWeight = FontWeight.Bold
								)
							)
						}

					} else {
						Column(
							modifier = Modifier.fillMaxSize(),
							verticalArrangement = Arrangement.Center,
							horizontalAlignment = Alignment.CenterHorizontally
						) {
							// Switches from the searching view to the found view once loadProgress
							// sets stepAnimation to 1.
							if (stepAnimation == 0) {
								Image(
									painter = painterResource(id = R.drawable.img_searching_device),
									contentDescription = "",
									modifier = Modifier.size(72.dp)
								)

								Text(
									text = """Searching for your device...""",
									modifier = Modifier
										.padding(top = 24.dp)
										.fillMaxWidth()
										.padding(horizontal = 20.dp),
									textAlign = TextAlign.Center,
									style = TextStyle(
										color = AppColor.white,
										fontSize = 24.sp,
										fontWeight = FontWeight.Bold
									)
								)

								Text(
									text = "It will take just a couple of seconds",
									modifier = Modifier
										.padding(top = 5.dp)
										.fillMaxWidth()
										.padding(horizontal = 20.dp),
									textAlign = TextAlign.Center,
									style = TextStyle(
										color = AppColor.white,
										fontSize = 16.sp
									)
								)
							} else {
								Image(
									painter = painterResource(id = R.drawable.img_searching_device_complete),
									contentDescription = "",
									modifier = Modifier.size(72.dp)
								)

								Text(
									text = """Your devices have been successfully found!""",
									modifier = Modifier
										.padding(top = 24.dp)
										.fillMaxWidth()
										.padding(horizontal = 20.dp),
									textAlign = TextAlign.Center,
									style = TextStyle(
										color = AppColor.white,
										fontSize = 24.sp,
										fontWeight = FontWeight.Bold
									)
								)
							}
						}
					}
				}
			}

			// Continue shows on pages 0 to 3, and on the last page only after the search finishes;
			// while the search runs, the progress bar takes its place.
			if (pagerState.currentPage < items.size - 1 || (pagerState.currentPage == items.size - 1 && stepAnimation == 1)) {
				Text(
					"Continue",
					modifier =
					Modifier
						.padding(horizontal = 40.dp, vertical = 36.dp)
						.fillMaxWidth()
						.clip(RoundedCornerShape(32.dp))
						.background(AppColor.white)
						.clickableSingle {
							scope.launch {
								// Leaving the picker page logs the brand at
								// wheelState.currentIndex and starts the search before scrolling,
								// so loading begins as the search page slides in.
								if (pagerState.currentPage == items.size - 2) {
									AnalyticHelper.trackingChooseDeviceIntro(
										IntroBrand.values()[wheelState.currentIndex].getTitle()
									)
									playAnimation = true
								}
								// On the last page, which reaches this handler only after the
								// search is done, Continue finishes the intro.
								if (pagerState.currentPage < items.size - 1) {
									pagerState.animateScrollToPage(pagerState.currentPage + 1)
								} else {
									onDoneIntro()
								}
							}
						}
						.padding(vertical = 16.dp),
					textAlign = TextAlign.Center,
					style = TextStyle(
						color = AppColor.black,
						fontSize = 16.sp,
						fontWeight = FontWeight.SemiBold
					)
				)
			} else if (pagerState.currentPage == items.size - 1 && stepAnimation == 0) {
				// Redraws on each loadProgress step, because currentProgress is state.
				LinearProgressIndicator(
					progress = currentProgress,
					modifier = Modifier
						.padding(horizontal = 12.dp, vertical = 45.dp)
						.fillMaxWidth(),
					color = Color(0xFF4A88FF),
					trackColor = Color(0xFFFFFFFF).copy(alpha = 0.2f)
				)
			}
			// The banner sits below the button or progress bar on every page.
			BannerAds()
		}

		// The skip arrow shows on every page except the finished last page, where Continue takes
		// over.
		if (pagerState.currentPage != items.size - 1 || stepAnimation != 1) {
			Icon(
				Icons.AutoMirrored.Filled.ArrowForward,
				contentDescription = "",
				modifier = Modifier
					.padding(16.dp)
					.size(24.dp)
					.clickableSingle {
						// Skipping completes the intro the same way Continue does, then logs the
						// current 1-based page with the extra true flag.
						onDoneIntro()
						AnalyticHelper.sendEventIntro(pagerState.currentPage + 1, true)
					},
				tint = AppColor.white
			)
		}
	}

	// Stays composed on every page and reacts when onDoneIntro sets onShowRating to true.
	RatingPopUp(onShowRating, navController)
}

// Two thin lines fading out at both ends, pushed to the top and bottom of a 50dp band.
internal val introGradientLines: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
    ) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            AppColor.white.copy(alpha = 0f),
                            AppColor.colorFDF,
                            AppColor.white.copy(alpha = 0f)
                        )
                    )
                )
        )
        Spacer(modifier = Modifier.weight(1f))
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            AppColor.white.copy(alpha = 0f),
                            AppColor.colorFDF,
                            AppColor.white.copy(alpha = 0f)
                        )
                    )
                )
        )
    }
}
