/*
 * Opens system Bluetooth screens through intents: the enable prompt, a request to disable and the
 * Bluetooth settings page. Each call catches any exception from starting the activity and logs it
 * with Timber without rethrowing, so callers get no sign of failure.
 */
package co.garrebex.speakerconnect.util

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.provider.Settings

import timber.log.Timber

object BluetoothUtil {
    private const val TAG = "BluetoothUtil"
    fun enableBluetooth(activity: Activity) {
        try {
            activity.startActivity(
                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            )
        } catch (e: Exception) {
            // Timber.tag applies only to the next log call, so it has to come right before
            // Timber.e.
            Timber.tag(TAG)
            Timber.e(e)
        }
    }

    fun disableBluetooth(context: Context) {
        try {
            // The disable request action is not part of the public SDK, so it is spelled out
            context.startActivity(Intent("android.bluetooth.adapter.action.REQUEST_DISABLE"))
        } catch (e: java.lang.Exception) {
            Timber.tag(TAG)
            Timber.e(e)
        }
    }

    fun openBluetoothSettings(activity: Activity) {
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
            activity.startActivity(intent)
        } catch (e: java.lang.Exception) {
            Timber.tag(TAG)
            Timber.e(e)
        }
    }
}
