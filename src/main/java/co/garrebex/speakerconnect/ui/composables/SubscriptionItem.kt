/*
 * Renders purchase option cards from a SubscriptionPackage, in horizontal, video, one-time and
 * vertical pill variants. Each composable reads display fields from the package and a selection
 * flag from the caller. The flag changes only colors and borders. Taps are forwarded to the
 * caller's onClick through clickableSingle, so the caller owns which package is selected. No state
 * is shared between the composables, and no call order is required.
 */
package co.garrebex.speakerconnect.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.data.remote_config.SubscriptionPackage
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.ui.theme.AppThemeManager
import co.garrebex.speakerconnect.util.clickableSingle

/**
 * Horizontal card for the intro screen, keyed on hasTrial: trial packages get the corner badge,
 * extra top inset and a wider end inset, while other packages sit flush at the top.
 */
@Composable
fun HorizontalIntroSubscriptionItem(isSelected: Boolean = false, subPackage: SubscriptionPackage, onClick: () -> Unit) {
    val borderShape = RoundedCornerShape(12.dp)
    val borderColor = if (isSelected) AppColor.colorDFF else AppColor.white.copy(alpha = 0.2f)
    // The 40dp badge is aligned to the top-end of the outer Box, and the card is pushed down 20dp.
    // The badge's upper half therefore hangs above the card's border and its lower half overlaps
    // the card.
    val topPadding = if (subPackage.hasTrial) 20.dp else 0.dp
    val bottomPadding =
        if (subPackage.hasTrial) AppDimens.regularSpacing else AppDimens.tinySpacing
    // The outer box pins the badge to the top-end corner of the card.
    Box(contentAlignment = Alignment.TopEnd) {
        // Modifier order matters: padding comes first, so the border, clip and click area all sit
        // inside the inset. Clip precedes clickableSingle, so the touchable region and its
        // feedback follow the rounded 12dp shape.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(start = AppDimens.regularSpacing, top = topPadding, end = bottomPadding)
                    .border(1.5.dp, borderColor, borderShape)
                    .clip(borderShape)
                    .clickableSingle { onClick() },
            contentAlignment = Alignment.BottomCenter,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start,
            ) {
                // The banner is only shown when displayTrialName is non-empty. It is white when
                // unselected and colorDFF when selected, so a selected card's banner matches its
                // border color.
                if (subPackage.displayTrialName.isNotEmpty()) {
                    Box(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .background(
                                    if (isSelected.not()) AppColor.white else AppColor.colorDFF,
                                ).padding(vertical = AppDimens.smallSpacing)
                                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = subPackage.displayTrialName,
                            style = AppTextStyle.typography.subtitle2.copy(color = AppColor.black, fontSize = 12.sp),
                        )
                    }
                }
                // With aspectRatio 1.5 the body's height is its width divided by 1.5. For example,
                // a 150dp-wide card gets a 100dp body, and any trial banner adds height above it.
                Column(
                    modifier = Modifier.fillMaxWidth().aspectRatio(1.5f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The name row is skipped when empty, but the price Text is always emitted. A
                    // null displayPrice becomes empty text.
                    if (subPackage.displayName.isNotEmpty()) {
                        Text(
                            text = subPackage.displayName,
                            style = AppTextStyle.typography.subtitle2.copy(fontSize = 14.sp),
                        )
                    }

                    Text(
                        text = subPackage.displayPrice ?: "",
                        style = AppTextStyle.typography.subtitle1.copy(fontSize = 14.sp, fontWeight = FontWeight.W900),
                    )
                }
            }
        }
        // Drawn after the card inside the same Box, so the badge paints on top of the card's
        // border.
        if (subPackage.hasTrial) {
            Image(
                painterResource(R.drawable.ic_lifetime_hot),
                contentDescription = "",
                modifier = Modifier.size(40.dp),
            )
        }
    }
}

/**
 * Video-screen card with no trial inset and no badge. At aspectRatio 0.9 the body is taller than
 * wide: a 180dp-wide card is 200dp tall. Selection switches the 18dp border between solid white
 * and 20% white.
 */
@Composable
fun HorizontalSubsVideoItem(isSelected: Boolean = false, subPackage: SubscriptionPackage, onClick: () -> Unit) {
    val borderShape = RoundedCornerShape(18.dp)
    val borderColor = if (isSelected) AppColor.white else AppColor.white.copy(alpha = 0.2f)
    Box(contentAlignment = Alignment.TopEnd) {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(start = AppDimens.regularSpacing, top = 0.dp, end = AppDimens.tinySpacing)
                    .border(1.5.dp, borderColor, borderShape)
                    .clip(borderShape)
                    .clickableSingle { onClick() },
            contentAlignment = Alignment.BottomCenter,
        ) {
            Column(
                modifier =
                    Modifier.fillMaxWidth().aspectRatio(0.9f),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Padding precedes background, so the 12dp and 10dp act as margin around the
                // circular pill rather than space inside it. The label is BEST for lifetime
                // packages and POPULAR for all others.
                Box(
                    Modifier
                        .padding(horizontal = 12.dp, vertical = 10.dp)
                        .wrapContentSize()
                        .background(AppColor.color555, CircleShape)
                        .align(Alignment.CenterHorizontally),
                ) {
                    Text(
                        text = if (subPackage.isLifeTime) "BEST" else "POPULAR",
                        modifier = Modifier.align(Alignment.Center),
                        style = AppTextStyle.typography.subtitle2.copy(fontSize = 14.sp),
                    )
                }
                // The block is gated on displayName being non-empty, but it shows
                // remotePackage.name and subName, each falling back to empty text when null.
                if (subPackage.displayName.isNotEmpty()) {
                    Box(Modifier.fillMaxWidth()) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                text = subPackage.remotePackage.name ?: "",
                                style = AppTextStyle.typography.subtitle2.copy(fontSize = 28.sp, fontWeight = FontWeight.W900),
                            )
                            Text(
                                text = subPackage.remotePackage.subName ?: "",
                                style = AppTextStyle.typography.subtitle2.copy(fontSize = 16.sp),
                            )
                        }
                    }
                }
                // The fixed 40dp row keeps the price line at the same height whether the discount
                // or the trial text is shown. If displayTrialName is empty, the row stays blank.
                Box(
                    modifier = Modifier.fillMaxWidth().height(40.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    if (subPackage.hasDiscount) {
                        Text(
                            text = "Save ${subPackage.remotePackage.discount}%",
                            style =
                                TextStyle(
                                    brush = Brush.linearGradient(listOf(AppColor.color555, AppColor.white)),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.W800,
                                ),
                        )
                    } else {
                        Text(
                            text = subPackage.displayTrialName,
                            style =
                                TextStyle(
                                    color = AppColor.white,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.W800,
                                ),
                        )
                    }
                }

                // Joins price and period with a slash, so a displayPrice of "$4.99" and a subName
                // of "month" render "$4.99/month" at half-opacity white.
                Text(
                    text = "${subPackage.displayPrice}/${subPackage.remotePackage.subName}",
                    modifier = Modifier.padding(bottom = 14.dp),
                    style =
                        AppTextStyle.typography.subtitle1.copy(
                            color = AppColor.white.copy(alpha = 0.5f),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W900,
                        ),
                )
            }
        }
    }
}

/**
 * Same layout as the intro card, but keyed on isLifeTime instead of hasTrial. It uses a square
 * body, a tinySpacing start inset and a smallSpacing end inset for lifetime packages.
 */
@Composable
fun HorizontalSubscriptionItem(isSelected: Boolean = false, subPackage: SubscriptionPackage, onClick: () -> Unit) {
    val borderShape = RoundedCornerShape(12.dp)
    val borderColor = if (isSelected) AppColor.colorDFF else AppColor.white.copy(alpha = 0.2f)
    // Lifetime packages are shifted down 20dp so the 40dp badge straddles the card's top edge.
    val topPadding = if (subPackage.isLifeTime) 20.dp else 0.dp
    val bottomPadding =
        if (subPackage.isLifeTime) AppDimens.smallSpacing else AppDimens.tinySpacing
    // The outer box pins the badge to the top-end corner of the card.
    Box(contentAlignment = Alignment.TopEnd) {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(start = AppDimens.tinySpacing, top = topPadding, end = bottomPadding)
                    .border(1.5.dp, borderColor, borderShape)
                    .clip(borderShape)
                    .clickableSingle { onClick() },
            contentAlignment = Alignment.BottomCenter,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start,
            ) {
                // The banner shows whenever a trial name exists, independent of isLifeTime. A
                // lifetime card can therefore carry both the banner and the badge.
                if (subPackage.displayTrialName.isNotEmpty()) {
                    Box(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .background(
                                    if (isSelected.not()) AppColor.white else AppColor.colorDFF,
                                ).padding(vertical = AppDimens.smallSpacing)
                                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = subPackage.displayTrialName,
                            style = AppTextStyle.typography.subtitle2.copy(color = AppColor.black, fontSize = 12.sp),
                        )
                    }
                }
                // aspectRatio 1.0 makes the price body square: a 120dp-wide card gets a 120dp-tall
                // body.
                Column(
                    modifier =
                        Modifier.fillMaxWidth().aspectRatio(1.0f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    if (subPackage.displayName.isNotEmpty()) {
                        Text(
                            text = subPackage.displayName,
                            style = AppTextStyle.typography.subtitle2.copy(fontSize = 14.sp),
                        )
                    }

                    Text(
                        text = subPackage.displayPrice ?: "",
                        style = AppTextStyle.typography.subtitle1.copy(fontSize = 14.sp, fontWeight = FontWeight.W900),
                    )
                }
            }
        }
        // The badge condition matches the topPadding condition, so the reserved 20dp inset is only
        // added when a badge fills it.
        if (subPackage.isLifeTime) {
            Image(
                painterResource(R.drawable.ic_lifetime_hot),
                contentDescription = "",
                modifier = Modifier.size(40.dp),
            )
        }
    }
}

/**
 * Non-interactive column with no selection state or click handler. The title falls back to
 * displayTitle when remotePackage.subName is null.
 */
@Composable
fun OneTimeItem(subPackage: SubscriptionPackage) {
    Column(
        modifier =
            Modifier.fillMaxSize().padding(top = 10.dp, bottom = 2.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title is centered so a long subName that wraps stays balanced above the price.
        Text(
            text = subPackage.remotePackage.subName ?: subPackage.displayTitle,
            textAlign = TextAlign.Center,
            style = AppTextStyle.typography.subtitle1,
        )
        VSpacing(4.dp)
        Text(
            text = subPackage.displayPrice,
            style = AppTextStyle.typography.subtitle1.copy(fontWeight = FontWeight.Bold),
        )
    }
}

/**
 * Full-width pill row. When selected, both the fill and the border use the theme's
 * buttonGradientColors. When unselected, the fill uses Color.Unspecified and the border uses
 * textColor.
 */
@Composable
fun VerticalSubscriptionItem(isSelected: Boolean = false, subPackage: SubscriptionPackage, onClick: () -> Unit) {
    val gradient =
        if (isSelected) {
            AppThemeManager.colorTheme.buttonGradientColors
        } else {
            // Two stops are given because Brush.horizontalGradient takes a list of colors.
            listOf(Color.Unspecified, Color.Unspecified)
        }
    val border =
        if (isSelected) {
            AppThemeManager.colorTheme.buttonGradientColors
        } else {
            // Repeating textColor as both stops turns the gradient brush into a solid border.
            listOf(AppThemeManager.colorTheme.textColor, AppThemeManager.colorTheme.textColor)
        }
    // The Int argument is a percentage, and corners are capped at half the shorter side. On the
    // 60dp-high row, each end becomes a 30dp semicircle.
    val itemShape = RoundedCornerShape(100)

    // The height is fixed before the horizontal padding, so the pill stays 60dp tall while its
    // width shrinks by regularSpacing on each side. The background, border, clip and click area
    // all use that inset region.
    Box(
        modifier =
            Modifier.fillMaxWidth().height(60.dp).padding(
                horizontal = AppDimens.regularSpacing,
            ).background(Brush.horizontalGradient(gradient), itemShape)
                .border(
                    1.5.dp,
                    Brush.horizontalGradient(border),
                    itemShape,
                ).clip(itemShape)
                .clickableSingle { onClick() },
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = AppDimens.regularSpacing, vertical = AppDimens.smallSpacing),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The trial line and its spacer are added together, so no gap appears above
            // displayName when there is no trial text.
            if (subPackage.displayTrialName.isNotEmpty()) {
                Text(
                    text = subPackage.displayTrialName,
                    style = AppTextStyle.typography.body1,
                )
                VSpacing(AppDimens.tinySpacing)
            }
            // When both strings are empty, the column is blank, but the pill keeps its 60dp height
            // and stays clickable.
            if (subPackage.displayName.isNotEmpty()) {
                Text(
                    text = subPackage.displayName ?: "",
                    style = AppTextStyle.typography.button,
                )
            }
        }
    }
}
