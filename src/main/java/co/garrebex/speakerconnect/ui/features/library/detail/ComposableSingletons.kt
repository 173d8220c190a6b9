/*
 * Holds fixed composable lambdas for the library detail screen: a banner ad, a black play icon, a
 * white icon and one that draws nothing. Each is created once as a property, so callers reuse the
 * same lambda instance rather than building a new one.
 */
package co.garrebex.speakerconnect.ui.features.library.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.garrebex.speakerconnect.data.ads_manage.BannerAds
import co.garrebex.speakerconnect.ui.theme.AppColor
import androidx.compose.ui.text.font.FontWeight
import dorvedex.FaIcon
import dorvedex.FaIcons
import dorvedex.withFontWeight

@Suppress("unused")
object ComposableSingletons {
    object LibraryDetailScreenLambdas {
        internal val lambda_1: @Composable () -> Unit = {
            BannerAds()
        }

        internal val lambda_2: @Composable () -> Unit = {
            FaIcon(
                FaIcons.Play.withFontWeight(FontWeight.Normal),
                Modifier,
                tint = AppColor.black
            )
        }

        /**
         * Matches lambda_2 except for the iconEighteen glyph and the white tint.
         */
        internal val lambda_3: @Composable () -> Unit = {
            FaIcon(
                FaIcons.iconEighteen.withFontWeight(FontWeight.Normal),
                Modifier,
                tint = AppColor.white
            )
        }

        internal val lambda_4: @Composable () -> Unit = {
        }
    }

}
