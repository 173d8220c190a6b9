package co.garrebex.mlstorekit.playstore

import android.app.Application
import co.garrebex.mlstorekit.MLStoreKitPurchaseListener
import co.garrebex.mlstorekit.MLStoreKitStatus
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MLStoreKitImplTest {

    /** No Play Store on this machine: billing never connects, and nothing is paid for. */
    @Test
    fun withoutAStoreBillingFailsAndNothingIsPurchased() = runBlocking {
        val failures = mutableListOf<MLStoreKitStatus>()
        val storeKit = MLStoreKitImpl(RuntimeEnvironment.getApplication())
        storeKit.init(object : MLStoreKitPurchaseListener {
            override fun onPurchaseSuccess(purchase: Purchase) = throw AssertionError("paid")
            override fun onPurchaseFailure() = Unit
            override fun onStoreKitFailure(status: MLStoreKitStatus) {
                failures += status
            }
            override fun onStoreBillingConnected(status: MLStoreKitStatus) = throw AssertionError("connected")
            override fun onUserCancelled() = Unit
        })
        ShadowLooper.idleMainLooper()

        assertFalse(failures.single().isValid)
        assertFalse(storeKit.restorePurchases())
        assertTrue(storeKit.queryPastPurchases().all { it.purchases.isEmpty() })
        assertEquals(emptyList<Any>(), storeKit.queryProducts(listOf("speakerconnect.sub.weekly"), emptyList()))
    }
}
