/*
 * Tells subscriptions from one-time products for PassPurchase and validatePurchase.
 */
package co.garrebex.mlstorekit

enum class StoreProductType {
    SUBSCRIPTION,
    ONETIME
}
