/*
 * Runs the job that MyFirebaseMessagingService enqueues through WorkManager for each data message;
 * doWork only logs one debug line under its tag and returns success, so WorkManager records the
 * work as finished.
 */
package co.garrebex.speakerconnect.notification

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import logging.Logger

class MyWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    companion object {

        private const val TAG = "MyWorker"
    }

    override fun doWork(): ListenableWorker.Result {
        // Indicate whether the work finished successfully with the Result
        Logger.tag(TAG)
        Logger.debug("Performing long running task in scheduled job")

        return ListenableWorker.Result.success()
    }
}
