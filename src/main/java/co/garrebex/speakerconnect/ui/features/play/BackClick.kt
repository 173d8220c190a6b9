package co.garrebex.speakerconnect.ui.features.play

import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.cusPopStack
import z4.o0_2

class BackClick internal constructor(
    private val navController: o0_2,
) : () -> Unit {
    override fun invoke() {
        // Pops by screen name through cusPopStack, targeting PlayMusicScreen.
        navController.cusPopStack(ScreenName.PlayMusicScreen)
    }
}
