package common

import timber.log.Timber

/** A Timber tree that hands every log line to the sink. */
class LogSinkTree(private val sink: LogSink) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        sink.write(priority, tag, message, t)
    }
}
