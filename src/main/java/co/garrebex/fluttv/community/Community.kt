/*
 * Collects the data classes passed between the casting code and its host, plus the two sinks that
 * receive connection, media, volume and app events. The host receives events through
 * ManagerListener, whose methods take plain values or these classes. Api turns each call into a
 * single debug log line. Most data class fields are nullable vars with defaults, so an instance
 * can be built empty and filled in later. The generated data class toString gives the text that
 * Api logs.
 */
package co.garrebex.fluttv.community

import timber.log.Timber

/**
 * The event and request types the casting library trades with its host, and the two sinks for
 * events: [ManagerListener] (the app) and [Api] (the former Flutter side, which only logs now).
 */
object Community {

    /** The old Flutter sink: nothing reads it any more, so each event is only logged. */
    class Api {
        /**
         * Tags every line Community.Api and writes it at debug level as "event: value". The value
         * is printed through its toString, which for these data classes lists every field.
         */
        private fun log(event: String, value: Any?) = Timber.tag("Community.Api").d("%s: %s", event, value)
        fun notifyDeviceDisconnected(device: Device) = log("deviceDisconnected", device)
        fun notifyConnectionFailed(result: ApiResult) = log("connectionFailed", result)
        fun notifyAppFound(app: TVApp) = log("appFound", app)
        fun notifyMediaLoading(result: MediaResult) = log("mediaLoading", result)
        fun notifyConnectionError(error: ConnectionError) = log("connectionError", error)
        fun notifyDeviceRemoved(device: Device) = log("deviceRemoved", device)
        fun notifyMediaPlayState(info: StateInfo) = log("mediaPlayState", info)
        fun notifyMediaSeeking(info: SeekingInfo) = log("mediaSeeking", info)
        fun notifyVolumeState(info: VolumeInfo) = log("volumeState", info)
        fun notifyWebAppState(state: WebAppState) = log("webAppState", state)
        fun notifyPairRequire(result: ApiResult) = log("pairRequire", result)
    }

    /**
     * TVConnectionService hands one instance of this listener to every repository, allRepository
     * included. Device arguments are non-null except in notifyDeviceDisconnected.
     */
    interface ManagerListener {
        fun notifyAllowConnect(device: Device)
        fun notifyChannelFound(channel: TVApp)
        fun notifyConnectionFailed(message: String?)
        fun notifyDeviceConnected(deviceArg: Device)
        fun notifyDeviceDisconnected(device: Device?)
        fun notifyDeviceFound(deviceArg: Device)
        fun notifyIsTV(isTV: Boolean)
        fun notifyMediaPlayState(infoArg: StateInfo)
        fun notifyMediaSeeking(infoArg: SeekingInfo)
        fun notifyPairRequire(index: Int)
        fun notifyRemoteTV(ipAddress: String)
        fun notifyVolumeState(infoArg: VolumeInfo)
        fun notifyWifiConnecting(isWifi: Boolean)
    }

    /**
     * success has three states: true, false, or null when never set.
     */
    data class ApiResult(var success: Boolean? = null)

    data class MediaResult(var success: Boolean? = null)

    data class ConnectionError(
        var category: String? = null,
        var cause: String? = null,
        var device: Device? = null,
        var serviceType: String? = null,
    )

    /**
     * Both fields are required. services has the same Map<String, String> shape that
     * discoverDevices takes.
     */
    data class DeviceFilter(var type: String, var services: Map<String, String>)

    data class OpenAppRequest(var content: String? = null, var startTime: Number? = null)

    /**
     * id, name and iconURL must be passed explicitly, though each may be null. Only appType has a
     * default.
     */
    data class TVApp(var id: String?, var name: String?, var iconURL: String?, var appType: Int? = null)

    data class SendTextRequest(var text: String)

    data class PairKeyRequest(var key: String)

    data class VolumeRequest(var volume: Double?)

    data class FrameInfo(var frameUrl: String? = null)

    data class PlayMediaRequest(
        var url: String? = null,
        var mimeType: String? = null,
        var title: String? = null,
        var description: String? = null,
        var icon: String? = null,
        var loop: Boolean? = null,
        var inPlaylist: Boolean? = null,
    )

    /**
     * The three flags are independent, and any of them may be left null.
     */
    data class StateInfo(var isPlaying: Boolean? = null, var isFinish: Boolean? = null, var isLive: Boolean? = null)

    /** Times in milliseconds: the whole length, then the position. */
    data class SeekingInfo(var totalMilliSeconds: Long? = null, var position: Long? = null)

    data class VolumeInfo(var volume: Double? = null)

    data class WebAppState(var launched: Boolean? = null, var hasError: Boolean? = null)
}
