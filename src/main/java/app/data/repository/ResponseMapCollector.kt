package app.data.repository

import kotlinx.coroutines.flow.FlowCollector
import com.branelor.data.Resource.ResourceSuccess

// Wraps every value read from the local source in a successful Resource.
class ResponseMapCollector<T>(private val downstream: FlowCollector<Any?>, private val mapper : NetworkBoundResource<Any?, Any?>) : FlowCollector<T> {

    override suspend fun emit(
        value: T
    ) {
        // Each emitted disk value is converted on its own, so every later local update reaches
        // downstream.
        downstream.emit(ResourceSuccess(mapper.convertFromDisk(value)))
    }

}
