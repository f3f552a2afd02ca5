package app.data

import dto.ClassInfoContentDTO
import dto.TeachersListDTO
import xt.a0_2

/**
 * Both calls suspend; each result comes back wrapped in a0_2.
 */
interface DataSource {
    suspend fun fetchDetails(): a0_2<ClassInfoContentDTO>
    suspend fun fetchSummary(): a0_2<TeachersListDTO>
}
