package com.garrebex.mlanalysis.models

import kotlinx.serialization.Serializable

/**
 * The fields read from a Play purchase's JSON.
 */
@Serializable
data class PurchaseVerificationData(
    val productId: String = "",
    val orderId: String? = null,
    val purchaseToken: String? = null,
    val purchaseTime: Long = 0
)
