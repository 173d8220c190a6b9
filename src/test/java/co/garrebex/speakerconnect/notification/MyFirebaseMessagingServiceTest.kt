/*
 * Feeds two hand-built pushes straight to the app's Firebase messaging service, under Robolectric
 * with the real Application. A notification push must post one notification with the push body and
 * the app's own title. A data push must lead to one MyWorker run that ends SUCCEEDED, with no
 * further notification. The worker is found by its class name, which WorkManager adds as a tag to
 * each request.
 */
package co.garrebex.speakerconnect.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.work.WorkInfo
import androidx.work.WorkManager
import co.garrebex.speakerconnect.AppProcessRunner
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.di.RendererOnThisMachine
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Pushes to the running app, whose process start (the manifest's start-up provider) starts WorkManager. */
@RunWith(AppProcessRunner::class)
@Config(application = SpeakerConnectApplication::class)
class MyFirebaseMessagingServiceTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun webStandIn() = RendererOnThisMachine.webStandIn()
    }

    private val app = RuntimeEnvironment.getApplication()

    /** A notification push is shown; a data push runs MyWorker. */
    @Test
    fun showsNotificationsAndHandsDataToTheWorker() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        println("DBG process=" + android.app.Application.getProcessName() + " appinfo=" + app.applicationInfo.processName)
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

        // The gcm.n. keys make this a notification message whose body is the text asserted below.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "sender")
            putString("gcm.n.e", "1")
            putString("gcm.n.body", "New charts are in")
        }))
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, shown.size)
        assertEquals("New charts are in", shadowOf(shown[0]).contentText)
        // The push carries no title, so the title asserted is the app's fcm_message string.
        assertEquals(app.getString(co.garrebex.speakerconnect.R.string.fcm_message), shadowOf(shown[0]).contentTitle)

        // This push has no gcm.n. keys, only data, so nothing is shown and the data goes to the
        // worker.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "sender")
            putString("action", "refresh")
        }))
        // WorkManager runs the worker on its own threads.
        val until = System.currentTimeMillis() + 10_000
        var work = WorkManager.getInstance(app).getWorkInfosByTag(MyWorker::class.java.name).get()
        // Each pass idles the main looper so tasks posted there run. After ten seconds the loop
        // stops, and the assertion below then fails.
        while (work.map { it.state } != listOf(WorkInfo.State.SUCCEEDED) && System.currentTimeMillis() < until) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(50)
            work = WorkManager.getInstance(app).getWorkInfosByTag(MyWorker::class.java.name).get()
        }
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), work.map { it.state })
        // There is still one notification, so the data push added none.
        assertEquals(1, shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.size)
    }
}
