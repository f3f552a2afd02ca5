package app.chat.messages

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.attachments.model.Attachment2
import messages.thread.MessagesThreadRepository

/**
 * Makes the paging source of the attachments of thread [chatThreadId]; [sourceLiveData] holds the
 * current one, so the screen follows its load states.
 */
class MessageThreadPagingSourceFactory(
    private val repository: MessagesThreadRepository
) : DataSource.Factory<Int, Attachment2>() {

    var chatThreadId: String = ""

    val sourceLiveData = MutableLiveData<MessageThreadPagingSource>()

    @Volatile
    private var current: MessageThreadPagingSource? = null

    override fun create(): DataSource<Int, Attachment2> =
        MessageThreadPagingSource(repository, chatThreadId).also {
            current = it
            sourceLiveData.postValue(it)
        }

    /** Loads the thread's attachments again from the first page. */
    fun refresh() {
        current?.invalidate()
    }

    fun retry() {
        current?.retry()
    }

    fun clearCoroutineJobs() {
        current?.clear()
    }
}
