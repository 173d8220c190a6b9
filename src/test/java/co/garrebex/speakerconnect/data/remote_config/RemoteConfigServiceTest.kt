/*
 * Checks RemoteConfigService's typed getters against the defaults that init installs. A second
 * test clears those defaults and expects each getter's in-code fallback to give the same value,
 * except subscriptionPackages, which then comes back empty.
 */
package co.garrebex.speakerconnect.data.remote_config

import android.app.Application
import co.garrebex.speakerconnect.data.adjust.asToMap
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigServiceTest {

    @Test
    fun initServesTheShippedDefaultsThroughTheTypedGetters() = runBlocking {
        RemoteConfigService.init()
        val products = RemoteConfigService.getProductIds()
        assertEquals(listOf("speakerconnect.sub.weekly", "speakerconnect.sub.monthly", "speakerconnect.sub.yearly"), products.subscriptions)
        assertEquals(listOf("speakerconnect.lifetime"), products.iaps)
        // The package list holds the three subscriptions plus lifetime, while the product ids keep
        // lifetime in iaps.
        assertEquals(listOf("weekly", "monthly", "yearly", "lifetime"), RemoteConfigService.subscriptionPackages.map { it.id })
        // the intro packages name products the store is asked for
        assertEquals(products.subscriptions, RemoteConfigService.introSubscriptionPackages.map { it.productId })
        assertEquals(LimitShowAds(4, 5, 4, 5, 5, 5, 3, 5, 3, 3), RemoteConfigService.limitAds)
        assertEquals(LimitUsage(2, 5, 3, 6), RemoteConfigService.getLimitUsage())
        // The shipped defaults hold 23 token entries.
        assertEquals(23, RemoteConfigService.adjustTokens.asToMap().size)
        assertTrue(RemoteConfigService.enableAdConsent())
    }

    @Test
    fun fallbacksAgreeWithTheShippedDefaults() = runBlocking {
        RemoteConfigService.init()
        // Values read while the shipped defaults are in place.
        val shipped = listOf(
            RemoteConfigService.limitAds,
            RemoteConfigService.showAdsCloseSubs,
            RemoteConfigService.enableAdConsent(),
            RemoteConfigService.isOldVerAd(),
            RemoteConfigService.onNewIntro()
        )
        // Replaces the defaults with an empty map, so each getter below must fall back on its
        // in-code value.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        val fallbacks = listOf(
            RemoteConfigService.limitAds,
            RemoteConfigService.showAdsCloseSubs,
            RemoteConfigService.enableAdConsent(),
            RemoteConfigService.isOldVerAd(),
            RemoteConfigService.onNewIntro()
        )
        assertEquals(shipped, fallbacks)
        // With no defaults there is no fallback list of packages.
        assertEquals(emptyList<RemoteConfigSubscription>(), RemoteConfigService.subscriptionPackages)
    }
}
