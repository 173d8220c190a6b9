/*
 * Wraps one local photo cast as a no-argument callable that sends a MediaRoku of type Photo, built
 * from the stored fields, to the service's ConnectSDK.
 */
package co.garrebex.speakerconnect.connectmanager.connectsdk

import android.net.Uri
import co.garrebex.fluttv.service.roku.data.MediaRoku
import co.garrebex.fluttv.service.roku.data.MediaRokuType

class CastPhotoAction(
    private val contentUri: Uri,
    private val name: String,
    private val url: String,
    private val service: ConnectSDKService,
) : () -> Unit {
    /**
     * Photos pass an empty string in the slot where the audio action passes its thumbnail.
     */
    override fun invoke() {
        // ฟังก์ชั่นนี้ไว้สำหรับ Cast รูปภาพ ที่อยู่ในเครื่อง
        service.connectSDK.playMedia(
            mediaRoku = MediaRoku(
                contentUri.path,
                name,
                url,
                MediaRokuType.Photo,
                0,
                "",
            ),
        )
    }
}
