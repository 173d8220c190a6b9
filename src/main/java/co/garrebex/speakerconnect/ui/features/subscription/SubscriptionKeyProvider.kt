/*
 * Maps an index to a list key string; for example, 3 becomes "3AAA".
 */
package co.garrebex.speakerconnect.ui.features.subscription


object SubscriptionKeyProvider : Function1<Int, Any> {
    override fun invoke(i: Int): Any {
        return "${i}AAA"
    }
}
