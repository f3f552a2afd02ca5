package concurrency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The application-wide coroutine scope: work started here outlives screens and view models, and
 * one failed job does not cancel the others.
 */
class AppScope(taskDispatcher: TaskDispatcher) : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + taskDispatcher
}
