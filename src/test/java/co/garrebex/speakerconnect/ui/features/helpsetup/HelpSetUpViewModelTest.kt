/*
 * Checks the help set-up view model's speaker search against the list loaded for one brand. The
 * main looper is drained after each action, so the state is read once its update has run.
 */
package co.garrebex.speakerconnect.ui.features.helpsetup

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelpSetUpViewModelTest {

    /** The brand's speakers, searched whatever the case of the query; groups without a match drop out and an empty query brings all back. */
    @Test
    fun searchFiltersTheBrandListIgnoringCase() {
        val model = HelpSetUpViewModel()
        model.postAction(HelpSetUpAction.GetListSpeaker("JBL"))
        ShadowLooper.idleMainLooper()
        // Kept to compare with the list that an empty search brings back.
        val all = model.viewState.value.listItem

        model.postAction(HelpSetUpAction.SearchSpeaker("BAR 5"))
        ShadowLooper.idleMainLooper()
        // "BAR 5" matches three names written with "Bar" whatever the case, all within a single
        // group.
        assertEquals(listOf("JBL Bar 5.0 MultiBeam", "JBL Bar 500", "JBL Bar 5.1 Surround"),
            model.viewState.value.listItem.flatMap { group -> group.listDetailSpeaker.map { it.name } })
        assertEquals(listOf("JBL Sound Bar"), model.viewState.value.listItem.map { it.title })

        model.postAction(HelpSetUpAction.SearchSpeaker(""))
        ShadowLooper.idleMainLooper()
        assertEquals(all, model.viewState.value.listItem)
    }
}
