package co.garrebex.speakerconnect.data.remote_config

import androidx.annotation.Keep

import cj.b_2

/**
 * Kept whole through code shrinking; each flag pairs with its quoted key.
 */
@Keep
data class SwitchSubscription(
    @b_2("sub_intro_231220")
    val isSubsIntro231220:Boolean,
    @b_2("sub_offer_231220")
    val isSubsOffer231220:Boolean,
    @b_2("sub_main_231220")
    val isSubsMain231220: Boolean,
)
