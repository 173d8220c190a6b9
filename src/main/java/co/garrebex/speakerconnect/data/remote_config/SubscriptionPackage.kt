/*
 * Combines a store product with its remote-config entry to produce the strings and numbers a
 * subscription screen shows. Remote texts are templates whose {daytrial} and {price} placeholders
 * are filled from trialDays and displayPrice, which read the store offer's pricing phases;
 * trialDays falls back to the remote dayTrial when the store has no free phase. getDividedSub
 * turns the last pricing phase into a per-week or per-month figure, while originalPriceMicros and
 * isLifeTime expose the raw price and product type. Every getter recomputes on each access.
 */
package co.garrebex.speakerconnect.data.remote_config

import co.garrebex.mlstorekit.StoreProductType
import co.garrebex.mlstorekit.model.StoreProduct
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.pow
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime

data class SubscriptionPackage(
    val storePackage: StoreProduct,
    val remotePackage: RemoteConfigSubscription
) {

    /**
     * Fills the remote name template: the trial placeholder matches in any case, {price} only in
     * exact case, and a null name gives an empty string.
     */
    val displayName: String
        @OptIn(ExperimentalTime::class)
        get() {
            return remotePackage.name?.replace(
                oldValue = "{daytrial}",
                newValue = trialDays.toString(),
                ignoreCase = true
            )?.replace(
                oldValue = "{dayTrial}",
                newValue = trialDays.toString(),
                ignoreCase = true
            )?.replace(
                oldValue = "{price}",
                newValue = this.displayPrice,
                ignoreCase = false
            ) ?: ""
        }

    val displayTitle: String
        get() {
            val text = storePackage.title
            // Keeps only the text before the first " (", so a store title like "Premium (App
            // Name)" becomes "Premium"; a title without it is returned whole.
            return text.split(" (").first()
        }

    val displaySubName: String
        get() {
            return remotePackage.subName?.replace(
                oldValue = "{daytrial}",
                newValue = trialDays.toString(),
                ignoreCase = true
            )?.replace(
                oldValue = "{dayTrial}",
                newValue = trialDays.toString(),
                ignoreCase = true
            )?.replace(
                oldValue = "{price}",
                newValue = this.displayPrice,
                ignoreCase = false
            ) ?: ""
        }

    /**
     * Returns the remote subName without placeholder substitution, and uses the store description
     * only when subName is null.
     */
    val displayDesc: String get() = remotePackage.subName ?: storePackage.description

    @OptIn(ExperimentalTime::class)
    val displayButtonText: String
        get() {
            // Unlike displayName, {price} is replaced here in any case; the single trial replace
            // already ignores case, so it also covers {dayTrial}.
            return remotePackage.buttonText?.replace(
                oldValue = "{daytrial}",
                newValue = trialDays.toString(),
                ignoreCase = true
            )?.replace(
                oldValue = "{price}",
                newValue = this.displayPrice,
                ignoreCase = true
            ) ?: ""
        }

    val displayTrialName: String
        get() {
            return remotePackage.trialText?.replace(
                oldValue = "{daytrial}",
                newValue = trialDays.toString(),
                ignoreCase = true
            )?.replace(
                oldValue = "{price}",
                newValue = this.displayPrice,
                ignoreCase = false
            ) ?: ""
        }

    val displayTrialNameOffer: String
        get() {
            // Uses the same trialText template and substitutions as displayTrialName, so both give
            // the same string.
            return remotePackage.trialText?.replace(
                oldValue = "{daytrial}",
                newValue = trialDays.toString(),
                ignoreCase = true
            )?.replace(
                oldValue = "{price}",
                newValue = this.displayPrice,
                ignoreCase = false
            ) ?: ""
        }

    @OptIn(ExperimentalTime::class)
    fun getDisplayPromotionText(): String {
        // Placeholders in promotionText match in any case; a null text gives an empty string.
        return remotePackage.promotionText?.replace(
            oldValue = "{daytrial}",
            newValue = trialDays.toString(),
            ignoreCase = true
        )?.replace(
            oldValue = "{price}",
            newValue = this.displayPrice,
            ignoreCase = true
        ) ?: ""
    }


    @OptIn(ExperimentalTime::class)
    fun getDividedSub(): String {
        // Micros from the last offer's last pricing phase, scaled to currency units: 59_990_000
        // becomes 59.99, and a missing phase gives 0.0.
        val price = (
            storePackage.subscriptionOfferDetails.lastOrNull()
                ?.pricingPhases?.lastOrNull()?.priceAmountMicros?.toDouble() ?: 0.0
        ) * 10.0.pow(-6)

        // Splits the package price into weekly (weekly, monthly) or monthly (yearly) parts
        val unit: String
        // An unrecognised id (lifetime, say) gives an empty unit and the whole price.
        val billingCount = when (remotePackage.id?.lowercase()) {
            "weekly" -> {
                unit = "wk"
                1
            }
            "monthly" -> {
                unit = "wk"
                4
            }
            "yearly" -> {
                unit = "month"
                12
            }
            else -> {
                unit = ""
                1
            }
        }
        // Yearly 59.99 / 12 = 4.99916... rounds up to 5.0; monthly 9.99 / 4 = 2.4975 rounds up to
        // 2.5.
        val priceDivided = (price / billingCount).roundOffDecimal()

        val aCurrency = storePackage.subscriptionOfferDetails
            .lastOrNull()?.pricingPhases
            ?.lastOrNull()?.priceCurrencyCode

        return try {
            // One decimal with grouping, so 5.0 prints "5" and 2.5 prints "2.5", giving for
            // example "2.5 USD/wk".
            val decimalFormat = DecimalFormat("#,###.#")
            "${decimalFormat.format(priceDivided)} $aCurrency/$unit"
        } catch (e: Exception) {
            "$priceDivided $aCurrency/$unit"
        }
    }

    private fun Double.roundOffDecimal(): Double {
        val df: DecimalFormat
        return try {
            df = DecimalFormat("#.##")
            df.roundingMode = RoundingMode.CEILING
            df.format(this).toDouble()
        } catch (e: java.lang.Exception) {
            this
        }
    }

    /**
     * Both this flag and hasTrial come only from remote config, not from the store offer.
     */
    val hasDiscount: Boolean get() = remotePackage.discount > 0

    val hasTrial: Boolean get() = remotePackage.dayTrial > 0

    val actualTrialDays: Int
        get() {
            // Days of the first zero-priced phase of the first offer, parsed from its ISO-8601
            // period ("P3D" gives 3); 0 when there is no such phase, with no remote fallback.
            val freeDays =
                storePackage.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.firstOrNull { it.priceAmountMicros == 0L }?.billingPeriod?.let {
                    Duration.parseIsoString(it).toLong(DurationUnit.DAYS).toInt()
                } ?: 0

            return freeDays
        }

    val trialDays: Int
        get() {
            val freeDays =
                storePackage.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.firstOrNull { it.priceAmountMicros == 0L }?.billingPeriod?.let {
                    // A free phase shorter than a day ("PT12H" gives 0 days) or no free phase at
                    // all falls back to the remote dayTrial.
                    Duration.parseIsoString(it).toLong(DurationUnit.DAYS).toInt()
                        .takeIf { day -> day != 0 } ?: remotePackage.dayTrial
                } ?: remotePackage.dayTrial

            return freeDays
        }

    val displayPrice: String
        get() {
            return if (storePackage.productType == StoreProductType.SUBSCRIPTION) {
                // Takes the first offer's first paid phase, so a free trial phase is skipped and
                // the price after the trial is shown; any missing piece yields an empty string.
                val pricingPhaseList = storePackage.subscriptionOfferDetails?.firstOrNull()?.pricingPhases ?: return ""
                val pricingPhase =
                    pricingPhaseList.firstOrNull { it.priceAmountMicros > 0 } ?: return ""
                pricingPhase.formattedPrice ?: return ""
            } else {
                val oneTimeOfferDetails = storePackage.oneTimeOfferDetails ?: return ""
                oneTimeOfferDetails.formattedPrice ?: ""
            }
        }

    val originalPriceMicros: Long
        get() {
            return when (storePackage.productType) {
                StoreProductType.SUBSCRIPTION -> {
                    // Reads the last offer's last paid phase, whereas displayPrice reads the first
                    // offer's first paid phase; missing data gives 0.
                    storePackage.subscriptionOfferDetails.lastOrNull()?.pricingPhases?.lastOrNull { it.priceAmountMicros > 0 }?.priceAmountMicros
                        ?: 0L
                }
                else -> {
                    storePackage.oneTimeOfferDetails?.priceAmountMicros ?: 0L
                }
            }
        }

    /**
     * Only one-time products count as lifetime.
     */
    val isLifeTime: Boolean get() = storePackage.productType == StoreProductType.ONETIME
}
