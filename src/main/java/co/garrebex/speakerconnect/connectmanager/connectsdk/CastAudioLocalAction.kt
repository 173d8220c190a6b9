/*
 * Wraps one local audio cast as a no-argument callable. Invoking it builds a MediaRoku of type
 * Audio from the stored fields and hands it to the service's ConnectSDK playMedia.
 */
package co.garrebex.speakerconnect.connectmanager.connectsdk

import android.net.Uri
import co.garrebex.fluttv.service.roku.data.MediaRoku
import co.garrebex.fluttv.service.roku.data.MediaRokuType

class CastAudioLocalAction(
    private val contentUri: Uri,
    private val extMineType: String?,
    private val name: String,
    private val url: String,
    private val thumbnail: String,
    private val artist: String,
    private val service: ConnectSDKService,
) : () -> Unit {
    /**
     * A null extMineType falls back to MediaType.AUDIO, so the type sent is audio/mp3.
     */
    override fun invoke() {
        // ฟังก์ชั่นนี้ไว้สำหรับ Cast ไฟล์เพลง ที่อยู่ในเครื่อง
        service.connectSDK.playMedia(
            mediaRoku = MediaRoku(
                contentUri.path,
                name,
                url,
                MediaRokuType.Audio,
                0,
                thumbnail,
                extMineType ?: MediaType.AUDIO.type,
                artist,
            ),
        )
    }
}
