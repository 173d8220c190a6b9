/*
 * Holds a name, description and drawable resource id, plus an ads marker entry.
 */
package co.garrebex.speakerconnect.data.search

import androidx.annotation.Keep
import co.garrebex.speakerconnect.R

@Keep
data class PersonalItem(val name: String, val description: String, val res: Int) {
    companion object {
        const val ADS_ITEM_NAME = "ADS"
        /**
         * A new instance is built on every read.
         */
        val adsItem: PersonalItem
            get() {
                return PersonalItem(ADS_ITEM_NAME, ADS_ITEM_NAME, R.drawable.icon_app)
            }
    }
}
