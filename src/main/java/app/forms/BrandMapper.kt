/*
 * Fetches one brand by brandId through the API in FormsDependencies and maps the response to a
 * Brand that is reported as not persistable.
 */
package app.forms

import app.data.repository.NetworkBoundResource
import com.branelor.media.forms_v2.provider.repository.models.BrandResponseDTO

class BrandMapper(
    private val dependencies: FormsDependencies,
    private val brandId: String
) : NetworkBoundResource<BrandResponseDTO, Brand>() {
    override fun isPersistable(): Boolean = false

    override fun convertFromCloud(
        cloudData: BrandResponseDTO?
    ): Brand {
        // A null response, or any null field, becomes an empty string or false, so a Brand is
        // always returned.
        return Brand(
            brand_id = cloudData?.id ?: "",
            name = cloudData?.name ?: "",
            logoWithName = cloudData?.logoWithName ?: false,
            linkColor = cloudData?.linkColor ?: "",
            primaryColor = cloudData?.primaryColor ?: "",
            logo = cloudData?.logo ?: "",
        )
    }

    override suspend fun fetchFromCloud() = dependencies.api.fetchBrand(brandId)
    override fun convertFromDisk(diskData: Brand?) = Brand()
}
