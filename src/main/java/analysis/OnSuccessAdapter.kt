/*
 * Adapts a Kotlin function to OnSuccessListener, passing each task result straight through.
 */
package analysis

import com.google.android.gms.tasks.OnSuccessListener

class OnSuccessAdapter<T>(private val callback: (T) -> Unit) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        callback(result)
    }
}
