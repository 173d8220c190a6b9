/*
 * Composes FaIcon in a Robolectric activity, walks the unmerged semantics tree to the node
 * carrying the glyph's text, and reads back the style its text layout used. The second test needs
 * no UI: it checks which icon type withFontWeight returns for each weight.
 */
package dorvedex

import android.app.Application
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import speaker.controller.booster.volume.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class FaIconTest {
    /** The close icon the screens draw: its glyph laid out in the solid FontAwesome font, tint and size. */
    @Test
    fun closeIconRendersItsGlyphInTheSolidFont() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { FaIcon(FaIcons.Close, tint = Color.Red) }
        ShadowLooper.idleMainLooper()
        // setContent adds a ComposeView as the content's first child; its first child is the view
        // that implements ViewRootForTest.
        val composeView = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        val owner = composeView.getChildAt(0) as ViewRootForTest
        // Flattens the tree depth-first, each node before its children; the unmerged root keeps
        // the text node separate from its parents.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val icon = all(owner.semanticsOwner.unmergedRootSemanticsNode)
            .single { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "\uF00D" }
        assertTrue(icon.size.width > 0 && icon.size.height > 0)
        val layouts = mutableListOf<TextLayoutResult>()
        // The action fills the list with the node's current layout; single then asserts there is
        // exactly one.
        icon.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        val style = layouts.single().layoutInput.style
        // Compared by equality, so the icon must use a one-font family of the solid resource at
        // Bold weight.
        assertEquals(FontFamily(Font(R.font.fa_solid_900, weight = FontWeight.Bold)), style.fontFamily)
        assertEquals(Color.Red, style.color)
        assertEquals(21.sp, style.fontSize)
    }

    /** Normal, Light and Thin switch to that style's font with the same glyph; other weights keep solid. */
    @Test
    fun withFontWeightPicksTheStyleForTheWeight() {
        val regular = FaIcons.Search.withFontWeight(FontWeight.Normal)
        assertTrue(regular is FaIcon.RegularIcon)
        // The Normal-weight icon keeps Search's code point.
        assertEquals(0xF002, regular.codepoint)
        assertTrue(FaIcons.Close.withFontWeight(FontWeight.Light) is FaIcon.LightIcon)
        assertTrue(FaIcons.Close.withFontWeight(FontWeight.Thin) is FaIcon.ThinIcon)
        // assertSame: Bold gives back the very same object, not an equal copy.
        assertSame(FaIcons.Play, FaIcons.Play.withFontWeight(FontWeight.Bold))
    }
}
