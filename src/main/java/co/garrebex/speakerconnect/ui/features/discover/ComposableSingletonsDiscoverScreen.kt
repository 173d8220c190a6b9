package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Each var holds the same object as the DiscoverScreen value it is set from. Because they are vars,
 * reassigning one changes what every later reader receives.
 */
internal var bannerAdItem: @Composable () -> Unit = DiscoverScreenBannerAd

internal var largeGapItem: @Composable LazyItemScope.() -> Unit = DiscoverScreenLargeGap

internal var titleItem: @Composable LazyItemScope.() -> Unit = DiscoverScreenTitle

internal var regularGapItem: @Composable LazyItemScope.() -> Unit = DiscoverScreenRegularGap

internal var orDividerItem: @Composable LazyItemScope.() -> Unit = DiscoverScreenOrDivider

internal var smallGapItem: @Composable LazyItemScope.() -> Unit = DiscoverScreenSmallGap

internal var otherDeviceLabelItem: @Composable LazyItemScope.() -> Unit = DiscoverScreenOtherDeviceLabel

internal var networkHintItem: @Composable LazyItemScope.() -> Unit = DiscoverScreenNetworkHint

internal var bottomGapItem: @Composable LazyItemScope.() -> Unit = DiscoverScreenBottomGap
