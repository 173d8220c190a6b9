/*
 * Price of a one-time offer as display text, amount and currency code.
 */
package co.garrebex.mlstorekit.model

class StoreOneTimeOfferDetails(
    val formattedPrice: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String
)
