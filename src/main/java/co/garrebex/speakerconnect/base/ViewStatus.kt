package co.garrebex.speakerconnect.base

/**
 * What a screen is doing: BaseView draws a spinner for Loading and an error dialog for Error.
 */
sealed class ViewStatus {
    object Initialized : ViewStatus()
    object Loading : ViewStatus()
    object Success : ViewStatus()
    data class Error(val message: String) : ViewStatus()
}
