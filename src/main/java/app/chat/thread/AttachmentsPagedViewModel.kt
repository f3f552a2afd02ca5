/*
 * Exposes the paged attachment list of a message thread, built from the injected paging source
 * factory as LiveData with pages of 20 items and no placeholders.
 */
package app.chat.thread

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.chat.messages.MessageThreadPagingSourceFactory
import app.ui.NavigationViewModel
import app.attachments.model.Attachment2

class AttachmentsPagedViewModel(val datasourceFactory: MessageThreadPagingSourceFactory) :
    NavigationViewModel() {

        val dataSourceFactory get() = datasourceFactory

        val pagedList: LiveData<PagedList<Attachment2>> = datasourceFactory.toLiveData(
                Config(pageSize = 20, enablePlaceholders = false)
        )

        init {
            // Paging state streams and controls; only the paged list is exposed
            val sourceLiveData = datasourceFactory.sourceLiveData
            // switchMap follows whichever paging source the factory currently publishes, so these
            // streams re-point to the network and refresh state of each new source.
            val resourceState = sourceLiveData.switchMap(ResourceStateMapper()::apply)
            val refreshState = sourceLiveData.switchMap(RefreshStateMapper()::apply)
            val refresh = { datasourceFactory.refresh() }
            val retry = { datasourceFactory.retry() }
            val clearCoroutineJobs = { datasourceFactory.clearCoroutineJobs() }
        }

}
