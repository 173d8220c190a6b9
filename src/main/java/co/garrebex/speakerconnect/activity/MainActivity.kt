/*
 * Builds the app's single Compose screen: a themed Scaffold that hosts the navigation graph, with
 * an internet-connection dialog layered over it. A Wi-Fi connection flow from the injected use
 * case drives a shared Boolean state that decides whether the dialog shows. A back-press handler
 * is installed only while the drawer is open. Nested composables reach back handling through a
 * composition local that carries this activity's dispatcher.
 */
package co.garrebex.speakerconnect.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.DrawerValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import co.garrebex.mladkit.MLAdKit
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase
import co.garrebex.speakerconnect.navigation.NavHostController
import co.garrebex.speakerconnect.ui.features.internet.InternetConnectDialog
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTheme
import co.garrebex.speakerconnect.util.BackPressHandler
import co.garrebex.speakerconnect.util.LocalBackPressedDispatcher
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class MainActivity : Hilt_MainActivity() {
    private val TAG = "MainActivity"

    /**
     * Filled by injection and read only inside the LaunchedEffect, after super.onCreate has run.
     */
    @Inject
    lateinit var connectSDKUseCase: ConnectSDKUseCase


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this activity with the ad kit before any content is set.
        MLAdKit.updateActivity(this)
        setContent {
            AppTheme {

                val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
                val scope = rememberCoroutineScope()
                val systemUiController = rememberSystemUiController()
                // Starts true, so the dialog shows until the flow's first emission. Each emission
                // stores its negation, so a true from wifiConnecting sets this to false, and a
                // false sets it to true.
                val isConnectInternet = remember { mutableStateOf(true) }
                systemUiController.setSystemBarsColor(color = Color.Transparent)
                // Keyed on Unit, so collection starts once when this enters composition and
                // recompositions do not restart it. collectLatest abandons work on an older value
                // when a newer one arrives.
                LaunchedEffect(key1 = Unit) {
                    connectSDKUseCase.wifiConnecting().collectLatest {
                        isConnectInternet.value = it.not()
                    }
                }
                Scaffold(
                    modifier = Modifier.fillMaxSize().systemBarsPadding(),
                    backgroundColor = AppColor.background
                ) {
                    CompositionLocalProvider(LocalBackPressedDispatcher provides this.onBackPressedDispatcher) {

                        // The handler exists only while the drawer is open, so back presses are
                        // not intercepted for the drawer while it is closed.
                        if (drawerState.currentValue == DrawerValue.Open) {

                            BackPressHandler {
                                // close() is a suspending call, so it runs in the remembered
                                // coroutine scope rather than directly in the callback.
                                scope.launch {
                                    drawerState.close()
                                }
                            }
                        }
                        // The dialog comes after NavHostController in the Box, so it is placed
                        // above the navigation content.
                        Box(modifier = Modifier.fillMaxSize()) {
                            NavHostController()

                            InternetConnectDialog(isShow = isConnectInternet) {
                                // Dismissing sets the state to false, which hides the dialog until
                                // the flow next emits false.
                                isConnectInternet.value = false
                            }
                        }
                    }
                }
            }
        }

    }
}
