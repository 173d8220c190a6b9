package dorvedex

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaIconTest {
    /** The close icon the screens draw, in its tint, from the FontAwesome font. */
    @Test
    fun closeIconDrawsItsGlyphInTheTint() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Box(Modifier.background(Color.Black)) { FaIcon(FaIcons.Close, tint = Color.Red) }
        }
        ShadowLooper.idleMainLooper()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val red = pixels.count { android.graphics.Color.red(it) > 200 && android.graphics.Color.green(it) < 60 }
        // A 21sp glyph at xhdpi covers at most 42x42 px; the xmark fills a good part of it.
        assertTrue("red pixels: $red", red in 200..42 * 42)
    }

    /** Normal, Light and Thin switch to that style's font with the same glyph; other weights keep solid. */
    @Test
    fun withFontWeightPicksTheStyleForTheWeight() {
        val regular = FaIcons.Search.withFontWeight(FontWeight.Normal)
        assertTrue(regular is FaIcon.RegularIcon)
        assertEquals(0xF002, regular.codepoint)
        assertTrue(FaIcons.Close.withFontWeight(FontWeight.Light) is FaIcon.LightIcon)
        assertTrue(FaIcons.Close.withFontWeight(FontWeight.Thin) is FaIcon.ThinIcon)
        assertSame(FaIcons.Play, FaIcons.Play.withFontWeight(FontWeight.Bold))
    }
}
