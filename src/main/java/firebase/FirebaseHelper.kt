package firebase

import android.app.Application
import com.google.firebase.FirebaseApp

// Starts Firebase for the app, so Analytics and Messaging find their default app
object FirebaseHelper {
    fun init(application: Application) {
        FirebaseApp.initializeApp(application)
    }
}
