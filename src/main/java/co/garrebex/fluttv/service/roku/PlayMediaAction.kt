/*
 * A deferred action, invoked as a function, that builds a MediaInfo from the given url, mime type,
 * title, description and icon and hands it to the repository's media player; the outcome reaches
 * the emitter through PlayMediaLaunchListener.
 */
package co.garrebex.fluttv.service.roku

import com.connectsdk.core.MediaInfo
import io.reactivex.rxjava3.core.ObservableEmitter

internal class PlayMediaAction(
    private val url: String,
    private val mimeType: String,
    private val title: String,
    private val description: String,
    private val icon: String,
    private val repository: RokuRepository,
    private val loop: Boolean,
    private val emitter: ObservableEmitter<Boolean>
) : () -> Unit {
    override fun invoke() {

        val info = MediaInfo.Builder(url, mimeType)
            .setTitle(title)
            .setDescription(description)
            .setIcon(icon)
            .build()

        repository.deviceMediaPlayer?.playMedia(
            info, loop, PlayMediaLaunchListener(mimeType, repository, emitter)
        )
    }
}
