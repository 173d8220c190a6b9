/*
 * Launches a main-dispatcher coroutine that sends a SeekingInfo with total and position both -1 to
 * flutterApi and managerListener, skipping whichever is null.
 */
package co.garrebex.fluttv.service.roku

import co.garrebex.fluttv.community.Community
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.updateSeeking(repository: RokuRepository) {
    val seekingInfo = Community.SeekingInfo()
    seekingInfo.totalMilliSeconds = -1
    seekingInfo.position = -1
    launch(Dispatchers.Main) {
        repository.flutterApi?.notifyMediaSeeking(seekingInfo)
        repository.managerListener?.notifyMediaSeeking(seekingInfo)
    }
}
