/*
 * Holds one StorekitManager, set through init, and exposes its state flow so any caller can
 * observe premium status.
 */
package co.garrebex.speakerconnect.data.global

import kotlinx.coroutines.flow.StateFlow

object AppPremiumManager {
    private lateinit var storekitManager: StorekitManager
    
    fun init(storekitManager: StorekitManager) {
        this.storekitManager = storekitManager
    }
    
    /**
     * Reading this before init throws UninitializedPropertyAccessException, because the lateinit
     * field is still unset.
     */
    val storekitFlow: StateFlow<StorekitState>
        get() = this.storekitManager.storekitStateFlow
}
