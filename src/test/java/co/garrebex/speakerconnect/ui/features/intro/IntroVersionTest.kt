/*
 * Starts MainActivity with a config file that sets intro_version to 3, then walks from the
 * version-3 intro through the rating pop-up to the paywall.
 */
package co.garrebex.speakerconnect.ui.features.intro

import co.garrebex.speakerconnect.activity.MainActivity
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.RunningApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric

/** A first start with values from the config server (the remote-config stand-in's file). */
class IntroVersionTest : RunningApp() {
    @After
    fun noConfigFile() {
        // Cleared after each test, so later tests do not read this test's config file.
        FirebaseRemoteConfig.file = null
    }

    @Test
    fun introVersion3ShowsIntroScreenV3WhoseSkipGoesOnToThePaywall() {
        FirebaseRemoteConfig.file = folder.newFile("config.json").apply { writeText("""{"intro_version": 3}""") }.path
        onWifi()
        ComposeNodes.watch()
        // The controller is kept so the activity can be taken down at the end.
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        ComposeNodes.await("intro version 3") { ComposeNodes.shows("Connect any Speaker,\nHeadphone or TV") }
        // its skip mark, an arrow with no text
        ComposeNodes.clickLast()
        ComposeNodes.await("the rating pop-up") { ComposeNodes.shows("No, thanks") }
        ComposeNodes.click("No, thanks")
        ComposeNodes.await("the paywall") { ComposeNodes.shows("Subscribe Now") }
        first.pause().stop().destroy()
    }
}
