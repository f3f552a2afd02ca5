/*
 * Two suspending fetches, each returning its DTO wrapped in a Retrofit Response.
 */
package app.data

import dto.ClassInfoContentDTO
import dto.TeachersListDTO
import retrofit2.Response

interface DataSource {
    suspend fun fetchDetails(): Response<ClassInfoContentDTO>
    suspend fun fetchSummary(): Response<TeachersListDTO>
}
