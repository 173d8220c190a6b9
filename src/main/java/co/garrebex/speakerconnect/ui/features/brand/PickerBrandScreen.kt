package co.garrebex.speakerconnect.ui.features.brand

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle

/**
 * This is a LazyItemScope extension, so it can only be called inside an item block. It emits the
 * heading followed by a 30dp gap.
 */
@Composable
fun LazyItemScope.SpacerItem() {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The "\n" forces a two-line heading. The Box centres the text as a block, but with no
        // textAlign set, each line keeps the default start alignment.
        Text(
            text = "Choose your\ndevice brand!",
            style = AppTextStyle.typography.l.copy(
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
    VSpacing(30.dp)
}

@Composable
private fun TextFieldSample(modifier: Modifier = Modifier) {
    RoundedSearch(
        modifier = modifier,
        icon = { Image(painter = painterResource(R.drawable.ic_search), contentDescription = "ic_search") },
        margin = PaddingValues(horizontal = 18.dp),
        onValueChange = {},
        invalidCharacters = listOf("", ""),
        placeHolder = { Text(text = "Search", style = AppTextStyle.typography.l.copy(fontSize = 14.sp)) },
    )
}

// Two thin lines fading out at both ends, separated by a weighted gap.
@Composable
private fun LineRowView() {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(brush = Brush.horizontalGradient(
                    listOf(
                        AppColor.white.copy(alpha = 0f),
                        AppColor.colorFDF,
                        AppColor.white.copy(alpha = 0f)
                    )
                ))
        )
        Spacer(modifier = Modifier.weight(1f))
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(brush = Brush.horizontalGradient(
                    listOf(
                        AppColor.white.copy(alpha = 0f),
                        AppColor.colorFDF,
                        AppColor.white.copy(alpha = 0f)
                    )
                ))
        )
    }
}

@Composable
private fun SpacerItem2() {
    VSpacing(100.dp)
}

@Preview
@Composable
fun PickerBrandScreen() {
    // Background comes before systemBarsPadding, so the colour fills the area behind the system
    // bars while the items are inset from them.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.colorF3F)
            .systemBarsPadding(),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        // Each section is its own item, so the screen order is fixed here: heading, divider lines,
        // a 100dp gap, then the search field.
        item {
            SpacerItem()
        }
        item {
            LineRowView()
        }
        item {
            SpacerItem2()
        }
        item {
            TextFieldSample()
        }
    }
}
