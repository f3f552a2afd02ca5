package app.data.repository

import kotlinx.coroutines.flow.FlowCollector
import com.branelor.data.Resource.ResourceSuccess

// Wraps every value read from the local source in a successful Resource.
class ResultMapCollector<T>(private val downstream: FlowCollector<Any?>, private val mapper : NetworkBoundResource<Any?, Any?>) : FlowCollector<T> {

    override suspend fun emit(
        value: T
    ) {
        // This path serves disk data when no network response exists, so local values never become
        // errors.
        downstream.emit(ResourceSuccess(mapper.convertFromDisk(value)))
    }

}
