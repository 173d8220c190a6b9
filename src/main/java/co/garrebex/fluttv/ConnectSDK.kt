/*
 * Declares the TV-control operations the app calls: discovery, connecting, app launching, media
 * playback, key and text input, volume and seeking, plus app- and Roku-specific calls. Its only
 * implementation shown is the one ConnectSDKProvider returns.
 */
package co.garrebex.fluttv

import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.SocketCommand
import co.garrebex.fluttv.service.roku.data.MediaRoku

interface ConnectSDK {

    //region COMMON

    fun discover(type: Community.DeviceFilter)
    fun stopDiscover()
    fun setManagerListener(listener: Community.ManagerListener)
    /**
     * The only member that returns a value, and that result is nullable.
     */
    fun connect(device: Device): Community.ApiResult?
    fun disconnect(device: Device)
    fun listApp()
    fun openApp(app: Community.TVApp)
    /**
     * connectBroadcast, openBrowser and the app-specific openers below all accept a null request.
     */
    fun connectBroadcast(request: Community.OpenAppRequest?)
    fun openBrowser(request: Community.OpenAppRequest?)
    fun playMedia(request: Community.PlayMediaRequest)

    /**
     * Keys go out by one of two routes: Command values through postCommand and SocketCommand
     * values through postCommandSocket.
     */
    fun postCommand(command: Command)
    fun postCommandSocket(command: SocketCommand)
    fun sendText(request: Community.SendTextRequest)
    fun sendPairKey(request: Community.PairKeyRequest)
    fun setVolume(request: Community.VolumeRequest)
    fun seek(info: Community.SeekingInfo)

    // Keyboard
    fun keyHold(command: Command)
    fun keyRelease(command: Command)

    //endregion COMMON

    //region NETFLIX

    fun openNetflix(request: Community.OpenAppRequest?)
    //endregion NETFLIX

    //region HULU

    fun openHulu(request: Community.OpenAppRequest?)
    //endregion HULU

    //region YOUTUBE

    fun openYoutube(request: Community.OpenAppRequest?)
    //endregion YOUTUBE

    //region ROKU

    fun closeMedia()
    fun playPauseMedia()
    /**
     * Overloads playMedia above with a Roku media description that may be null.
     */
    fun playMedia(mediaRoku: MediaRoku?)
    fun sendFrameData(info: Community.FrameInfo?)

    //endregion ROKU
}
