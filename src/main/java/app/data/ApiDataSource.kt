/*
 * Forwards both fetches unchanged to the injected ApiService.
 */
package app.data

import ce.ApiService

class ApiDataSource(val api: ApiService) : DataSource {
    override suspend fun fetchDetails() = api.fetchDetails()

    override suspend fun fetchSummary() = api.fetchSummary()
}
