/*
 * Bridges the plugin's ConnectSDK calls to a single TVConnectionService. Its Rx streams run on the
 * IO or single scheduler, and results come back on the Android main thread. Construction
 * subscribes to a device stream that creates the service, so connectionService is set once the
 * constructor returns. Discovery results, connection outcomes, disconnects and app lists are
 * relayed to the Flutter-side Community.Api, to an optional ManagerListener, or to both.
 * setManagerListener also starts watching Wi-Fi state, and onDestroy stops that and tears the
 * service down. Keys, volume, text and similar commands go straight to the service, with no
 * subscription here.
 */
package co.garrebex.fluttv.community

import android.content.Context
import androidx.lifecycle.Observer

import co.garrebex.fluttv.ConnectSDK
import co.garrebex.fluttv.error.DeviceDisconnectedException
import co.garrebex.fluttv.networkhandler.ConnectionLiveData
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.fluttv.service.TVConnectionService
import co.garrebex.fluttv.service.roku.data.MediaRoku
import co.garrebex.fluttv.storage.MLConnectSDKStorage

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

import org.json.JSONObject
import timber.log.Timber

class ConnectSdkImp(private val context: Context) : ConnectSDK {

    /**
     * Null until setManagerListener runs. Until then, every notification meant for the listener is
     * dropped because of the safe calls.
     */
    private var managerListener: Community.ManagerListener? = null

    /**
     * Created only by setManagerListener, so no Wi-Fi updates are observed before a listener is
     * set.
     */
    private var connectionLiveData: ConnectionLiveData? = null

    /**
     * Reads managerListener on each change rather than capturing it, so a replaced listener gets
     * later updates.
     */
    private val wifiObserver = Observer<Boolean> { isConnected ->
        managerListener?.notifyWifiConnecting(isConnected)
    }

    // The connection service is created from the emitter once the observable is subscribed.
    private val deviceObservable = Observable.create<Pair<Device, Throwable?>> {
        // Timber.tag applies only to the next log call on the thread, which is why the tag is set
        // again before each log line in this class.
        Timber.tag("PluginHandler")
        Timber.d("created deviceObservable")
        // The service keeps the emitter and pushes (device, error) pairs through it. Only a
        // DeviceDisconnectedException is forwarded, to Flutter and the listener; other pairs are
        // only logged.
        connectionService = TVConnectionService(it)
        // The context is given to the service before the storage singleton is set up, all inside
        // the subscription that runs during construction.
        connectionService.initContext(context)
        MLConnectSDKStorage.getInstance().setup(context)
    }.subscribeBy(
        onError = { throwable: Throwable ->
            Timber.e("deviceObservable onError: ${throwable.message} - thread: ${Thread.currentThread().name}")
        },
        onComplete = {
            Timber.d("deviceObservable onComplete")
        },
        onNext = { (device, exception) ->
            Timber.tag("PluginHandler")
            Timber.i("deviceObservable onNext: device: $device, exception: $exception")
            if (exception is DeviceDisconnectedException) {
                Timber.tag("PluginHandler")
                Timber.i("deviceObservable device disconnected: device: ${device.name}")
                // Unlike a successful connect, a disconnect reported by the service reaches both
                // Flutter and the listener.
                flutterApi.notifyDeviceDisconnected(device)
                managerListener?.notifyDeviceDisconnected(device)
            }
        },
    )

    /**
     * Flutter receives disconnects, connection failures, found apps and media-loading results.
     * Found devices and successful connections go only to the listener.
     */
    private val flutterApi = Community.Api()

    /**
     * Assigned in the create block above. subscribeBy there has no subscribeOn, so the block runs
     * synchronously while the class is being built.
     */
    private lateinit var connectionService: TVConnectionService

    override fun discover(filter: Community.DeviceFilter) {
        // An unknown filter type falls back to DeviceType.NONE rather than failing.
        val deviceType =
            DeviceType.values().find { it.type == filter.type } ?: DeviceType.NONE
        if (deviceType == DeviceType.ALL) {
            // Only the ALL filter needs every repository prepared before discovery starts.
            connectionService.initAllRepositoryContext(context)
        }
        // Despite its name, this is the scheduled Observable. The subscription is made below, and
        // each device it emits is passed to notifyDeviceFound.
        val disposable =
            connectionService.discoverDevices(deviceType, filter.services)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        // An error is logged twice, once here and again in onError, before the stream ends.
        disposable.doOnError {
            Timber.tag("PluginHandler")
            Timber.e("doOnError error: ${it.message} - thread: ${Thread.currentThread().name}")
        }.subscribeBy(onError = { throwable: Throwable ->
            Timber.tag("PluginHandler")
            Timber.e("subscribeBy error: ${throwable.message} - thread: ${Thread.currentThread().name}")
        }, onComplete = {
            Timber.tag("PluginHandler")
            Timber.e("onComplete")
        }, onNext = { device: Device ->
            Timber.tag("PluginHandler")
            Timber.i("onDeviceAdded: detected device: $device")
            managerListener?.notifyDeviceFound(device)
        })

    }

    override fun stopDiscover() {
        connectionService.stopDiscover()
    }

    /**
     * The returned ApiResult(true) only means the attempt was started. The real outcome arrives
     * later through the notify callbacks, because both streams run asynchronously.
     */
    override fun connect(device: Device): Community.ApiResult {
        Timber.tag("FluttvPlugin")
        Timber.e("device: $device")
        when (device.deviceType) {
            DeviceType.FIRETV -> {
                // Fire TV needs the ADB connect to complete first. connectDevice is subscribed
                // only in onComplete, so a failed ADB step reports a connection failure without
                // trying to connect.
                connectionService.sendAdbConnect(device).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = {
                        flutterApi.notifyConnectionFailed(Community.ApiResult(false))
                        managerListener?.notifyConnectionFailed(it.message)
                    }, onComplete = {
                        connectionService
                            .connectDevice(device)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeBy(onError = {
                                flutterApi.notifyConnectionFailed(Community.ApiResult(false))
                                managerListener?.notifyConnectionFailed(it.message)
                            }, onSuccess = {
                                Timber.tag("PluginHandler")
                                Timber.i("connectDevice: connected to device: $device, success: $it")
                                managerListener?.notifyDeviceConnected(device)
                            })
                    })

            }
            else -> connectionService.connectDevice(device).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    flutterApi.notifyConnectionFailed(Community.ApiResult(false))
                    managerListener?.notifyConnectionFailed(it.message)
                }, onSuccess = {
                    Timber.tag("PluginHandler")
                    Timber.i("connectDevice: connected to device: $device, success: $it")
                    managerListener?.notifyDeviceConnected(device)
                })
        }

        return Community.ApiResult(true)
    }

    /**
     * Errors are only logged. Flutter and the listener hear of the disconnect only when
     * disconnectDevice succeeds.
     */
    override fun disconnect(device: Device) {
        Timber.tag("FluttvPlugin")
        Timber.e("arg: $device")
        connectionService.disconnectDevice(device).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.tag("PluginHandler")
                    Timber.e("error: ${it.message}")
                },
                onSuccess = {
                    Timber.tag("PluginHandler")
                    Timber.i("disconnectDevice: connected to device: $device, success: $it")
                    flutterApi.notifyDeviceDisconnected(device)
                    managerListener?.notifyDeviceDisconnected(device)
                },
            )
    }

    override fun openYoutube(arg: Community.OpenAppRequest?) {
        // With a null request, an empty id and a start time of 0 are sent. The start time is
        // converted to Float for the service.
        connectionService.openYoutube(arg?.content ?: "", arg?.startTime?.toFloat() ?: 0f)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribeBy(onError = {}, onComplete = {}, onNext = {})
    }

    override fun openBrowser(request: Community.OpenAppRequest?) {
        // With a null request or content, the browser is opened on "google.com".
        connectionService.openBrowser(request?.content ?: "google.com").subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {}, onComplete = {}, onNext = {})
    }

    override fun openNetflix(arg: Community.OpenAppRequest?) {
        connectionService.openNetflix(arg?.content ?: "").subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {}, onComplete = {}, onNext = {})
    }


    /**
     * The parentheses join both openChannel overloads into one stream, so a single scheduler and
     * subscription chain serves either case.
     */
    override fun openApp(arg: Community.TVApp) {
        (arg.appType?.let {
            // The two-argument overload is used only when appType is set. Otherwise the channel is
            // opened by id alone.
            connectionService.openChannel(arg.id ?: "", it)
        } ?: connectionService.openChannel(arg.id ?: ""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {}, onComplete = {}, onNext = {})
    }

    override fun listApp() {
        Timber.tag("PluginHandler")
        Timber.i("received signal listApp")
        // Each emission is a list of mixed items. Channel and String items are reported, and any
        // other type is skipped because the when has no else.
        connectionService.listChannel()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.tag("PluginHandler")
                    Timber.e("error: ${it.message}")
                },
                onComplete = {},
                onNext = { ts: List<Any> ->
                    ts.forEach { t ->
                        Timber.tag("PluginHandler")
                        Timber.d("Channel: %s", t)
                        when (t) {
                            is Channel -> {
                                // toTVApp is called separately for Flutter and for the listener,
                                // so each gets its own converted object.
                                flutterApi.notifyAppFound(t.toTVApp())
                                managerListener?.notifyChannelFound(t.toTVApp())
                            }
                            is String -> {
                                // The id follows the last '=' (the path before it may hold '='),
                                // the name follows the last '.'
                                val id = t.substring(t.lastIndexOf("=") + 1)
                                // If there is no '=' or '.', lastIndexOf returns -1, so id or name
                                // becomes the whole string. For "a=b.c", id is "b.c" and name is
                                // "c".
                                val name = t.substring(t.lastIndexOf(".") + 1)
                                val tvApp = Community.TVApp(id, name, "")
                                flutterApi.notifyAppFound(tvApp)
                                managerListener?.notifyChannelFound(tvApp)
                            }
                        }
                    }

                },
            )
    }

    override fun closeMedia() {
        // Media commands keep the order they are called in: a close called before a play must not
        // reach the device after it.
        connectionService.closeMedia().subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = {
                // do nothing
            }, onComplete = {
                // do nothing
            }, onNext = {
                // do nothing
            })
    }

    override fun setVolume(request: Community.VolumeRequest) {
        // The volume is required: a null value throws NullPointerException here before anything is
        // sent.
        connectionService.setVolume(request.volume!!.toFloat())
    }

    override fun postCommand(command: Command) {
        connectionService.postCommand(command)
    }

    override fun keyHold(command: Command) {
        connectionService.keyHold(command)
    }

    override fun keyRelease(command: Command) {
        connectionService.keyRelease(command)
    }

    override fun sendFrameData(arg: Community.FrameInfo?) {
        // Builds a message such as {"type":"iframe","url":"..."}. If arg or frameUrl is null,
        // org.json's put with a null value leaves no url key, so only {"type":"iframe"} is sent.
        val jsonObject = JSONObject()
        jsonObject.put("type", "iframe")
        jsonObject.put("url", arg?.frameUrl)
        connectionService.sendData(jsonObject.toString())
    }

    override fun openHulu(request: Community.OpenAppRequest?) {
        // A null request sends an empty content string. Results and errors are ignored.
        connectionService.openHulu(request?.content ?: "").observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribeBy(onError = {}, onComplete = {}, onNext = {})
    }

    override fun sendPairKey(request: Community.PairKeyRequest) {
        Timber.tag("FluttvPlugin")
        Timber.e("send argument key")
        val key = request.key
        connectionService.sendPairKey(key)
    }

    override fun playPauseMedia() {
        // call api to play, pause
        connectionService.playPauseMedia()
    }

    override fun seek(request: Community.SeekingInfo) {
        // A null position sends nothing. Otherwise the value is converted to Long before seeking.
        request.position?.toLong()?.let {
            connectionService.seek(it)
        }
    }

    override fun connectBroadcast(arg: Community.OpenAppRequest?) {
        // The content is passed on even when it or the request is null.
        connectionService.connectBroadcast(arg?.content)
    }

    override fun sendText(arg: Community.SendTextRequest) {
        connectionService.sendText(arg.text)
    }

    override fun postCommandSocket(command: SocketCommand) {
        connectionService.postSocketCommand(command)
    }

    fun isSupportBrowser(deviceType: String) =
        connectionService.isSupportBrowser(deviceType)

    override fun setManagerListener(listener: Community.ManagerListener) {
        this.managerListener = listener
        // The service gets the same listener, so it can notify it directly as well as through this
        // class.
        connectionService.setManagerListener(listener)

        // observeForever is not bound to a lifecycle, so the one observer moves to a new live data,
        // which posts the current state, and is removed in onDestroy. The observer reads the
        // field, so it reaches whichever listener is current.
        connectionLiveData?.removeObserver(wifiObserver)
        connectionLiveData = ConnectionLiveData(context).also { it.observeForever(wifiObserver) }

    }

    override fun playMedia(mediaRoku: MediaRoku?) {
        // A null MediaRoku is ignored without any callback.
        mediaRoku?.let { connectionService.playMedia(it) }
    }

    fun displayImage(
        url: String,
        mineType: String,
    ) = connectionService.displayImage(url, mineType)

    /**
     * Removes the observer added in setManagerListener, since observeForever would otherwise keep
     * this instance referenced, and then tears down the service.
     */
    fun onDestroy() {
        connectionLiveData?.removeObserver(wifiObserver)
        connectionLiveData = null
        connectionService.onDestroy()
    }

    fun stopBroadcast() {
        connectionService.stopBroadcast()
    }

    /**
     * Runs on Schedulers.single like closeMedia, so the two commands reach the service in the
     * order they were called.
     */
    override fun playMedia(request: Community.PlayMediaRequest) {
        // Every field except inPlaylist and icon (none is sent as "") is required. A null among
        // them throws NullPointerException before playback starts.
        val disposable = connectionService.playMedia(
            request.url!!,
            request.mimeType!!,
            request.title!!,
            request.description!!,
            request.icon ?: "",
            request.loop!!,
            request.inPlaylist,
        ).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())

        // Flutter hears MediaResult(true) only when the stream completes, and MediaResult(false)
        // on any error. Items emitted along the way are ignored.
        disposable.subscribeBy(onError = {
            Timber.tag("PluginHandler")
            Timber.i("playMedia error:  ${it.message}")
            flutterApi.notifyMediaLoading(Community.MediaResult(false))
        }, onComplete = {
            flutterApi.notifyMediaLoading(Community.MediaResult(true))
        }, onNext = {})
    }
}
