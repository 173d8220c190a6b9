/*
 * Immutable BaseState with nullable limit flags for library creation and song casting, both false
 * by default.
 */
package co.garrebex.speakerconnect.ui.global.limit_usage

import co.garrebex.speakerconnect.base.BaseState

data class LimitUsageState(val limitCreateLibrary: Boolean? = false, val limitCastSong: Boolean? = false): BaseState()
