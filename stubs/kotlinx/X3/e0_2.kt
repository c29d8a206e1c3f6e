/*
 * Stand-in for the kotlinx.coroutines internal whose k(Throwable) a coroutine's failure is handed to
 * (its real class can't be told from its one caller): k fails the job it stands for with the cause.
 */
package X3

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

class e0_2(@JvmField val job: CompletableJob = Job()) {
    fun k(cause: Throwable) {
        job.completeExceptionally(cause)
    }
}
