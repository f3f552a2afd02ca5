package chatdata

import com.branelor.data.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import messages.thread.MessagesThreadRepository
import kotlin.coroutines.Continuation

/**
 * Sends the report of message [messageId] (free text [reason], reason type [reasonType]) and emits
 * the server's answer: the body of the flow that the report screen's submit button collects.
 */
class ReportMessageRequest(
    private val repository: MessagesThreadRepository,
    private val messageId: String,
    private val reason: String,
    private val reasonType: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (FlowCollector<Resource<Boolean>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Resource<Boolean>>) {
        collector.emitAll(repository.reportMessage(messageId, reason, reasonType))
    }
}
