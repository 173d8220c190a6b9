package co.garrebex.mlstorekit

/**
 * Whether the billing connection is ready, and the last error when it is not.
 */
class MLStoreKitStatus {
    var isValid: Boolean = false
        private set

    var errorMsg: String? = null

    fun setReadyToUse() {
        isValid = true
        errorMsg = null
    }
}
