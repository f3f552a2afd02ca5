/*
 * Invalidates the current PagedList's data source so paging reloads it. Does nothing when the
 * LiveData holds no list.
 */
package app.chat.messages

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.branelor.chat.ui.models.MessageUI

class RetryLambda(
    private val liveData : LiveData<PagedList<MessageUI>>
) : Function0<Unit> {
    override fun invoke() {
        liveData.value?.dataSource?.invalidate()
    }
}
