package co.garrebex.speakerconnect.ui.features

import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import java.time.Duration
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock

/**
 * Finds what the app's Compose windows (activity and dialogs) show and taps it, through the same
 * semantics tree that accessibility reads.
 */
object ComposeNodes {
    private val roots = mutableListOf<ViewRootForTest>()

    private var framesOnTheClock = false

    /**
     * Call before the activity is built, so its Compose views are seen as they are created. While
     * it is built, a frame asked for waits for the looper's clock to move on (the first idle()):
     * otherwise a never-ending animation (the splash's progress bar) keeps the build's run of the
     * looper to idle drawing frames forever. With [framesOnTheClock], frames keep waiting for the
     * clock after that (idle() moves it one frame), for screens with a spinner that turns on and on
     * (the home tabs while they load); otherwise a frame asked for comes at once.
     */
    fun watch(framesOnTheClock: Boolean = false) {
        this.framesOnTheClock = framesOnTheClock
        ShadowChoreographer.setPaused(true)
        reviveUiDispatcher()
        roots.clear()
        ViewRootForTest.onViewCreatedCallback = { roots += it }
    }

    /**
     * Compose runs its effects and frames on one dispatcher per JVM. A test that ended with that
     * dispatcher's callback posted leaves it marked as posted while Robolectric has dropped the
     * main looper's queue, so nothing would run again (no effect, no recomposition): with the
     * queue empty, clear the marks and point it at this test's Choreographer.
     */
    private fun reviveUiDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        field("choreographer").set(dispatcher, Choreographer.getInstance())
        if (shadowOf(Looper.getMainLooper()).nextScheduledTaskTime != Duration.ZERO) return
        synchronized(field("lock").get(dispatcher)) {
            field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
            field("scheduledFrameDispatch").setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /**
     * Runs the main looper one frame (16 ms of its clock) on, so Compose recomposes, then lays out
     * the windows: with no surface here, nothing draws them, which is where Compose lays out.
     */
    fun idle() {
        if (!framesOnTheClock) ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        layOut()
    }

    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun layOut() = roots.filter { it.view.isAttachedToWindow }.forEach { it.measureAndLayoutForTest() }

    private fun nodes(): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all += node
            node.children.forEach(::walk)
        }
        // The latest window first, so a dialog's controls come before those of the screen under it.
        roots.filter { it.view.isAttachedToWindow }.reversed().forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return all
    }

    private fun SemanticsNode.text(): String? =
        config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }

    fun texts(): List<String> = nodes().mapNotNull { it.text() }

    fun shows(text: String): Boolean = texts().any { it.contains(text) }

    /** Runs the main looper until [done] holds, for at most thirty seconds (a busy machine is slow). */
    fun await(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 30_000
        while (true) {
            idle()
            if (done()) return
            assertTrue("timed out waiting for $what; shown: ${texts()}", System.currentTimeMillis() < until)
            Thread.sleep(20)
        }
    }

    /** Lets the view models finish what they started (storage reads and writes) for [millis]. */
    fun settle(millis: Long = 300) {
        val until = System.currentTimeMillis() + millis
        await("$millis ms") { System.currentTimeMillis() > until }
    }

    /**
     * Like [await], but runs the main looper task by task and lays the windows out after each one,
     * as a device lays out within the frame that composed, before the tasks that follow: for a
     * screen that acts at once on what it has just composed (a field taking focus). Taps [text] first.
     */
    fun clickAndAwaitLaidOut(text: String, what: String, done: () -> Boolean) {
        tap(text)
        val looper = shadowOf(Looper.getMainLooper())
        val until = System.currentTimeMillis() + 30_000
        while (true) {
            var tasks = 0
            while (!looper.isIdle && tasks++ < 1000) {
                looper.runOneTask()
                layOut()
            }
            if (done()) return
            assertTrue("timed out waiting for $what; shown: ${texts()}", System.currentTimeMillis() < until)
            ShadowSystemClock.advanceBy(Duration.ofMillis(16))
            Thread.sleep(20)
        }
    }

    /** Taps the nearest clickable node around the text (the one that reads exactly so, else the first that holds it). */
    fun click(text: String) {
        tap(text)
        idle()
    }

    private fun tap(text: String) {
        val shown = nodes()
        var node: SemanticsNode? = shown.firstOrNull { it.text() == text } ?: shown.firstOrNull { it.text()?.contains(text) == true }
        assertTrue("no \"$text\" shown; shown: ${texts()}", node != null)
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        assertTrue("\"$text\" is not clickable", node != null)
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Taps the control [after] places behind the one that reads [text], among the clickable ones (for icon buttons). */
    fun clickAfter(text: String, after: Int) {
        val clickable = nodes().filter { SemanticsActions.OnClick in it.config }
        val at = clickable.indexOfFirst { node -> node.text() == text || node.children.any { it.text() == text } }
        assertTrue("no control $after after \"$text\"; shown: ${texts()}", at >= 0 && at + after < clickable.size)
        clickable[at + after].config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Taps the last control of the newest window: a mark with no text drawn over the screen, such as a close button. */
    fun clickLast() {
        fun last(node: SemanticsNode): SemanticsNode? =
            node.children.asReversed().firstNotNullOfOrNull(::last) ?: node.takeIf { SemanticsActions.OnClick in it.config }
        val node = last(roots.last { it.view.isAttachedToWindow }.semanticsOwner.unmergedRootSemanticsNode)
        assertTrue("no control shown; shown: ${texts()}", node != null)
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun SemanticsNode.description(): String? = config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString("")

    fun showsIcon(description: String): Boolean = nodes().any { it.description() == description }

    /** Taps the nearest clickable node around the icon described as [description] (for icons with no text). */
    fun clickIcon(description: String) {
        var node = nodes().firstOrNull { it.description()?.contains(description) == true }
        assertTrue("no icon \"$description\" shown; shown: ${texts()}", node != null)
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        assertTrue("\"$description\" is not clickable", node != null)
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Presses the keyboard's action key (search, done) in the text field on screen. */
    fun submit() {
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.OnImeAction].action!!.invoke()
        idle()
    }

    /** Moves the [index]th slider on screen to [value]. */
    fun slide(index: Int, value: Float) {
        nodes().filter { SemanticsActions.SetProgress in it.config }[index].config[SemanticsActions.SetProgress].action!!.invoke(value)
        idle()
    }

    /** Types [value] into the text field on screen, in place of what it holds. */
    fun type(value: String) {
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }
}
