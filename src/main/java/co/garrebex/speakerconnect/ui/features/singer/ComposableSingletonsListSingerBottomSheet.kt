/*
 * Holds one top-level composable lambda showing BannerAds, created once and shared by every
 * caller.
 */
package co.garrebex.speakerconnect.ui.features.singer

import androidx.compose.runtime.Composable
import co.garrebex.speakerconnect.data.ads_manage.BannerAds

internal val listSingerBottomSheetBanner: @Composable () -> Unit =
  { BannerAds() }
