package co.garrebex.speakerconnect.ui.features.subscription

import c0.LazyItemScope

import co.garrebex.speakerconnect.data.remote_config.SubscriptionPackage

import t0.Composer
import t0.MutableState

class SubscriptionPackageList(
    private val subPackages: List<SubscriptionPackage>,
    private val selectedItem: MutableState<SubscriptionPackage?>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int
    ) {
        // As elsewhere, the body is skipped only when the flags masked by 81 equal 16 and p2.d()
        // is true.
        if ((p3 and 81) != 16 || !p2.d()) {
            // An empty package list emits nothing here, not even an empty product list.
            if (subPackages.isNotEmpty()) {
                val obj = subPackages
                // The selection is read once and passed to ListProducts along with the list.
                val value = selectedItem.value
                p2.C(
                    1157296644
                )
                val changedInstance =
                    p2.n(selectedItem)
                val list1 =
                    obj
                // Reuse the remembered select handler unless the state changed
                var obj2 = p2.D()
                // A new handler is stored when p2.n reports that selectedItem changed, or when
                // p2.D() returns Composer.a_2.a.
                if (changedInstance ||
                    obj2 === Composer.a_2.a
                ) {
                    obj2 = SubscriptionSelectHandler(selectedItem)
                    p2.y(
                        obj2
                    )
                }
                p2.K()
                @Suppress("UNCHECKED_CAST")
                ListProducts(list1, value, obj2 as (SubscriptionPackage) -> Unit, p2, 72)
            }
        } else {
            p2.l()
        }
    }
}
