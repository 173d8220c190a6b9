/*
 * Wraps the current ViewStatus for BaseViewModel, starting as Initialized.
 */
package co.garrebex.speakerconnect.base

data class BaseViewStatus(
    val viewStatus: ViewStatus = ViewStatus.Initialized,
)
