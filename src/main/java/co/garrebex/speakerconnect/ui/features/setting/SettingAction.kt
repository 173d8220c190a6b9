/*
 * Lists the actions, ManageSubs and Restore, that SettingViewModel.processAction receives.
 */
package co.garrebex.speakerconnect.ui.features.setting

sealed class SettingAction {
    object ManageSubs : SettingAction()
    object Restore : SettingAction()
}
