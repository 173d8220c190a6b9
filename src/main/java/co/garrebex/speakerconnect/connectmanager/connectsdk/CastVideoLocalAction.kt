/*
 * Wraps one local video cast as a no-argument callable that sends a MediaRoku of type Video, built
 * from the stored fields, to the service's ConnectSDK.
 */
package co.garrebex.speakerconnect.connectmanager.connectsdk

import android.net.Uri
import co.garrebex.fluttv.service.roku.data.MediaRoku
import co.garrebex.fluttv.service.roku.data.MediaRokuType

class CastVideoLocalAction(
    private val contentUri: Uri,
    private val name: String,
    private val url: String,
    private val service: ConnectSDKService,
) : () -> Unit {
    /**
     * The type sent is always MediaType.VIDE0, video/mp4, whatever the file's real format.
     */
    override fun invoke() {
        // ฟังก์ชั่นนี้ไว้สำหรับ Cast ไฟล์วีดีโอ ที่อยู่ในเครื่อง
        service.connectSDK.playMedia(
            mediaRoku = MediaRoku(
                contentUri.path,
                name,
                url,
                MediaRokuType.Video,
                0,
                "",
                MediaType.VIDE0.type,
            ),
        )
    }
}
