package co.garrebex.speakerconnect.ui.features

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Finds what the app's Compose windows (activity and dialogs) show and taps it, through the same
 * semantics tree that accessibility reads.
 */
object ComposeNodes {
    private val roots = mutableListOf<ViewRootForTest>()

    /** Call before the activity is built, so its Compose views are seen as they are created. */
    fun watch() {
        roots.clear()
        ViewRootForTest.onViewCreatedCallback = { roots += it }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun nodes(): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all += node
            node.children.forEach(::walk)
        }
        roots.filter { it.view.isAttachedToWindow }.forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return all
    }

    private fun SemanticsNode.text(): String? =
        config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }

    fun texts(): List<String> = nodes().mapNotNull { it.text() }

    fun shows(text: String): Boolean = texts().any { it.contains(text) }

    /** Runs the main looper until [done] holds, for at most ten seconds. */
    fun await(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (done()) return
            assertTrue("timed out waiting for $what; shown: ${texts()}", System.currentTimeMillis() < until)
            Thread.sleep(20)
        }
    }

    /** Taps the nearest clickable node around the text. */
    fun click(text: String) {
        var node: SemanticsNode? = nodes().firstOrNull { it.text()?.contains(text) == true }
        assertTrue("no \"$text\" shown; shown: ${texts()}", node != null)
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        assertTrue("\"$text\" is not clickable", node != null)
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
