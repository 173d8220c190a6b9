/*
 * Runs Bluetooth work only after the runtime permissions it needs are in place. On Android 12 and
 * later, onGranted is called immediately when both scan and connect permissions are already held;
 * otherwise the permissions are requested through the launcher.
 */
package co.garrebex.speakerconnect.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.core.content.ContextCompat

object PermissionUtil {
    fun checkPermissionBluetooth(
        context: Context,
        permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>?,
        onGranted: () -> Unit
    ) {
        // Below Android 12 no runtime permission is needed, so onGranted is called directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permissions = arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
            )
            checkPermission(permissions, context, permissionLauncher, onGranted)
        } else {
            onGranted.invoke()
        }
    }

    private fun checkPermission(
        permissions: Array<String>,
        context: Context,
        permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>?,
        onGranted: () -> Unit
    ) {
        // check permission
        val isGranted = permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

        if (isGranted) {
            onGranted.invoke()
        } else {
            // With a null launcher nothing happens and onGranted is not called. After a request,
            // what runs on grant is decided by the caller's launcher callback, not here.
            permissionLauncher?.launch(permissions)
        }
    }
}
