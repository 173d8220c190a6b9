package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Each var holds the same object as its DiscoverScreenLambda counterpart. Because they are vars,
 * reassigning one changes what every later reader receives.
 */
internal var lambda_1: @Composable () -> Unit = DiscoverScreenLambda1

internal var lambda_2: @Composable LazyItemScope.() -> Unit = DiscoverScreenLambda2

internal var lambda_3: @Composable LazyItemScope.() -> Unit = DiscoverScreenLambda3

internal var lambda_4: @Composable LazyItemScope.() -> Unit = DiscoverScreenLambda4

internal var lambda_5: @Composable LazyItemScope.() -> Unit = DiscoverScreenLambda5

internal var lambda_6: @Composable LazyItemScope.() -> Unit = DiscoverScreenLambda6

internal var lambda_7: @Composable LazyItemScope.() -> Unit = DiscoverScreenLambda7

internal var lambda_8: @Composable LazyItemScope.() -> Unit = DiscoverScreenLambda8

internal var lambda_9: @Composable LazyItemScope.() -> Unit = DiscoverScreenLambda9
