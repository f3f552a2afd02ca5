/*
 * Turns a network response and an optional local flow into Resource values sent to the collector.
 * A successful response is converted and saved, then each local value, or the converted body when
 * there is no local flow, is emitted as success. With no response, local values are emitted as
 * success; any other case emits one error carrying the best data found.
 */
package app.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import model.ApiResponse
import model.ApiResponse.ApiSuccess
import com.branelor.data.Resource.ErrorResource
import com.branelor.data.Resource.ResourceSuccess
import com.branelor.app.extensions.orZero

class ProcessResponseLambda(private val mapper: NetworkBoundResource<Any?, Any?>,
                            private val resource: ApiResponse<*>?,
                            private val localSource: Flow<*>?) {
    suspend fun invokeSuspend(collector: FlowCollector<Any?>) {
        when {
            resource is ApiSuccess -> {
                mapper.saveCallResult(mapper.convertFromCloud(resource.body()))
                if (localSource != null) {
                    localSource.collect(ResponseMapCollector(collector, mapper))
                } else {
                    collector.emit(ResourceSuccess(mapper.convertFromCloud(resource.body())))
                }
            }
            resource == null && localSource != null -> localSource.collect(ResultMapCollector(collector, mapper))
            else -> {
                var data =
                    if (resource?.body() == null) null else mapper.convertFromCloud(resource?.body()!!)
                if (data == null)
                    // Only when the body is absent or converts to null does it wait for the first
                    // local value; without a local flow, null is passed to the disk conversion.
                    data = mapper.convertFromDisk(localSource?.first())
                collector.emit(
                    ErrorResource(
                        data,
                        resource?.message() ?: "",
                        resource?.code().orZero()
                    )
                )
            }
        }
    }
}
