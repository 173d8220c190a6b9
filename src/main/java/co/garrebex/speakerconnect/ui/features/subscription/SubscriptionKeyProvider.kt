package co.garrebex.speakerconnect.ui.features.subscription

import android.support.v4.media.session.e_2

object SubscriptionKeyProvider : Function1<Int, Any> {
    /**
     * The key depends only on the index i and the fixed text "AAA".
     */
    override fun invoke(i: Int): Any {
        return e_2.a(i, "AAA")
    }
}
