/*
 * Turns app actions such as intro steps, session counts, device connection, playback and purchases
 * into TrackingEvent objects and hands each one to Logger.track. Each event is a name plus either
 * null or a map of string keys. Most names come from AnalyticEvent, and some of them have a number
 * or a product part added. Purchase events get their data by serializing a PurchaseTrackingDTO to
 * JSON and parsing it back into a map. The success path also calls Logger.initializer when no
 * tracker is set and passes the purchase to each enabled handler in Logger.trackingHandlers. For
 * subscriptions it then sends a cc_iap event before the purchase_success events.
 */
package co.garrebex.speakerconnect.data.analytics

import analysis.Logger
import co.garrebex.speakerconnect.util.JsonUtils
import com.garrebex.mlanalysis.models.PurchaseVerificationData
import kotlinx.serialization.json.Json
import app.analytics.tracking.PurchaseRequest
import app.analytics.tracking.PurchaseTrackingDTO
import app.analytics.tracking.TrackingEvent
import timber.log.Timber

object AnalyticHelper {

    /**
     * With isSkip true and screenIndex 3 the event name is "intro_skip_3". With isSkip false the
     * #INDEX placeholder is replaced instead, giving "intro_3".
     */
    fun sendEventIntro(screenIndex: Int, isSkip: Boolean) {
        // Any exception thrown while tracking is swallowed here, so the caller never sees a
        // failure.
        try {
            if (isSkip) {
                Logger.track(TrackingEvent("${AnalyticEvent.INTRO_SKIP}_$screenIndex", null))
            } else {
                Logger.track(TrackingEvent(AnalyticEvent.INTRO_STEP.replace("#INDEX", screenIndex.toString()), null))
            }
        } catch (ignored: Exception) {

        }
    }

    /**
     * Sends the same "intro_<index>" name as the non-skip branch above, but with no try, so
     * exceptions reach the caller.
     */
    fun sendEventIntro(screenIndex: Int) {
        Logger.track(TrackingEvent(AnalyticEvent.INTRO_STEP.replace("#INDEX", screenIndex.toString()), null))
    }

    /**
     * The count becomes part of the name, so count 5 sends "session_count_5" and each count value
     * is a separate event name.
     */
    fun sendEventSessionCount(count: Int) {
        Logger.track(TrackingEvent("${AnalyticEvent.COUNT_SESSION}_$count", null))
    }

    /**
     * The screen_name and source_name keys are shared by most events below, so the same two values
     * can be compared across event names.
     */
    fun sendEventGoPremium(
        screenName: String,
        sourceName: String
    ) {
        Logger.track(
            TrackingEvent(
                AnalyticEvent.GO_PREMIUM,
                mapOf(
                    "screen_name" to screenName,
                    "source_name" to sourceName
                )
            )
        )
    }

    /**
     * Uses play_type where the connect events use connect_type. No key is checked or dropped, so
     * empty strings are sent as they are.
     */
    fun sendEventFavorite(
        screenName: String,
        sourceName: String,
        playType: String,
        deviceName: String
    ) {
        Logger.track(
            TrackingEvent(
                AnalyticEvent.TRACK_FAVOURITE,
                mapOf(
                    "screen_name" to screenName,
                    "source_name" to sourceName,
                    "play_type" to playType,
                    "device_name" to deviceName
                )
            )
        )
    }

    /**
     * connect_device, connected_success and connected_fail all carry the same four keys, so one
     * attempt can be matched across the three events.
     */
    fun sendEventConnect(
        screenName: String,
        sourceName: String,
        connectType: String,
        deviceName: String
    ) {
        Logger.track(
            TrackingEvent(
                AnalyticEvent.CONNECT_DEVICE,
                mapOf(
                    "screen_name" to screenName,
                    "source_name" to sourceName,
                    "connect_type" to connectType,
                    "device_name" to deviceName
                )
            )
        )
    }

    /**
     * Carries only screen and source. The success and fail variants below also add device_name.
     */
    fun sendEventConnectBLE(
        screenName: String,
        sourceName: String
    ) {
        Logger.track(
            TrackingEvent(
                AnalyticEvent.CONNECT_BLUETOOTH,
                mapOf(
                    "screen_name" to screenName,
                    "source_name" to sourceName
                )
            )
        )
    }
    /**
     * deviceName is the first parameter here and in the success variant, but the last one in the
     * connect and play methods, so positional callers must keep this order.
     */
    fun sendEventConnectBLEFailed(
        deviceName: String,
        screenName: String,
        sourceName: String
    ) {
        Logger.track(
            TrackingEvent(
                AnalyticEvent.CONNECT_BLUETOOTH_FAIL,
                mapOf(
                    "screen_name" to screenName,
                    "source_name" to sourceName,
                    "device_name" to deviceName
                )
            )
        )

    }

    fun sendEventConnectBLESuccess(
        deviceName: String,
        screenName: String,
        sourceName: String
    ) {
        Logger.track(
            TrackingEvent(
                AnalyticEvent.CONNECT_BLUETOOTH_SUCCESS,
                mapOf(
                    "screen_name" to screenName,
                    "source_name" to sourceName,
                    "device_name" to deviceName
                )
            )
        )

    }

    fun sendEventConnectSuccess(
        screenName: String,
        sourceName: String,
        connectType: String,
        deviceName: String
    ) {
        Logger.track(
            TrackingEvent(
                AnalyticEvent.CONNECTED_SUCCESS,
                mapOf(
                    "screen_name" to screenName,
                    "source_name" to sourceName,
                    "connect_type" to connectType,
                    "device_name" to deviceName
                )
            )
        )

    }

    fun sendEventConnectFailed(
        screenName: String,
        sourceName: String,
        connectType: String,
        deviceName: String
    ) {
        Logger.track(
            TrackingEvent(
                AnalyticEvent.CONNECT_FAIL,
                mapOf(
                    "screen_name" to screenName,
                    "source_name" to sourceName,
                    "connect_type" to connectType,
                    "device_name" to deviceName
                )
            )
        )

    }

    /**
     * play_action is sent with play_music and play_success but not with play_fail below.
     */
    fun sendEventPlayMusic(
        screenName: String,
        sourceName: String,
        playType: String,
        deviceName: String,
        playAction: String
    ) {
        Logger.track(
            TrackingEvent(
                AnalyticEvent.PLAY_MUSIC,
                mapOf(
                    "screen_name" to screenName,
                    "source_name" to sourceName,
                    "play_type" to playType,
                    "device_name" to deviceName,
                    "play_action" to playAction
                )
            )
        )
    }

    fun sendEventPlaySuccess(
        screenName: String,
        sourceName: String,
        playType: String,
        deviceName: String,
        playAction: String
    ) {
        Logger.track(
            TrackingEvent(
                AnalyticEvent.PLAY_SUCCESS,
                mapOf(
                    "screen_name" to screenName,
                    "source_name" to sourceName,
                    "play_type" to playType,
                    "device_name" to deviceName,
                    "play_action" to playAction
                )
            )
        )

    }

    /**
     * Has no playAction parameter, so a failure event cannot carry the action that failed.
     */
    fun sendEventPlayFail(
        screenName: String,
        sourceName: String,
        playType: String,
        deviceName: String
    ) {
        Logger.track(
            TrackingEvent(
                AnalyticEvent.PLAY_FAIL,
                mapOf(
                    "screen_name" to screenName,
                    "source_name" to sourceName,
                    "play_type" to playType,
                    "device_name" to deviceName
                )
            )
        )

    }

    /**
     * The event name is a literal that is not in AnalyticEvent, and any exception from tracking is
     * swallowed.
     */
    fun trackingChooseDeviceIntro(name: String) {
        try {
            Logger.track(
                TrackingEvent(
                    "choose_device_intro",
                    mapOf(
                        "name" to name
                    )
                )
            )
        } catch (
            ignore: Exception
        ) {

        }
    }

    // Fire when open subscription screen from intro screen
    fun sendEventIntroSubs(isAppFunction: Boolean = true) {
        // intro_id is "1" when isAppFunction is true, which is the default, and "2" otherwise. The
        // close event uses the same mapping, so an open and close pair can be matched.
        Logger.track(
            TrackingEvent(
                AnalyticEvent.INTRO_SUBS,
                mapOf(
                    "intro_id" to if (isAppFunction) "1" else "2"
                )
            )
        )
    }
    // Fire when close subscription screen from intro screen
    fun sendEventCloseIntroSubs(isAppFunction: Boolean = true) {
        Logger.track(
            TrackingEvent(
                AnalyticEvent.INTRO_SUBS_CLOSE,
                mapOf(
                    "intro_id" to if (isAppFunction) "1" else "2"
                )
            )
        )
    }

    /**
     * There is no try, so an exception from encoding or parsing reaches the caller and no event is
     * sent.
     */
    fun sendEventPurchaseStart(dto: PurchaseTrackingDTO) {
        val json = Json.encodeToString(PurchaseTrackingDTO.serializer(), dto)
        val mapData = JsonUtils.parseJsonToMap(json)
        // The DTO is turned into JSON and parsed back into a map. purchase_fail and purchase_cancel
        // build their data the same way.
        val finalData = mapData.toMap()
        Logger.track(TrackingEvent("purchase_start", finalData))
    }

    /**
     * The steps run in this order: initialize if needed, notify the handlers, send cc_iap for
     * subscriptions, then send the purchase_success events. A throw at any step stops the later
     * ones.
     */
    fun sendEventPurchaseSuccess(
        purchaseRequest: PurchaseRequest,
        purchaseTrackingDTO: PurchaseTrackingDTO,
        extra: Map<String, Any>
    ) {
        // initializer is called only when tracker is null, and it runs before the handler loop
        // reads trackingHandlers.
        if (Logger.tracker == null) {
            Logger.initializer()
        }

        val productId = purchaseRequest.productId
        // productType is the last dot-separated part of productId, and productDuration the last
        // underscore-separated part of productType.
        val productType = if (productId.split(".").isNotEmpty()) {
            productId.split(".").last()
        } else {
            productId
        }
        val productDuration = if (productType.split("_").isNotEmpty()) {
            productType.split("_").last()
        } else {
            ""
        }

        // Process trackers
        Logger.trackingHandlers.forEach { dest ->
            try {
                // Disabled handlers are skipped. A failing handler is logged under the tag
                // "MLAnalysis" and the loop goes on. Handlers run before any decoding below, so
                // they are called even if the cc_iap step throws.
                if (dest.isEnabled()) {
                    dest.trackPurchase(purchaseRequest)
                }
            } catch (ex: Exception) {
                Timber.tag("MLAnalysis").e(ex)
            }
        }


        // The cc_iap event is built only for subscriptions. Other purchases go straight to the
        // success events.
        if (purchaseRequest.isSubscription) {
            // Send initial purchase log
            val initialPurchaseData = mutableMapOf<String, Any?>(
                "type" to "Subscription",
                "localizedPrice" to purchaseRequest.localizedPrice,
                "isoCurrencyCode" to purchaseRequest.currency,
                "productId" to productId,
                "daysTrial" to purchaseTrackingDTO.trialDay
            )

            // Entries in extra replace base keys with the same name, such as "type". Token keys
            // are put in after this, so they replace any transaction_id keys from extra.
            initialPurchaseData.putAll(extra)

            // purchaseData must decode as PurchaseVerificationData. If decoding throws, this method
            // stops and none of the purchase_success events are sent. A 100-character token adds
            // transaction_id_p1 and transaction_id_p2 with 40 characters each and
            // transaction_id_p3 with 20. A null token adds no keys.
            val splitReceiptData = Logger.json.decodeFromString(PurchaseVerificationData.serializer(), purchaseRequest.purchaseData)
            // Purchase token is sent in chunks of 40 characters
            splitReceiptData.purchaseToken?.chunked(40)?.forEachIndexed { index, chunk ->
                initialPurchaseData["transaction_id_p" + (index + 1).toString()] =
                    chunk
            }
            // Sent before the purchase_success events, and only if the decoding above succeeded.
            Logger.track(TrackingEvent("cc_iap", initialPurchaseData))
        }

        // Send purchase success events
        val json = Json.encodeToString(PurchaseTrackingDTO.serializer(), purchaseTrackingDTO)
        val mapData = JsonUtils.parseJsonToMap(json)
        // Each TrackingEvent keeps its own copy of the data, as for the start, fail and cancel events.
        val finalData = mapData.toMap()

        // The same data goes to three events, for example purchase_success, purchase_success_total
        // and purchase_success_pro_yearly.
        Logger.track(TrackingEvent("purchase_success", finalData))
        Logger.track(TrackingEvent("purchase_success_total", finalData))
        Logger.track(TrackingEvent("purchase_success_$productType", finalData))

        // A duration event is sent only when the duration part is not empty.
        if (productDuration.isNotEmpty()) {
            Logger.track(
                TrackingEvent(
                    "purchase_success_$productDuration",
                    finalData
                )
            )
        }
    }

    /**
     * Builds its data the same way as purchase_start. With no try, encoding or parsing errors
     * reach the caller.
     */
    fun sendEventPurchaseFailed(dto: PurchaseTrackingDTO) {
        val json = Json.encodeToString(PurchaseTrackingDTO.serializer(), dto)
        val mapData = JsonUtils.parseJsonToMap(json)
        val finalData = mapData.toMap()
        Logger.track(TrackingEvent("purchase_fail", finalData))
    }

    /**
     * Same pattern as purchase_fail, under the name purchase_cancel.
     */
    fun sendEventPurchaseCancel(dto: PurchaseTrackingDTO) {
        val json = Json.encodeToString(PurchaseTrackingDTO.serializer(), dto)
        val mapData = JsonUtils.parseJsonToMap(json)
        val finalData = mapData.toMap()
        Logger.track(TrackingEvent("purchase_cancel", finalData))
    }


}
