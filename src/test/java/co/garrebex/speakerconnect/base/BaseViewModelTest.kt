package co.garrebex.speakerconnect.base

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseViewModelTest {
    private class State : BaseState()
    private class Model : BaseViewModel<State, String, String>() {
        val events = mutableListOf<String>()
        override fun onEventTriggered(event: String) { events += event }
        override fun processAction(action: String) = postEvent(action)
        override fun initState() = State()
    }

    /** A failing block reaches onError instead of crashing, and showError puts its message on the screen status. */
    @Test
    fun failureInLaunchCatchingBecomesAnErrorStatus() {
        val model = Model()
        model.launchCatching(onError = { model.showError(it.message ?: "") }) { error("no network") }
        ShadowLooper.idleMainLooper()
        assertEquals(ViewStatus.Error("no network"), model.baseViewLoading.value.viewStatus)
        model.hideError()
        assertEquals(ViewStatus.Initialized, model.baseViewLoading.value.viewStatus)
    }

    /** A load that ends while a shown spinner is being shown again leaves the spinner hidden. */
    @Test
    fun hideLoadingWhileLoadingIsShownAgainHidesIt() {
        val model = Model()
        model.showLoading()
        model.showLoading()
        model.hideLoading()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertEquals(ViewStatus.Success, model.baseViewLoading.value.viewStatus)
    }

    /** Actions reach the model's event handler on the main thread, after postAction returns. */
    @Test
    fun postedActionIsHandledLaterOnMain() {
        val model = Model()
        model.postAction("play")
        assertEquals(emptyList<String>(), model.events)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("play"), model.events)
    }
}
