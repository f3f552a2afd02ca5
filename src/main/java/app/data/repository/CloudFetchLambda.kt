/*
 * Wraps a resource's fetchFromCloud as a suspend function for the persistable fetch path.
 */
package app.data.repository

import retrofit2.Response

class CloudFetchLambda<T>(
    private val outer: NetworkBoundResource<T, *>,
) : suspend () -> Response<T> {
    override suspend fun invoke(): Response<T> =
        with(outer) { fetchFromCloud() }
}
