package listeners

import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

/**
 * Logs a failed Play services task; the ids it would have given are simply not set.
 */
class TaskFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Timber.tag("MLAnalysis").d("task failed: %s", e.localizedMessage)
    }
}
