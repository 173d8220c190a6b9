package co.garrebex.speakerconnect.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.ui.theme.AppThemeManager
import co.garrebex.speakerconnect.util.clickableSingle

/**
 * The screens' top bar: a leading slot (the caller's icon, or a back arrow that runs onPressIcon
 * or pops navController), the title, and the trailing actions. The screens name the same slots
 * differently (leading: navigationIcon, leadingIcon, leftContent, left; trailing: actions,
 * actionContent, trailingContent, trailingIcon, right; each show flag hides its slot), so all
 * those names are taken here. In a bottom sheet (isBottomSheet) the bar leaves out the status bar
 * inset.
 */
@Composable
fun AppBar(
    navController: NavController?,
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit = {},
    centerTitle: Boolean = false,
    isBottomSheet: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(),
    onPressIcon: (() -> Unit)? = null,
    showBack: Boolean = true,
    showBackButton: Boolean = true,
    showNavigationIcon: Boolean = true,
    showLeading: Boolean = true,
    showTrailing: Boolean = true,
    navigationIcon: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    leftContent: (@Composable () -> Unit)? = null,
    left: (@Composable () -> Unit)? = null,
    actions: @Composable () -> Unit = {},
    actionContent: @Composable () -> Unit = {},
    trailingContent: @Composable () -> Unit = {},
    trailingIcon: @Composable () -> Unit = {},
    right: @Composable () -> Unit = {},
) {
    Row(
        (if (isBottomSheet) modifier else modifier.statusBarsPadding())
            .fillMaxWidth()
            .height(AppDimens.appBarButtonHeight)
            .padding(contentPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showBack && showBackButton && showNavigationIcon && showLeading) {
            val leading = navigationIcon ?: leadingIcon ?: leftContent ?: left
            if (leading != null) {
                leading()
            } else {
                AppBarButton({ if (onPressIcon != null) onPressIcon() else navController?.popBackStack() }) {
                    ComposableSingletonsAppBarKt.backArrowIcon()
                }
            }
        }
        ComposableSingletonsAppBarKt.gapBeforeTitle()
        Box(Modifier.weight(1f), contentAlignment = if (centerTitle) Alignment.Center else Alignment.CenterStart) {
            title()
        }
        ComposableSingletonsAppBarKt.gapAfterTitle()
        if (showTrailing) {
            actions()
            actionContent()
            trailingContent()
            trailingIcon()
            right()
        }
    }
}

/**
 * The bar with a plain text title.
 */
@Composable
fun AppBar(
    navController: NavController?,
    title: String,
    modifier: Modifier = Modifier,
    onPressIcon: (() -> Unit)? = null,
    isBottomSheet: Boolean = false,
) = AppBar(
    navController, modifier, title = {
        Text(title, style = AppTextStyle.typography.h2.copy(color = AppThemeManager.colorTheme.textColor))
    }, isBottomSheet = isBottomSheet, onPressIcon = onPressIcon
)

/**
 * A tap target of the bar's button size, holding the caller's icon.
 */
@Composable
fun AppBarButton(onClick: () -> Unit, iconContent: @Composable () -> Unit) {
    Box(
        Modifier
            .height(AppDimens.appBarButtonHeight)
            .width(AppDimens.appBarButtonWidth)
            .clickableSingle(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        iconContent()
    }
}
