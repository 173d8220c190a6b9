package co.garrebex.speakerconnect.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.activity.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import logging.Logger

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Called when message is received.
     *
     * @param[remoteMessage] Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.tag(TAG)
        Logger.debug("From: ${remoteMessage.from}")

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Logger.tag(TAG)
            Logger.debug("Message data payload: ${remoteMessage.data}")
            // isLongRunningJob always returns true, so every data message enqueues a MyWorker and
            // handleNow is never reached from here.
            if (isLongRunningJob()) {
                // Long-running tasks go to WorkManager.
                scheduleJob()
            } else {
                handleNow()
            }
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Logger.tag(TAG)
            Logger.debug("Message Notification Body: ${it.body}")
            // A notification payload with no body shows nothing. The title always comes from the
            // fcm_message string, not from the message.
            it.body?.let { msgNotification -> sendNotification(msgNotification) }
        }
    }

    /**
     * Called when the FCM registration token is generated or updated.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")

        // sendRegistrationToServer only logs the token.
        sendRegistrationToServer(token)
    }

    /**
     * Schedule async work using WorkManager.
     */
    private fun scheduleJob() {
        val work = OneTimeWorkRequest.Builder(MyWorker::class.java).build()
        // Each call enqueues a new one-time request rather than unique work, so several data
        // messages give several separate worker runs.
        WorkManager.getInstance(this).beginWith(work).enqueue()
    }

    /**
     * Handle short-lived work directly.
     */
    private fun handleNow() {
        Log.d(TAG, "Short lived task is done.")
    }

    /**
     * Logs the new registration token.
     *
     * @param token The new token.
     */
    private fun sendRegistrationToServer(token: String?) {
        Log.d(TAG, "sendRegistrationTokenToServer($token)")
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private fun sendNotification(messageBody: String) {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP finishes any activities above an existing MainActivity, so tapping the
        // notification returns to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 0 and this bare intent match every earlier call, so the existing
        // PendingIntent is reused rather than a new one being created.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0, /* Request code */
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.fcm_message))
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Creating a channel whose ID already exists does not change its importance, so calling
        // this on every message is harmless.
        val channel = NotificationChannel(
            channelId,
            "Channel human readable title",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        notificationManager.createNotificationChannel(channel)

        // The fixed ID 0 means each new message replaces the previous notification instead of
        // adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

    /**
     * Determine if the work is long-running.
     *
     * @return always true, so data messages are always handed to WorkManager.
     */
    private fun isLongRunningJob(): Boolean {
        return true
    }

    companion object {

        private const val TAG = "MyFirebaseMsgService"
    }
}
