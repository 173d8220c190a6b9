package co.garrebex.speakerconnect.ui.features.subscription

import android.app.Activity

import c0.LazyItemScope

import co.garrebex.speakerconnect.data.remote_config.SubscriptionPackage

import t0.Composer

class SubscriptionPackageItems(
    private val subPackages: List<SubscriptionPackage>,
    private val viewModel: SubscriptionViewModel,
    private val localActivity: Activity
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        pIndex: Int,
        p3: Composer,
        p4: Int
    ) {
        var pIndex2 = pIndex
        // When the bits of p4 masked by 112 are clear, 32 or 16 is added depending on
        // p3.r(pIndex). Only a result whose bits masked by 721 equal 144, with p3.d() true, skips
        // rendering. For example, p4 = 0 becomes 16 or 32, which masks to 16 or 0, so the item
        // renders.
        if (((if ((p4 and 112) == 0) p4 or (if (p3.r(
                pIndex2
            )
        ) 32 else 16) else p4) and 721) != 144 || !p3.d()) {
            // pIndex must lie within subPackages, or the lookup throws.
            val sp =
                subPackages[pIndex2]
            PackageItem(
                sp,
                SubscriptionPurchaseHandler(
                    viewModel,
                    sp,
                    localActivity
                ),
                p3,
                8
            )
            return
        }
        p3.l()
    }
}
