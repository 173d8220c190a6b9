package co.garrebex.mlstorekit.model

/**
 * A purchase as the kit hands it to consume and validate: the store's purchase token.
 */
data class MLPurchase(val purchaseToken: String)
