/*
 * When run, enqueues a two-step WorkManager chain: a one-time daily request built from the
 * preference service, then the system log upload request.
 */
package nl.telnetro.thetford.logs

import android.content.Context
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import nl.telnetro.thetford.data.persistence.PreferenceService
import nl.telnetro.thetford.util.createOneTimeDailyWorkRequest
import nl.telnetro.thetford.util.createSystemLogRequest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UglyDailyWorker(private val context: Context, params: WorkerParameters) :
    Worker(context, params), KoinComponent {

    private val preferences: PreferenceService by inject()

    override fun doWork(): Result {

        // The log request runs only after the first succeeds; success is returned as soon as the
        // chain is enqueued, without waiting for either step.
        WorkManager.getInstance(context).beginWith(createOneTimeDailyWorkRequest(preferences))
            .then(createSystemLogRequest())
            .enqueue()

        return Result.success()
    }
}
