package app.chat.thread

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.chat.messages.MessageThreadPagingSourceFactory
import app.ui.NavigationViewModel
import attachment.Attachment

class AttachmentsPagedViewModel(val datasourceFactory: MessageThreadPagingSourceFactory) :
    NavigationViewModel() {

        /**
         * Pages of 20. With placeholders off, the list only holds loaded items.
         */
        val pagedList: LiveData<PagedList<Attachment>> = datasourceFactory.toLiveData(
                Config(pageSize = 20, enablePlaceholders = false)
        )

        init {
            // Paging state streams and controls; only the paged list is exposed
            val sourceLiveData = datasourceFactory.sourceLiveData
            // switchMap re-subscribes whenever sourceLiveData emits a new paging source, so the
            // states follow the current source.
            val resourceState = Transformations.switchMap(sourceLiveData, ResourceStateMapper())
            val refreshState = Transformations.switchMap(sourceLiveData, RefreshStateMapper())
            val refresh = { datasourceFactory.refresh() }
            val retry = { datasourceFactory.retry() }
            val clearCoroutineJobs = { datasourceFactory.clearCoroutineJobs() }
        }

}
