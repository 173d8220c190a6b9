/*
 * Captures a play request's emitter and media arguments so the request can run later as a plain ()
 * -> Unit, which passes them unchanged to repository.performPlayMedia.
 */
package co.garrebex.fluttv.service.samsung

import io.reactivex.rxjava3.core.ObservableEmitter

internal class SamsungRepositoryPlayMediaAction(
    private val repository: SamsungRepository,
    private val emitter: ObservableEmitter<Boolean>,
    private val url: String,
    private val mimeType: String,
    private val title: String,
    private val description: String,
    private val icon: String,
    private val loop: Boolean,
) : () -> Unit {
    override fun invoke() {
        repository.performPlayMedia(
            emitter,
            url,
            mimeType,
            title,
            description,
            icon,
            loop,
        )
    }
}
