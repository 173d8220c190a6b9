/*
 * Holds no fields, so initState always returns this single shared instance.
 */
package co.garrebex.speakerconnect.ui.features.setting

import co.garrebex.speakerconnect.base.BaseState

object SettingState : BaseState()
