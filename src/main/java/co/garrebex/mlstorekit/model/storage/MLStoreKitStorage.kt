/*
 * Keeps past purchases as one JSON array string under a single preferences key. setPastPurchases
 * writes each Purchase's originalJson and signature. getPastPurchases rebuilds Purchase objects
 * from them through the Purchase(json, signature) constructor.
 */
package co.garrebex.mlstorekit.model.storage

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import org.json.JSONArray
import org.json.JSONObject

/**
 * The last past purchases the store returned, kept in MLDataStore as their original JSON and
 * signature, so they can be read without a billing connection.
 */
class MLStoreKitStorage(context: Context) {
    private val dataStore = MLDataStore(context)

    /**
     * When nothing has been stored, the key is absent and "[]" yields an empty list. The Purchase
     * constructor parses originalJson and throws JSONException on malformed text.
     */
    fun getPastPurchases(): Flow<List<Purchase>> = dataStore.getValue { preferences ->
        val stored = JSONArray(preferences[PAST_PURCHASES] ?: "[]")
        (0 until stored.length()).map {
            val purchase = stored.getJSONObject(it)
            Purchase(purchase.getString(ORIGINAL_JSON), purchase.getString(SIGNATURE))
        }
    }

    suspend fun setPastPurchases(purchases: List<Purchase>) {
        val stored = JSONArray()
        purchases.forEach {
            stored.put(JSONObject().put(ORIGINAL_JSON, it.originalJson).put(SIGNATURE, it.signature))
        }
        // Each call replaces the whole stored list, and an empty list stores "[]".
        dataStore.setValue { it[PAST_PURCHASES] = stored.toString() }
    }

    companion object {
        private val PAST_PURCHASES = stringPreferencesKey("pastPurchases")
        private const val ORIGINAL_JSON = "originalJson"
        private const val SIGNATURE = "signature"
    }
}
