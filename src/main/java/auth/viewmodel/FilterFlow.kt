/*
 * Wraps a token-resource flow so collectors see only finished results: each upstream value is
 * checked in order and forwarded unless it is a loading state, so errors still pass through.
 */
package auth.viewmodel

import app.settings.models.AuthTokenInfo
import com.branelor.data.Resource as Resource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper that filters out [Resource2.LoadingResource] emissions.
 */
class FilterFlow(
    private val source: Flow<Resource2<AuthTokenInfo>>
) : Flow<Resource2<AuthTokenInfo>> {
    override suspend fun collect(collector: FlowCollector<Resource2<AuthTokenInfo>>) {
        source.collect { resource: Resource2<AuthTokenInfo> ->
            if (resource !is Resource2.LoadingResource<*>) collector.emit(resource)
        }
    }
}
