package co.garrebex.speakerconnect.data.remote_config

import co.garrebex.speakerconnect.data.adjust.AdjustToken
import co.garrebex.speakerconnect.data.ads_manage.AdsIDInfo
import co.garrebex.speakerconnect.data.playlist.PlaylistRemote
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import gh.e_2
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import rh.n_2
import zi.d_2
import zi.f_2
import zi.h_2
import zi.k_2
import zi.o_2
import zu.a_2
import android.util.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object RemoteConfigService {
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

    private fun getRemoteConfig(): f_2 {
        return e_2.c().b(o_2::class.java).c()
    }

    suspend fun init() {
        withContext(Dispatchers.IO) {
            // fetch interval and fetch timeout, in seconds
            val settingsBuilder = k_2.a_2().apply {
                b = 30L
                a = 5L
            }
            val configSettings = k_2(settingsBuilder)
            val settingsConfig = getRemoteConfig()
            Tasks.call(settingsConfig.c, d_2(settingsConfig, configSettings))

            val remoteConfig = getRemoteConfig()
            val defaultConfigs = getDefaultConfigs()
            // defaults are stored as strings
            val result = HashMap<String, String>()
            for ((key, value) in defaultConfigs) {
                // ByteArray values are decoded with the platform default charset. Every other
                // value, numbers and booleans included, goes through toString(), so 3L is stored
                // as "3".
                if (value is ByteArray) {
                    result[key] = String(value)
                } else {
                    result[key] = value.toString()
                }
            }
            val defaultsContainer: aj.f_2? = try {
                aj.f_2(JSONObject(result), aj.f_2.g, JSONArray(), JSONObject(), 0L)
            } catch (e: JSONException) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
                null
            }
            // If the defaults map could not be turned into JSON, an already-completed task takes
            // its place so the await below still returns and the fetch still runs.
            val defaultsTask: Task<*> = if (defaultsContainer == null) {
                Tasks.forResult<Any?>(null)
            } else {
                remoteConfig.f.c(defaultsContainer).onSuccessTask(n_2.INSTANCE, ld.o_2())
            }
            // Awaited before the fetch so the defaults step has finished before init goes on. If
            // that task failed, the await throws and init stops here, before any fetch.
            defaultsTask.await()
            //waiting for fetching data
            try {
                remoteConfig.a().await()
            } catch (e: h_2) {
                e.printStackTrace()
            }
            remoteConfig
        }
    }

    /**
     * Parsed again on every read, since nothing is cached here. Any failure while reading or
     * parsing yields an empty list, so callers cannot tell a bad value from a configured empty
     * list.
     */
    val subscriptionPackages: List<RemoteConfigSubscription>
        get() {
            try {
                // The anonymous subclass keeps the List element type past erasure, so elements are
                // built as RemoteConfigSubscription.
                val type: Type =
                    object : fj.a_2<List<RemoteConfigSubscription>>() {}.type
                return gson.fromJson(getRemoteConfig().c(SUBSCRIPTION_ITEMS), type)
            } catch (e: Exception) {
                a_2.g(TAG)
                a_2.c(e)
                return emptyList()
            }
        }

    fun getIntroVersion(): Int {
        // Any failure, including a non-numeric value, falls back to version 1.
        return try {
            getRemoteConfig().b(INTRO_VERSION).toInt()
        } catch (e: Throwable) {
            1
        }
    }

    val introSubscriptionPackages: List<RemoteConfigSubscription>
        get() {
            try {
                val type: Type? =
                    object : fj.a_2<List<RemoteConfigSubscription>>() {}.type
                return gson.fromJson(getRemoteConfig().c(INTRO_SUBSCRIPTION_ITEMS), type)
            } catch (e: Exception) {
                a_2.g(TAG)
                a_2.c(e)
                return emptyList()
            }
        }

    val offerSubscriptionPackages: List<RemoteConfigSubscription>
        get() {
            try {
                val type: Type =
                    object : fj.a_2<List<RemoteConfigSubscription>>() {}.type
                return gson.fromJson(getRemoteConfig().c(OFFER_SUBSCRIPTION_ITEMS), type)
            } catch (e: Exception) {
                a_2.g(TAG)
                a_2.c(e)
                return emptyList()
            }
        }

    val subscriptionVideoPackages: List<RemoteConfigSubscription>
        get() {
            try {
                val type: Type =
                    object : fj.a_2<List<RemoteConfigSubscription>>() {}.type
                return gson.fromJson(getRemoteConfig().c(SUBSCRIPTION_VIDEO_ITEMS), type)
            } catch (e: Exception) {
                a_2.g(TAG)
                a_2.c(e)
                return emptyList()
            }
        }

    val subsVideoOfferPackages: List<RemoteConfigSubscription>
        get() {
            try {
                val type: Type? =
                    object : fj.a_2<List<RemoteConfigSubscription>>() {}.type
                return gson.fromJson(getRemoteConfig().c(SUBSCRIPTION_VIDEO_OFFER_ITEMS), type)
            } catch (e: Exception) {
                a_2.g(TAG)
                a_2.c(e)
                return emptyList()
            }
        }

    /**
     * Any read or parse failure returns these placeholder IDs instead of throwing.
     */
    val idAd: AdsIDInfo
        get() {
            try {
                return gson.b(AdsIDInfo::class.java, getRemoteConfig().c(AD_UNIT_ID))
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
     * There is no catch, so a parse failure throws to the caller.
     */
    val adjustTokens: AdjustToken
        get() = gson.b(AdjustToken::class.java, getRemoteConfig().c(ADJUST_TOKEN))


    /**
     * Any failure gives these fixed limits. The ten numbers are passed in LimitShowAds constructor
     * order.
     */
    val limitAds: LimitShowAds
        get() {
            try {
                return gson.b(LimitShowAds::class.java, getRemoteConfig().c(LIMIT_FULL_ADS))
            } catch (e: Exception) {
                a_2.g(TAG)
                a_2.c(e)
                return LimitShowAds(4, 5, 4, 5, 5, 5, 3, 5, 5, 3)
            }
        }

    /**
     * Any failure falls back to 3.
     */
    val findingDeviceTime: Long
        get() {
            return try {
                getRemoteConfig().b(FINDING_DEVICE_TIME)
            } catch (e: Throwable) {
                3
            }
        }

    /**
     * There is no catch, so a parse failure throws to the caller.
     */
    val configYtLink: ConfigYtLink
        get() = gson.b(
            ConfigYtLink::class.java, getRemoteConfig().c(
                CONFIG_YT_LINK_PLAY
            )
        )

    /**
     * There is no catch, so a parse failure throws to the caller.
     */
    val playlistRemote: PlaylistRemote
        get() = gson.b(
            PlaylistRemote::class.java, getRemoteConfig().c(
                PLAY_LIST_HOME
            )
        )

    /**
     * Parsed with the same element type as session_time, SessionTime. Any failure gives an empty
     * list.
     */
    fun getPlaylistHomes(): List<SessionTime> {
        try {
            val type: Type? =
                object : fj.a_2<List<SessionTime>>() {}.type
            return gson.fromJson(getRemoteConfig().c(PLAY_LIST_HOMES), type)
        } catch (e: Exception) {
            a_2.g(TAG)
            a_2.c(e)
            return emptyList()
        }
    }

    /**
     * Any failure gives (true, 3).
     */
    val showAdsCloseSubs: ShowAdsCloseSubsModel
        get() {
            return try {
                gson.b(
                    ShowAdsCloseSubsModel::class.java, getRemoteConfig().c(
                        SHOW_ADS_CLOSE_SUBS
                    )
                )
            } catch (e: Exception) {
                a_2.g(TAG)
                a_2.c(e)
                ShowAdsCloseSubsModel(true, 3)
            }
        }

    fun getSessionTime(): List<SessionTime> {
        try {
            val type: Type? =
                object : fj.a_2<List<SessionTime>>() {}.type
            return gson.fromJson(getRemoteConfig().c(SESSION_TIME), type)
        } catch (e: Exception) {
            a_2.g(TAG)
            a_2.c(e)
            return emptyList()
        }
    }

    /**
     * Any exception while reading or parsing falls back to 5.
     */
    fun countLimitAddToQuery(): Int {
        return try {
            Gson().b(
                Int::class.java, getRemoteConfig().c(
                    ADD_TO_QUERY_LIMIT
                )
            )
        } catch (e: java.lang.Exception) {
            5
        }
    }

    /**
     * This flag falls back to false. The boolean flags below fall back to true.
     */
    fun enableAdConsent(): Boolean {
        return try {
            Gson().b(
                Boolean::class.java, getRemoteConfig().c(
                    ENABLE_AD_CONSENT
                )
            )
        } catch (e: java.lang.Exception) {
            false
        }
    }

    fun isOldVerAd(): Boolean {
        return try {
            Gson().b(
                Boolean::class.java, getRemoteConfig().c(
                    AD_FLOW_OLD_VER
                )
            )
        } catch (e: java.lang.Exception) {
            true
        }
    }

    fun onNewIntro(): Boolean {
        return try {
            gson.b(
                Boolean::class.java, getRemoteConfig().c(
                    SWITCH_NEW_INTRO
                )
            )
        } catch (e: java.lang.Exception) {
            true
        }
    }

    fun isNewIntroSub(): Boolean {
        return try {
            gson.b(
                Boolean::class.java, getRemoteConfig().c(
                    IS_NEW_INTRO_SUBS
                )
            )
        } catch (e: java.lang.Exception) {
            true
        }
    }

    /**
     * There is no catch, so a parse failure throws to the caller.
     */
    fun getLimitUsage(): LimitUsage {
        return gson.b(
            LimitUsage::class.java, getRemoteConfig().c(
                LIMIT_USAGE
            )
        )
    }

    /**
     * There is no catch, so a parse failure throws to the caller.
     */
    fun getProductIds(): RemoteSubscriptionProducts {
        return gson.b(
            RemoteSubscriptionProducts::class.java, getRemoteConfig().c(
                PRODUCT_IDS
            )
        )
    }
}
