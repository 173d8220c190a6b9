/*
 * Converts a Roku device's Connect SDK app list into one emission of Channel objects followed by
 * completion, and turns any failure into a ChannelListException.
 */
package co.garrebex.fluttv.service.roku

import android.util.Log
import co.garrebex.fluttv.community.Channel
import co.garrebex.fluttv.error.ChannelListException
import com.connectsdk.core.AppInfo
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.command.ServiceCommandError
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * List roku channel from roku device
 */
internal class ListChannelAppListListener(
    private val emitter: ObservableEmitter<List<Any>>,
    private val repository: RokuRepository,
) : Launcher.AppListListener {
    override fun onError(error: ServiceCommandError?) {
        Log.e("RokuRepository", "openChannel error: ${error?.message}")
        emitter.onError(ChannelListException())
    }

    override fun onSuccess(channels: MutableList<AppInfo>?) {
        Log.d("RokuRepository", "listChannel success: $channels")
        // A null or empty list still emits an empty list, so subscribers get exactly one value
        // before completion in both branches.
        if (channels.isNullOrEmpty()) {
            emitter.onNext(emptyList())
            emitter.onComplete()

        } else {
            emitter.onNext(
                channels.map { channelInfo ->
                    Log.d("RokuRepository", " channel: $channelInfo")
                    Channel(
                        channelInfo.id,
                        channelInfo.name,
                        "http://${repository.connectedDevice!!.ipAddress}:8060/query/icon/${channelInfo.id}"
                    )
                }
            )
            emitter.onComplete()
        }
    }
}
