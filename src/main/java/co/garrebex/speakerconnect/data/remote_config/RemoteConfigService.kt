/*
 * Reads app settings from Firebase Remote Config and turns their string values into typed objects,
 * mostly by parsing them as JSON with Gson. init must finish first: it applies fetch settings,
 * registers defaultConfigs and then fetches and activates remote values, so getters see defaults
 * until activation succeeds. Every getter calls FirebaseRemoteConfig.getInstance() and reads the
 * active value on each access, with no caching here. Most getters catch parse errors and return a
 * hardcoded fallback, but adjustTokens, configYtLink, playlistRemote, getLimitUsage and
 * getProductIds have no catch, so their exceptions reach the caller.
 */
package co.garrebex.speakerconnect.data.remote_config

import co.garrebex.speakerconnect.data.adjust.AdjustToken
import co.garrebex.speakerconnect.data.ads_manage.AdsIDInfo
import co.garrebex.speakerconnect.data.playlist.PlaylistRemote
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import timber.log.Timber

object RemoteConfigService {
    /**
     * Resolves to the object's simple class name; it is used with Timber.tag, which tags only the
     * next log call on the same thread, so each tag call sits directly before Timber.e.
     */
    private val TAG = this.javaClass.simpleName
    const val SUBSCRIPTION_ITEMS = "subscription_items"
    const val INTRO_SUBSCRIPTION_ITEMS = "intro_subscription_items"
    const val OFFER_SUBSCRIPTION_ITEMS = "offer_subscription_items"
    const val SUBSCRIPTION_VIDEO_ITEMS = "subscription_video_items"
    const val SUBSCRIPTION_VIDEO_OFFER_ITEMS = "subscription_video_offer_items"
    const val INTRO_VERSION = "intro_version"
    const val AD_UNIT_ID = "new_unit_id_ads"
    const val LIMIT_FULL_ADS = "limit_interestitial_ad"
    const val FINDING_DEVICE_TIME = "finding_device_time"
    const val CONFIG_YT_LINK_PLAY = "config_ytlink_play"
    const val PLAY_LIST_HOME = "playlist_home"
    const val PLAY_LIST_HOMES = "playlist_homes"
    const val SHOW_ADS_CLOSE_SUBS = "show_ads_close_subs"
    const val SESSION_TIME = "session_time"
    const val ADD_TO_QUERY_LIMIT = "add_to_query_limit"
    const val ADJUST_TOKEN = "adjust_tokens"
    const val ENABLE_AD_CONSENT = "enable_ad_consent"
    const val AD_FLOW_OLD_VER = "ad_flow_old_ver"
    const val SWITCH_NEW_INTRO = "switch_new_intro"
    const val IS_NEW_INTRO_SUBS = "new_intro_subscription"
    const val LIMIT_USAGE = "limit_usage"
    const val PRODUCT_IDS = "product_ids"


    private val gson = Gson()

    /**
     * FirebaseRemoteConfig.getInstance() returns the default app's singleton, so settings,
     * defaults and reads here all act on one shared instance.
     */
    private fun getRemoteConfig(): FirebaseRemoteConfig {
        return FirebaseRemoteConfig.getInstance()
    }

    suspend fun init() {
        withContext(Dispatchers.IO) {
            // fetch interval and fetch timeout, in seconds
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(30L)
                .setFetchTimeoutInSeconds(5L)
                .build()
            val settingsConfig = getRemoteConfig()
            settingsConfig.setConfigSettingsAsync(configSettings)

            val remoteConfig = getRemoteConfig()
            // Defaults are awaited before fetching so that any key missing from the remote
            // template still has a value once activation replaces the active set.
            remoteConfig.setDefaultsAsync(defaultConfigs).await()
            //waiting for fetching data
            try {
                // Because of the 30 second minimum interval, a second init within that window
                // reuses cached values, and a fetch slower than 5 seconds fails.
                remoteConfig.fetchAndActivate().await()
            } catch (e: FirebaseRemoteConfigException) {
                // A failed fetch is only printed, so init still completes normally and reads keep
                // returning the previously activated or default values.
                e.printStackTrace()
            }
            remoteConfig
        }
    }

    /**
     * The anonymous TypeToken subclass keeps the List element type at runtime so Gson builds
     * RemoteConfigSubscription items rather than untyped maps; any parse failure yields an empty
     * list after logging.
     */
    val subscriptionPackages: List<RemoteConfigSubscription>
        get() {
            try {
                val type: Type =
                    object : TypeToken<List<RemoteConfigSubscription>>() {}.type
                return gson.fromJson(getRemoteConfig().getString(SUBSCRIPTION_ITEMS), type)
            } catch (e: Exception) {
                Timber.tag(TAG)
                Timber.e(e)
                return emptyList()
            }
        }

    /**
     * The fallback 1 applies only when the read throws; toInt keeps the low 32 bits, so a stored
     * 4294967299 becomes 3.
     */
    fun getIntroVersion(): Int {
        return try {
            getRemoteConfig().getLong(INTRO_VERSION).toInt()
        } catch (e: Throwable) {
            1
        }
    }

    val introSubscriptionPackages: List<RemoteConfigSubscription>
        get() {
            try {
                val type: Type? =
                    object : TypeToken<List<RemoteConfigSubscription>>() {}.type
                return gson.fromJson(getRemoteConfig().getString(INTRO_SUBSCRIPTION_ITEMS), type)
            } catch (e: Exception) {
                Timber.tag(TAG)
                Timber.e(e)
                return emptyList()
            }
        }

    val offerSubscriptionPackages: List<RemoteConfigSubscription>
        get() {
            try {
                val type: Type =
                    object : TypeToken<List<RemoteConfigSubscription>>() {}.type
                return gson.fromJson(getRemoteConfig().getString(OFFER_SUBSCRIPTION_ITEMS), type)
            } catch (e: Exception) {
                Timber.tag(TAG)
                Timber.e(e)
                return emptyList()
            }
        }

    val subscriptionVideoPackages: List<RemoteConfigSubscription>
        get() {
            try {
                val type: Type =
                    object : TypeToken<List<RemoteConfigSubscription>>() {}.type
                return gson.fromJson(getRemoteConfig().getString(SUBSCRIPTION_VIDEO_ITEMS), type)
            } catch (e: Exception) {
                Timber.tag(TAG)
                Timber.e(e)
                return emptyList()
            }
        }

    val subsVideoOfferPackages: List<RemoteConfigSubscription>
        get() {
            try {
                val type: Type? =
                    object : TypeToken<List<RemoteConfigSubscription>>() {}.type
                return gson.fromJson(getRemoteConfig().getString(SUBSCRIPTION_VIDEO_OFFER_ITEMS), type)
            } catch (e: Exception) {
                Timber.tag(TAG)
                Timber.e(e)
                return emptyList()
            }
        }

    /**
     * Unlike the neighbouring getters, a parse failure here is not logged; it returns an AdsIDInfo
     * built from fixed strings.
     */
    val idAd: AdsIDInfo
        get() {
            try {
                return gson.fromJson(getRemoteConfig().getString(AD_UNIT_ID), AdsIDInfo::class.java)
            } catch (e: Exception) {
                return AdsIDInfo(
                    "YOUR_AD_UNIT_ID_1",
                    "YOUR_AD_UNIT_ID_2",
                    listOf("YOUR_AD_UNIT_ID_3"),
                    listOf("YOUR_AD_UNIT_ID_4"),
                    "YOUR_ADMOB_APP_ID",
                    listOf(
                        "YOUR_AD_UNIT_ID_5",
                        "YOUR_AD_UNIT_ID_6",
                        "YOUR_AD_UNIT_ID_7"
                    )
                )
            }
        }

    /**
     * No catch: malformed JSON makes Gson throw straight to the caller.
     */
    val adjustTokens: AdjustToken
        get() = gson.fromJson(getRemoteConfig().getString(ADJUST_TOKEN), AdjustToken::class.java)


    val limitAds: LimitShowAds
        get() {
            try {
                return gson.fromJson(getRemoteConfig().getString(LIMIT_FULL_ADS), LimitShowAds::class.java)
            } catch (e: Exception) {
                Timber.tag(TAG)
                Timber.e(e)
                // The ten values are passed positionally, so their order must follow
                // LimitShowAds's constructor parameters.
                return LimitShowAds(4, 5, 4, 5, 5, 5, 3, 5, 3, 3)
            }
        }

    /**
     * Read as a number directly by Remote Config, not through Gson; 3 is returned only if the read
     * throws.
     */
    val findingDeviceTime: Long
        get() {
            return try {
                getRemoteConfig().getLong(FINDING_DEVICE_TIME)
            } catch (e: Throwable) {
                3
            }
        }

    val configYtLink: ConfigYtLink
        get() = gson.fromJson(getRemoteConfig().getString(
                CONFIG_YT_LINK_PLAY
            ), ConfigYtLink::class.java)

    val playlistRemote: PlaylistRemote
        get() = gson.fromJson(getRemoteConfig().getString(
                PLAY_LIST_HOME
            ), PlaylistRemote::class.java)

    /**
     * Parses the playlist-homes key into the same SessionTime element type that getSessionTime
     * uses, returning an empty list on any failure.
     */
    fun getPlaylistHomes(): List<SessionTime> {
        try {
            val type: Type? =
                object : TypeToken<List<SessionTime>>() {}.type
            return gson.fromJson(getRemoteConfig().getString(PLAY_LIST_HOMES), type)
        } catch (e: Exception) {
            Timber.tag(TAG)
            Timber.e(e)
            return emptyList()
        }
    }

    /**
     * Any failure gives (true, 2), the shipped default.
     */
    val showAdsCloseSubs: ShowAdsCloseSubsModel
        get() {
            return try {
                gson.fromJson(getRemoteConfig().getString(
                        SHOW_ADS_CLOSE_SUBS
                    ), ShowAdsCloseSubsModel::class.java)
            } catch (e: Exception) {
                Timber.tag(TAG)
                Timber.e(e)
                ShowAdsCloseSubsModel(true, 2)
            }
        }

    fun getSessionTime(): List<SessionTime> {
        try {
            val type: Type? =
                object : TypeToken<List<SessionTime>>() {}.type
            // Same parsing and fallback as getPlaylistHomes, but reading the session-time key.
            return gson.fromJson(getRemoteConfig().getString(SESSION_TIME), type)
        } catch (e: Exception) {
            Timber.tag(TAG)
            Timber.e(e)
            return emptyList()
        }
    }

    /**
     * Builds a new Gson per call; the value must be a JSON integer, so "7" gives 7, while "7.5" or
     * non-numeric text makes Gson throw and 5 is returned.
     */
    fun countLimitAddToQuery(): Int {
        return try {
            Gson().fromJson(getRemoteConfig().getString(
                    ADD_TO_QUERY_LIMIT
                ), Int::class.java)
        } catch (e: java.lang.Exception) {
            5
        }
    }

    /**
     * Each flag falls back to its shipped default (defaultConfigs).
     */
    fun enableAdConsent(): Boolean {
        return try {
            Gson().fromJson(getRemoteConfig().getString(
                    ENABLE_AD_CONSENT
                ), Boolean::class.java)
        } catch (e: java.lang.Exception) {
            true
        }
    }

    /**
     * Same Gson boolean parsing as enableAdConsent, but a failure here gives false instead of
     * true.
     */
    fun isOldVerAd(): Boolean {
        return try {
            Gson().fromJson(getRemoteConfig().getString(
                    AD_FLOW_OLD_VER
                ), Boolean::class.java)
        } catch (e: java.lang.Exception) {
            false
        }
    }

    /**
     * Uses the shared gson instance, unlike the two flags above it; a parse failure gives true.
     */
    fun onNewIntro(): Boolean {
        return try {
            gson.fromJson(getRemoteConfig().getString(
                    SWITCH_NEW_INTRO
                ), Boolean::class.java)
        } catch (e: java.lang.Exception) {
            true
        }
    }

    /**
     * Parsed the same way as onNewIntro, also falling back to true.
     */
    fun isNewIntroSub(): Boolean {
        return try {
            gson.fromJson(getRemoteConfig().getString(
                    IS_NEW_INTRO_SUBS
                ), Boolean::class.java)
        } catch (e: java.lang.Exception) {
            true
        }
    }

    /**
     * No catch here either, so a malformed value throws to the caller instead of giving a
     * fallback.
     */
    fun getLimitUsage(): LimitUsage {
        return gson.fromJson(getRemoteConfig().getString(
                LIMIT_USAGE
            ), LimitUsage::class.java)
    }

    /**
     * Parses the whole product-ids value as one RemoteSubscriptionProducts object; parse errors
     * propagate to the caller.
     */
    fun getProductIds(): RemoteSubscriptionProducts {
        return gson.fromJson(getRemoteConfig().getString(
                PRODUCT_IDS
            ), RemoteSubscriptionProducts::class.java)
    }
}
