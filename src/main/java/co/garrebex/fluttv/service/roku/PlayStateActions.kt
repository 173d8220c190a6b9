/*
 * Each factory captures its arguments and returns a suspend lambda whose receiver is the running
 * CoroutineScope. GetPlayStateRequest hands that scope on to getPlayStateFrom, while the other two
 * only forward their captured values.
 */
package co.garrebex.fluttv.service.roku

import co.garrebex.fluttv.community.Community
import kotlinx.coroutines.CoroutineScope

/** Coroutine bodies the Roku play-state poll launches. */
internal fun GetPlayStateRequest(url: String, repository: RokuRepository): suspend CoroutineScope.() -> Unit =
    { repository.getPlayStateFrom(url, this) }

internal fun PlayStateIdleAction(repository: RokuRepository): suspend CoroutineScope.() -> Unit =
    { updateSeeking(repository) }

internal fun PlayStateChangeAction(repository: RokuRepository, info: Community.StateInfo): suspend CoroutineScope.() -> Unit =
    { notifyMediaPlayState(repository, info) }
