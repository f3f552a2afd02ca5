/*
 * Builds a flow of resource states. It first emits a loading state holding the converted disk
 * value, then either calls the network or reuses disk data, and emits whatever buildResultFlow
 * yields. Subclasses supply both conversions and the cloud call. They may also override disk
 * loading, saving, the fetch policy and persistability. The top-level helpers run a Retrofit call
 * and map a success, an HTTP error or a thrown exception into an ApiResponse or a Resource value.
 */
package app.data.repository

import app.common.Logger
import com.branelor.data.Resource
import com.branelor.data.Resource.ErrorResource
import com.branelor.data.Resource.ResourceSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import model.ApiResponse
import model.ApiResponse.ApiError
import model.ApiResponse.ApiException
import model.ApiResponse.ApiSuccess
import org.json.JSONObject
import org.json.JSONTokener
import remote.RemoteOnlyResource
import retrofit2.Response

abstract class NetworkBoundResource<CloudType, DomainType> {

    /**
     * Only the first value of the disk flow is used. With no disk flow the value is null, so
     * convertFromDisk must accept null. first() throws if the flow completes without emitting.
     */
    private suspend fun loadData(): DomainType {
        val diskFlow = loadFromDisk()
        val disk = diskFlow?.first()
        return convertFromDisk(disk)
    }

    open fun loadFromDisk(): Flow<DomainType?>? = null
    open suspend fun saveCallResult(cloud: DomainType) {}
    @Suppress("UNCHECKED_CAST")
    open suspend fun buildResultFlow(
        disk: Flow<DomainType?>?,
        responseBody: ApiResponse<CloudType>?,
    ): Flow<Any?> = flow {
        // The unchecked cast erases both type parameters so the shared response handler can take
        // any resource. Its output is emitted into this flow builder.
        ProcessResponseLambda(
            this@NetworkBoundResource as NetworkBoundResource<Any?, Any?>,
            responseBody,
            disk,
        ).invokeSuspend(this)
    }
    abstract fun convertFromDisk(disk: DomainType?): DomainType
    abstract fun convertFromCloud(cloud: CloudType?): DomainType

    @Suppress("UNCHECKED_CAST")
    val flow: Flow<Resource<DomainType>> = flow<Any?> {
        emit(Resource.LoadingResource(loadData()))
        // Non-persistable resources skip the disk and shouldFetch and always call the network.
        if (!isPersistable()) {
            emitAll(
                buildResultFlow(
                    disk = null,
                    responseBody = getNetworkResource(CloudFetchFallbackLambda(this@NetworkBoundResource)),
                ),
            )
            return@flow
        }
        // loadFromDisk is called again here, separately from loadData. The new flow's first value
        // decides shouldFetch, and the flow itself is passed on to buildResultFlow.
        val diskFlow = loadFromDisk()
        val disk = diskFlow?.first()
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
    } as Flow<Resource<DomainType>>

    /**
     * Resources implementing RemoteOnlyResource default to non-persistable.
     */
    open fun isPersistable(): Boolean = when (this) {
        is RemoteOnlyResource -> {
            false
        }

        else -> {
            true
        }
    }

    /**
     * The default fetches even when disk data exists.
     */
    open fun shouldFetch(data: DomainType?): Boolean = true

    abstract suspend fun fetchFromCloud(): Response<CloudType>
}

// Runs the call and maps its outcome to an ApiResponse.
suspend fun <R> getNetworkResource(call: suspend () -> Response<R>): ApiResponse<R> {
    try {
        val response = call()
        val r = response.body()
        return if (response.isSuccessful) {
            ApiSuccess(r)
        } else {
            /**
             * trying to handle error json object
             */
            var errorObject = (response.errorBody()?.charStream()?.readText() ?: "").let { if (it.isBlank()) null else JSONTokener(it).nextValue() }
            if (errorObject is JSONObject && errorObject.has("error"))
                ApiError(r, response.raw().code, errorObject.get("error").toString())
            else
                ApiError(r, response.raw().code, response.message())
        }
    } catch (e: Exception) {
        // Any exception from the call or the JSON parsing becomes ApiException, carrying its
        // message or empty text.
        Logger.d(e.message.toString())
        return ApiException(e.message ?: "")
    }
}

suspend fun <R> getResource(call: suspend () -> Response<R>):  Resource<R> {
    // Like getNetworkResource, but it returns a Resource. A successful null body passes through
    // the unchecked cast, and errors keep the body, the raw message and the code. Exceptions give
    // null data and a fixed code.
    try {
        val response = call()
        val r = response.body()
        return if (response.isSuccessful) {
            ResourceSuccess(r as R)
        } else {
            ErrorResource(r , response.raw().message , response.raw().code)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return ErrorResource(null , e.message ?: "" , 99999)
    }
}
