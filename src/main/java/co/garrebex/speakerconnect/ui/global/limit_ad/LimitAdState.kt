/*
 * Immutable BaseState with nullable showAds and showSubscription flags, both false by default.
 */
package co.garrebex.speakerconnect.ui.global.limit_ad

import co.garrebex.speakerconnect.base.BaseState

data class LimitAdState(val showAds: Boolean? = false, val showSubscription: Boolean? = false): BaseState()
