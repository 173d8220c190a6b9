/*
 * Events that processAction posts, which onEventTriggered then handles.
 */
package co.garrebex.speakerconnect.ui.features.setting

sealed class SettingEvent {
    object ManageSubs : SettingEvent()
    object Restore : SettingEvent()
}
