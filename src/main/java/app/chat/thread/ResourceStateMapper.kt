/*
 * Selects the networkState stream of a paging source, which the paged view model maps into its
 * resource state.
 */
package app.chat.thread

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import app.chat.messages.MessageThreadPagingSource

class ResourceStateMapper : Function<MessageThreadPagingSource, LiveData<ResourceState>>
{
    override fun apply(input: MessageThreadPagingSource): LiveData<ResourceState> = input.networkState
}
