/*
 * Holds four composable lambdas in a singleton object. Each is created once, when the object is
 * first used, and the same instance is handed out every time after that. Three of them draw the 20
 * dp search icon, and one draws the 14 sp search placeholder text in colorE8E.
 */
package co.garrebex.speakerconnect.ui.features.search

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle

/**
 * Caches composable lambdas so they are only instantiated once and reused across recompositions.
 */
object ComposableSingletons {

    /**
     * lambda1, lambda2 and lambda4 have the same body, so any change to the search icon's look
     * must be made in all three.
     */
    internal val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = "ic_search",
            modifier = Modifier.size(20.dp)
        )
    }

    internal val lambda2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = "ic_search",
            modifier = Modifier.size(20.dp)
        )
    }

    /**
     * copy() makes a new style from body1 with its own color and size, so the shared body1
     * typography stays unchanged.
     */
    internal val lambda3: @Composable () -> Unit = {
        Text(
            text = "Search music & podcasts",
            style = AppTextStyle.typography.body1.copy(
                color = AppColor.colorE8E,
                fontSize = 14.sp
            )
        )
    }

    internal val lambda4: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = "ic_search",
            modifier = Modifier.size(20.dp)
        )
    }

}
