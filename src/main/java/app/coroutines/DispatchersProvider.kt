package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers, in one place so that tests can replace them. */
open class DispatchersProvider {
    open val main: CoroutineDispatcher get() = Dispatchers.Main
    open val io: CoroutineDispatcher get() = Dispatchers.IO
    open val default: CoroutineDispatcher get() = Dispatchers.Default
}
