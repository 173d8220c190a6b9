/*
 * Persists app settings and usage counters in one Preferences DataStore, reached through a
 * delegate on the Context. Each setting pairs a typed key from the companion object with a read
 * side and a suspend update. The read side turns the latest Preferences snapshot into a value,
 * falling back to a default when the key is absent, and the update writes the key inside an edit
 * transaction. Most reads are Flows that emit again as the store changes, while the equalizer,
 * booster and 3D switches are read once through suspend getters. Preset, Booster and StereoPan are
 * kept as Gson JSON strings. Their flows, and the flows for auto reverb, reverb id and reverb
 * intensity, are built by separate flow classes that receive the raw data flow, this instance and,
 * for JSON values, the Gson Type.
 */
package co.garrebex.speakerconnect.data.local_storage

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import co.garrebex.speakerconnect.data.sound_effect.Booster
import co.garrebex.speakerconnect.data.sound_effect.Preset
import co.garrebex.speakerconnect.data.sound_effect.StereoPan

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import unnamed.ReverbPresets

class LocalStorage (val context: Context) {
    /**
     * Every read and write in this class goes through this store, so all keys below share one file
     * named "MLDataStorage".
     */
    private val Context.dataStore : DataStore<Preferences> by preferencesDataStore(
        "MLDataStorage"
    )

    /**
     * Encodes Preset, Booster and StereoPan to JSON on write; it is internal, so code elsewhere in
     * the module can reach the same instance.
     */
    internal val gson = Gson()

    //region first open
    private fun firstOpenMap(first: Preferences):Boolean{
        // An absent key counts as a first open, so a fresh install reads true until
        // updateFirstOpen has written false.
        return first[KEY_FIRST_OPEN]?:true
    }

    /**
     * Each access builds a new mapped flow with no distinctUntilChanged, so a collector receives
     * the value again after any edit to the store, even when a different key changed.
     */
    val isFirstOpen: Flow<Boolean>
        get() = context.dataStore.data.map {
            firstOpenMap(it)
        }

    suspend fun updateFirstOpen() {
        // This is one-way: nothing in this class writes true back to the key.
        context.dataStore.edit { it[KEY_FIRST_OPEN] = false }
    }
    //endregion

    //region premium
    private fun isPremiumMap(first: Preferences):Boolean{
        // An absent key reads as not premium.
        return first[KEY_IS_PREMIUM]?:false
    }

    val isPremium: Flow<Boolean>
        get() = context.dataStore.data.map {
            isPremiumMap(it)
        }

    suspend fun updatePremium(premium: Boolean) {
        context.dataStore.edit { it[KEY_IS_PREMIUM] = premium }
    }
    //endregion

    //region current date
    private fun currentDateMap(first: Preferences):String{
        // The date is stored as an unparsed string, so reads return exactly what updateCurrentDate
        // was given, in whatever format the caller used.
        return first[CURRENT_DATE] ?: ""
    }

    val currentDate: Flow<String>
        get() = context.dataStore.data.map{
            currentDateMap(it)
        }

    suspend fun updateCurrentDate(date: String) {
        context.dataStore.edit { it[CURRENT_DATE] = date }
    }

    //endregion

    //region limit create library
    private fun limitDateCreateLibMap(first: Preferences):Int{
        // This and the other counters below read 0 until they are first written.
        return first[LIMIT_CREATE_LIBRARY] ?: 0
    }

    val limitDateCreateLib: Flow<Int>
        get() = context.dataStore.data.map{
            limitDateCreateLibMap(it)
        }

    /**
     * The count is stored as given, and any increment is worked out by the caller from an earlier
     * read, outside this edit block.
     */
    suspend fun updateLimitDateCreateLib(count: Int) {
        context.dataStore.edit { it[LIMIT_CREATE_LIBRARY] = count }
    }
    //endregion

    //region limit date cast songs
    private fun limitDateCastSongsMap(first: Preferences) : Int{
        return first[LIMIT_CAST_SONGS]?: 0
    }
    val limitDateCastSongs: Flow<Int>
        get() = context.dataStore.data.map {
            limitDateCastSongsMap(it)
        }
    suspend fun updateLimitDateCastSongs(count: Int) {
        context.dataStore.edit { it[LIMIT_CAST_SONGS] = count }
    }
    //endregion

    //region limit session cast songs
    private fun limitSessionCastSongsMap(first: Preferences) : Int{
        return first[LIMIT_SESSION_CAST_SONGS]?: 0
    }
    val limitSessionCastSongs: Flow<Int>
        get() = context.dataStore.data.map {
            limitSessionCastSongsMap(it)
        }
    suspend fun updateLimitSessionCastSongs(count: Int) {
        context.dataStore.edit { it[LIMIT_SESSION_CAST_SONGS] = count }
    }
    //endregion

    //region count session
    private fun countSessionMap(first: Preferences):Int{
        return first[COUNT_SESSION] ?: 0
    }

    val countSession: Flow<Int>
        get() = context.dataStore.data.map {
            countSessionMap(it)
        }

    suspend fun updateCountSession(count: Int){
        context.dataStore.edit { it[COUNT_SESSION] = count }
    }
    //endregion

    //region count show subs
    private fun countShowSubsMap(first: Preferences):Int{
        return first[COUNT_SHOW_SUBS]?: 0
    }

    val countShowSubs: Flow<Int>
        get() = context.dataStore.data.map{
            countShowSubsMap(it)
        }

    suspend fun updateCountShowSubs(count: Int) {
        context.dataStore.edit { it[COUNT_SHOW_SUBS] = count }
    }
    //endregion

    //region count show offer subs
    private fun countOfferSubsMap(first: Preferences) : Int{
        return first[COUNT_SHOW_OFFER_SUBS] ?: 0
    }

    val countOfferSubs: Flow<Int>
        get() = context.dataStore.data.map {
            countOfferSubsMap(it)
        }

    suspend fun updateCountOfferSubs(count: Int) {
        context.dataStore.edit { it[COUNT_SHOW_OFFER_SUBS] = count }
    }
    //endregion

    //region count add to query
    private fun countAddToQueryMap(first: Preferences) : Int{
        return first[COUNT_ADD_TO_QUERY] ?: 0
    }

    /**
     * This is the only counter flow that drops repeated values. For example, stored counts 2, 2, 3
     * reach a collector as 2, 3, and edits to other keys do not re-emit here.
     */
    val countAddToQuery: Flow<Int>
        get() = context.dataStore.data.map{
            countAddToQueryMap(it)
        }.distinctUntilChanged()

    suspend fun updateCountAddToQuery(count: Int) {
        context.dataStore.edit { it[COUNT_ADD_TO_QUERY] = count }
    }
    //endregion

    //region new count create playList
    private fun newCountCreatePlayListMap(first: Preferences):Int{
        return first[COUNT_CREATE_PLAYLIST]?: 0
    }
    val newCountCreatePlayList: Flow<Int>
        get() = context.dataStore.data.map{
            newCountCreatePlayListMap(it)
        }

    suspend fun updateNewCountCreatePlayList(count: Int) {
        context.dataStore.edit { it[COUNT_CREATE_PLAYLIST] = count }
    }
    //endregion

    //region countShowNewAds
    private fun countShowNewAdsMap(first: Preferences):Int{
        return first[COUNT_SHOW_NEW_ADS] ?: 0
    }

    val countShowNewAds: Flow<Int>
        get() = context.dataStore.data.map{
            countShowNewAdsMap(it)
        }
    suspend fun updateCountShowNewAds(count: Int){
        context.dataStore.edit { it[COUNT_SHOW_NEW_ADS] = count }
    }

    //endregion

    //region presetEQ
    private fun presetEQMap(first: Preferences,type: Type):Preset{
        val presetStr = first[CURRENT_SELECTED_PRESET]
        // Gson returns null for a null string, so a missing key yields Preset.defaultPreset(). A stored
        // string that is not valid JSON for Preset throws here and ends the flow with that
        // exception.
        return gson.fromJson(presetStr, type)?:Preset.defaultPreset()
    }
    val presetEQ: Flow<Preset>
        get() {
            // The anonymous TypeToken subclass keeps the Preset type for Gson, and it is rebuilt
            // on every access to presetEQ.
            val type = object : TypeToken<Preset>() {}.type
            // Every access returns a new flow object, so two collectors each get their own.
            return LocalStoragePresetEqFlow(context.dataStore.data, this, type)
        }

    suspend fun updatePresetEQ(preset: Preset) {
        context.dataStore.edit{
            // The whole Preset is replaced as one JSON string, so there is no field-level update.
            it[CURRENT_SELECTED_PRESET] = gson.toJson(preset)
        }
    }
    //endregion

    //region is Equalizer Enabled
    suspend fun updateIsEqualizerEnabled(value: Boolean) {
        context.dataStore.edit { it[IS_EQUALIZER_ENABLED] = value }
    }

    suspend fun getIsEqualizerEnabled(): Boolean {
        try {
            // first() suspends until one snapshot is available, so this reads a single value and
            // does not observe later changes.
            return context.dataStore.data.first().toPreferences()[IS_EQUALIZER_ENABLED]?:false
        } catch (e: Exception){
            return false
        }
    }
    //endregion

    //region is Booster Enabled
    suspend fun updateIsBoosterEnabled(value: Boolean) {
        context.dataStore.edit { it[IS_BOOSTER_ENABLED] = value }
    }

    suspend fun getIsBoosterEnabled(): Boolean {
        try {
            // This follows the same single-snapshot read as getIsEqualizerEnabled, and any
            // exception again gives false.
            return context.dataStore.data.first().toPreferences()[IS_BOOSTER_ENABLED]?:false
        } catch (e: Exception){
            return false
        }
    }
    //endregion

    //region booster
    private fun boosterMap(first: Preferences,type: Type):Booster{
        val booster = first[KEY_BOOSTER]
        // A missing key yields Booster.init(), following the same null rule as
        // presetEQMap.
        return gson.fromJson(booster, type)?:Booster.init()
    }
    val booster: Flow<Booster>
        get() {
            // This Type is passed to BoosterFlow together with the raw data flow, so values are
            // decoded against Booster.
            val type = object : TypeToken<Booster>() {}.type
            return BoosterFlow(context.dataStore.data, this, type)
        }

    suspend fun updateBooster(booster: Booster) {
        context.dataStore.edit{
            // The whole Booster is replaced as one JSON string on each write.
            it[KEY_BOOSTER] = gson.toJson(booster)
        }
    }
    //endregion

    //region is 3D Enabled
    suspend fun updateIs3dSoundEnabled(value: Boolean) {
        context.dataStore.edit { it[IS_3D_SOUND_ENABLED] = value }
    }

    suspend fun getIs3dSoundEnabled(): Boolean {
        try {
            // This is a one-shot read like the other enabled switches, falling back to false when
            // the key is absent or the read throws.
            return context.dataStore.data.first().toPreferences()[IS_3D_SOUND_ENABLED]?:false
        } catch (e: Exception){
            return false
        }
    }
    //endregion

    //region auto reverb
    private fun autoReverbMap(first: Preferences):Boolean{
        return first[IS_AUTO_REVERB]?: false
    }

    val autoReverb: Flow<Boolean>
        get() = AutoReverbFlow(context.dataStore.data, this)

    suspend fun updateAutoReverb(value: Boolean) {
        context.dataStore.edit { it[IS_AUTO_REVERB] = value }
    }
    //endregion

    //region is noise cancelling enabled
    private fun isNoiseCancellingEnabledMap(first: Preferences):Boolean{
        return first[IS_NOISE_CANCELLING_ENABLED]?: false
    }

    /**
     * This is a function rather than a property, but it likewise returns a new flow per call,
     * re-emitting on every store change.
     */
    fun getIsNoiseCancellingEnabled(): Flow<Boolean> =
        context.dataStore.data.map {
            isNoiseCancellingEnabledMap(it)
        }

    suspend fun updateIsNoiseCancellingEnabled(value: Boolean) {
        context.dataStore.edit { it[IS_NOISE_CANCELLING_ENABLED] = value }
    }
    //endregion

    //region presetReverbId
    private fun presetReverbIdMap(first: Preferences):String{
        // The default is whichever ReverbPreset entry comes first, so reordering those entries
        // changes the preset for users who never chose one.
        return first[KEY_PRESET_REVERB_ID]?: ReverbPresets.ReverbPreset.values()[0].id
    }

    val presetReverbId: Flow<String>
        get() = LocalStoragePresetReverbIdFlow(context.dataStore.data, this)

    suspend fun updatePresetReverbId(value: String) {
        // The id is stored without checking it against the ReverbPreset entries.
        context.dataStore.edit { it[KEY_PRESET_REVERB_ID] = value }
    }
    //endregion

    //region stereo pan
    private fun stereoPanMap(first: Preferences, type: Type): StereoPan {
        val stereoPan = first[KEY_STEREO_PAN]
        // A missing key yields StereoPan.init(); the value is stored as Gson JSON rather than
        // through a typed key.
        return gson.fromJson(stereoPan, type)?:StereoPan.init()
    }
    val stereoPan: Flow<StereoPan>
        get() {
            val type = object : TypeToken<StereoPan>() {}.type
            // This flow receives the StereoPan Type so that it can decode the stored JSON.
            return LocalStorageStereoPanFlow(context.dataStore.data, this, type)
        }

    suspend fun updateStereoPan(pan: StereoPan) {
        context.dataStore.edit{
            it[KEY_STEREO_PAN] = gson.toJson(pan)
        }
    }
    //endregion

    //region reverb intensity
    private fun reverbIntensityMap(first: Preferences):Float{
        // An unset intensity reads as 0.2f.
        return first[KEY_REVERB_INTENSITY]?: 0.2f
    }

    val reverbIntensity: Flow<Float>
        get() = LocalStorageReverbIntensityFlow(context.dataStore.data, this)

    suspend fun updateReverbIntensity(value: Float) {
        // The value is written as given, with no clamping to any range.
        context.dataStore.edit { it[KEY_REVERB_INTENSITY] = value }
    }
    //endregion

    companion object{
        //region Key
        internal val KEY_FIRST_OPEN =    booleanPreferencesKey("FirstOpen")
        /**
         * Each string is the on-disk name of the entry, so renaming one leaves existing stored
         * data under the old name, where it is no longer read.
         */
        internal val KEY_IS_PREMIUM =    booleanPreferencesKey("IsPremium")
        internal val CURRENT_DATE =      stringPreferencesKey("CurrentDate")
        internal val LIMIT_CREATE_LIBRARY =   intPreferencesKey("LimitCreateLibrary")
        internal val LIMIT_CAST_SONGS =   intPreferencesKey("LimitCastSongs")
        internal val LIMIT_SESSION_CAST_SONGS =   intPreferencesKey("LimitSessionCastSongs")
        internal val COUNT_SESSION =     intPreferencesKey("countSession")
        internal val COUNT_SHOW_SUBS =   intPreferencesKey("countShowSubs")
        internal val COUNT_SHOW_OFFER_SUBS =     intPreferencesKey("countShowOfferSubs")
        internal val COUNT_ADD_TO_QUERY =    intPreferencesKey("countAddToQuery")
        internal val COUNT_CREATE_PLAYLIST = intPreferencesKey("countCreatePlayList")
        internal val COUNT_SHOW_NEW_ADS =    intPreferencesKey("countShowNewAds")
        /**
         * This key and KEY_BOOSTER hold Gson JSON text rather than typed values, so their shape
         * follows the fields of Preset and Booster.
         */
        internal val CURRENT_SELECTED_PRESET = stringPreferencesKey("currentSelectedPreset")
        internal val IS_EQUALIZER_ENABLED = booleanPreferencesKey("isEqualizerEnabled")
        internal val IS_BOOSTER_ENABLED = booleanPreferencesKey("isBoosterEnabled")
        internal val KEY_BOOSTER = stringPreferencesKey("booster")
        internal val IS_3D_SOUND_ENABLED = booleanPreferencesKey("is3dSoundEnabled")
        internal val IS_AUTO_REVERB = booleanPreferencesKey("isAutoReverb")
        internal val IS_NOISE_CANCELLING_ENABLED = booleanPreferencesKey("isNoiseCancellingEnabled")
        internal val KEY_PRESET_REVERB_ID = stringPreferencesKey("presetReverbId")

        private const val DATASTORE_NAME = "MLDataStorage"

        /**
         * This key also holds Gson JSON, for StereoPan.
         */
        internal val KEY_STEREO_PAN = stringPreferencesKey("StereoPan")
        /**
         * This is the only float key, and it is read with a default of 0.2f.
         */
        internal val KEY_REVERB_INTENSITY = floatPreferencesKey("ReverbIntensity")

        //endregion
    }


}
