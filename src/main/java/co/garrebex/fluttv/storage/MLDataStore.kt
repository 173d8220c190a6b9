/*
 * Wraps an Android Preferences DataStore so callers read and write through lambdas instead of
 * handling the store directly. getValue passes each emitted Preferences snapshot through the
 * caller's transform, and substitutes an empty snapshot after an IOException. setValue runs the
 * caller's mutation inside an atomic edit and turns failures into a logged Unit result.
 */
package co.garrebex.fluttv.storage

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

class MLDataStore(private val context: Context) {

    /**
     * The delegate creates the DataStore on first access to context.dataStore and uses
     * DATASTORE_NAME as its file name.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = DATASTORE_NAME,
    )

    fun <T> getValue(transform: (Preferences) -> T): Flow<T> {
        return context.dataStore.data
            .catch { exception ->
                // Read failures fall back to empty preferences; anything else propagates.
                if (exception is IOException) {
                    Timber.d("DataStore: Fail to get value")
                    // The transform then sees every key as missing, and the flow completes after
                    // this one value.
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }
            .map(transform)
    }

    /**
     * Returns the updated Preferences on success; any other Exception during the edit is caught and
     * Unit returned instead of throwing, while cancellation is propagated.
     */
    suspend fun setValue(transform: (MutablePreferences) -> Unit): Any {
        return try {
            context.dataStore.edit { t -> transform(t) }
        } catch (exception: IOException) {
            // Timber.tag applies only to the next log call, so it must directly precede Timber.e.
            Timber.tag(DATASTORE_NAME)
            Timber.e(exception)
            Unit
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Timber.tag(DATASTORE_NAME)
            Timber.e(exception)
            Unit
        }
    }

    companion object {
        /**
         * Serves both as the preferences file name and as the log tag.
         */
        const val DATASTORE_NAME = "MLConnectSDKStorage"
    }
}
