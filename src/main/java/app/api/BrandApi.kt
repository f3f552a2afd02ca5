/*
 * Retrofit API for one form brand; fetchBrand puts the id into the path and returns the whole
 * Response, so the caller checks status and body.
 */
package app.api

import com.branelor.media.forms_v2.provider.repository.models.BrandResponseDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The form brands (colours and logo). */
interface BrandApi {
    @GET("v1/brands/{brand_id}")
    suspend fun fetchBrand(@Path("brand_id") brandId: String): Response<BrandResponseDTO>
}
