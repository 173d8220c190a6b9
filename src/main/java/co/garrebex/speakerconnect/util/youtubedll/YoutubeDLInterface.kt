/*
 * Playlist lookup returns its entries directly. Single-video lookup answers through a callback
 * whose value may be null.
 */
package co.garrebex.speakerconnect.util.youtubedll

import com.yausername.youtubedl_android.mapper.VideoInfo

interface YoutubeDLInterface {
    fun getPlaylist(playlistId: String): List<VideoInfo>
    fun requestInfo(url: String, onComplete: (VideoInfo?) -> Unit)
}
