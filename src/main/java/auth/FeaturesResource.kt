package auth

import app.data.repository.NetworkBoundResource
import com.branelor.auth.provider.repository.models.FeaturesDTO
import retrofit2.Response

/** The client's feature switches, read from the server on each collection (nothing is stored). */
class FeaturesResource(private val repository: AuthRepository) : NetworkBoundResource<FeaturesDTO, FeaturesDTO>() {
    override suspend fun fetchFromCloud(): Response<FeaturesDTO> = repository.api.getFeatures(repository.userId)

    override fun convertFromCloud(cloud: FeaturesDTO?): FeaturesDTO = cloud ?: FeaturesDTO()

    override fun convertFromDisk(disk: FeaturesDTO?): FeaturesDTO = disk ?: FeaturesDTO()

    override fun isPersistable(): Boolean = false
}
