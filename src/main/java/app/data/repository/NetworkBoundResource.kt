package app.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import remote.RemoteOnlyResource
import resource.NetworkResult
import resource.Resource
import xt.a0_2

abstract class NetworkBoundResource<DomainType, DiskType, CloudType> {

    /**
     * A null disk flow gives convertFromDisk(null). first() throws on an empty flow.
     */
    private suspend fun loadData(): DomainType {
        val diskFlow = loadFromDisk()
        val disk = diskFlow?.first()
        return convertFromDisk(disk)
    }

    open suspend fun loadFromDisk(): Flow<DiskType?>? = null
    open suspend fun saveCallResult(cloud: DomainType) {}
    open suspend fun buildResultFlow(
        disk: Flow<DiskType?>?,
        responseBody: NetworkResult?,
    ): Flow<Any?> = flow(
        ProcessResponseLambda(
            outer = this,
            responseBody = responseBody,
            disk = disk,
        ),
    )
    abstract fun convertFromDisk(disk: DiskType?): DomainType
    abstract fun convertFromCloud(cloud: CloudType): DomainType

    /**
     * Loading is always emitted first. Disk is read again below, so loadFromDisk runs twice on
     * persistable resources.
     */
    val flow: Flow<Any?> = flow {
        emit(Resource.LoadingResource(loadData()))
        // Remote-only resources skip disk and shouldFetch, and pass a null disk flow.
        if (!isPersistable()) {
            emitAll(
                buildResultFlow(
                    disk = null,
                    responseBody = getNetworkResource(CloudFetchFallbackLambda(this@NetworkBoundResource)),
                ),
            )
            return@flow
        }
        val diskFlow = loadFromDisk()
        val disk = diskFlow?.first()
        // shouldFetch defaults to true, so the network is queried unless a subclass overrides it.
        if (!shouldFetch(disk)) {
            emitAll(buildResultFlow(disk = diskFlow, responseBody = null))
        } else {
            emitAll(
                buildResultFlow(
                    disk = diskFlow,
                    responseBody = getNetworkResource(CloudFetchLambda(this@NetworkBoundResource)),
                ),
            )
        }
    }

    open fun isPersistable(): Boolean = when (this) {
        is RemoteOnlyResource -> {
            false
        }

        else -> {
            true
        }
    }

    open fun shouldFetch(data: DiskType?): Boolean = true

    abstract suspend fun fetchFromCloud(): a0_2<CloudType>
}
