package co.garrebex.mlstorekit.model.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * The delegate names the preferences file after DATASTORE_NAME, so every instance of this
 * class shares the same stored values.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(MLDataStore.DATASTORE_NAME)

class MLDataStore(private val context: Context) {

    public fun <T> getValue(transform: (Preferences) -> T): Flow<T> {
        // A failed read falls back to empty preferences; other errors propagate.
        return context.dataStore.data.catch { exception ->
            if (exception is IOException) {
                Timber.d("DataStore: Fail to get value")
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.map { preferences ->
            transform(preferences)
        }
    }

    /**
     * Returns the edited Preferences on success. Any Exception other than cancellation is caught and Timber.e's result
     * returned instead, so a failed write never reaches the caller.
     */
    public suspend fun setValue(transform: (MutablePreferences) -> Unit): Any {
        return try {
            context.dataStore.edit { transform(it) }
        } catch (ioException: IOException) {
            Timber.tag(DATASTORE_NAME)
            Timber.e(ioException)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (exception: Exception) {
            Timber.tag(DATASTORE_NAME)
            Timber.e(exception)
        }
    }

    companion object {
        const val DATASTORE_NAME = "MLStoreKitStorage"
    }
}
