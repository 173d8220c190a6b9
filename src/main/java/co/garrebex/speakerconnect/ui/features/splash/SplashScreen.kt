/*
 * Shows the app icon on black with a thin progress bar, asks the view model to initialise once,
 * then navigates when its state reports completion. State comes from SplashViewModel through a
 * lifecycle-aware collection, and the screen only reads it. After completion it waits half a
 * second and picks the intro or home route from isFirstOpen.
 */
package co.garrebex.speakerconnect.ui.features.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppThemeManager
import kotlinx.coroutines.delay

@Composable
private fun BoxScope.CustomLinearProgressBar() {
    // No progress value is passed, so the bar is indeterminate. The BoxScope receiver lets it
    // align to bottom center, 100dp above the edge.
    LinearProgressIndicator(
        color = AppThemeManager.colorTheme.textColor,
        trackColor = Color.Transparent,
        modifier = Modifier
            .padding(bottom = 100.dp)
            .width(100.dp)
            .height(2.dp)
            .align(Alignment.BottomCenter)
    )
}

@Composable
fun SplashScreen(
    navController: NavHostController,
    model: SplashViewModel = hiltViewModel()
) {
    val viewState by model.viewState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // The constant key runs this once per entry into composition, not on each recomposition.
    LaunchedEffect(true) {
        model.postAction(SplashAction.InitSplash(context))
    }

    // Keyed on the flag, so this restarts when it changes; only a true value leads to navigation.
    LaunchedEffect(viewState.isCompleted) {
        if (viewState.isCompleted) {
            // If isCompleted changes during this wait, the coroutine is cancelled and no
            // navigation happens.
            delay(500)
            // Reads the latest state after the delay; for example, isFirstOpen true goes to
            // IntroScreen.
            val destination = if (viewState.isFirstOpen) {
                ScreenName.IntroScreen
            } else {
                ScreenName.HomeScreen
            }
            // The splash entry leaves the back stack, so back from there does not return to it.
            navController.navigate(route = destination.route) {
                popUpTo(ScreenName.SplashScreen.route) { inclusive = true }
            }
        }
    }

    BaseView(
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppColor.black)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_app),
                    contentDescription = "Icon",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(100.dp)
                )
                CustomLinearProgressBar()
            }
        }
    )
}
