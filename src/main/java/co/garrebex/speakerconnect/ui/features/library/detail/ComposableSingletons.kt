package co.garrebex.speakerconnect.ui.features.library.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.garrebex.speakerconnect.data.ads_manage.BannerAds
import co.garrebex.speakerconnect.ui.theme.AppColor
import dorvedex.a_2
import dorvedex.c_2
import dorvedex.d_2
import l2.z_2

@Suppress("unused")
object ComposableSingletons {
    /**
     * Each val holds one composable instance, reused on every read.
     */
    object LibraryDetailScreenKt {
        internal val lambda_1: @Composable () -> Unit = {
            BannerAds()
        }

        /**
         * Same call as lambda_3 except icon key and tint: black here, white there.
         */
        internal val lambda_2: @Composable () -> Unit = {
            a_2.a(
                d_2.a(c_2.p, z_2.d),
                Modifier,
                tint = AppColor.black
            )
        }

        internal val lambda_3: @Composable () -> Unit = {
            a_2.a(
                d_2.a(c_2.r, z_2.d),
                Modifier,
                tint = AppColor.white
            )
        }

        /**
         * Empty body; draws nothing.
         */
        internal val lambda_4: @Composable () -> Unit = {
        }
    }

}
