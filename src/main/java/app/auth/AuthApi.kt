/*
 * Declares the Retrofit endpoints of the auth service: token issue and refresh, per-client
 * subscriptions, mobile settings and features, device registration and removal, terms of use, and
 * password reset. Each suspend function returns the raw Retrofit Response, so callers check the
 * status and body themselves. In this code the NetworkBoundResource subclasses and the getResource
 * wrapper do that. Relative paths resolve against the base URL of the Retrofit instance that
 * builds this interface.
 */
package app.auth

import com.branelor.auth.provider.repository.models.AuthTokenDTO
import com.branelor.auth.provider.repository.models.FeaturesDTO
import com.branelor.auth.provider.repository.models.LoginUserDTO
import com.branelor.auth.provider.repository.models.MobileSettingsDTO
import com.branelor.auth.provider.repository.models.RecordDeviceBody
import com.branelor.auth.provider.repository.models.RefreshTokenDTO
import com.branelor.auth.provider.repository.models.SubscriptionDTO
import com.branelor.auth.provider.repository.models.TermsOfUseDTO
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface AuthApi {

    /**
     * Login and refresh both post to the same token path, and only the body type differs between
     * them.
     */
    @POST("oauth/token")
    suspend fun login(
        @Body body: LoginUserDTO
    ): Response<AuthTokenDTO>

    @POST("oauth/token")
    suspend fun refreshToken(
        @Body body: RefreshTokenDTO
    ): Response<AuthTokenDTO>

    /**
     * Retrofit throws when a path value is null, so callers must pass a real clientId even though
     * the type allows null.
     */
    @GET("api/v1/clients/{clientId}/subscriptions")
    suspend fun getSubscriptions(@Path("clientId") clientId: Int?): Response<SubscriptionDTO>

    /**
     * This is the only endpoint here that takes an explicit Authorization header, so the caller
     * supplies the full value, for example "Bearer abc".
     */
    @GET("api/v1/clients/{clientId}/mobile_settings")
    suspend fun getMobileSettings(
        @Header("Authorization") token: String,
        @Path("clientId") clientId: Int?
    ): Response<MobileSettingsDTO>

    @POST("api/v1/users/{user_id}/record_device")
    suspend fun recordDevice(
        @Path("user_id") userId: String,
        @Body body: RecordDeviceBody
    ): Response<Any>

    @DELETE("api/v1/users/{user_id}/device_tokens/{token_id}")
    suspend fun deleteDeviceToken(
        @Path("user_id") userId: String,
        @Path("token_id") token: String
    ) : Response<Any>

    @GET("api/v1/clients/{clientId}/features")
    suspend fun getFeatures(@Path("clientId") clientId: Int?): Response<FeaturesDTO>

    @GET("api/v1/terms_of_use")
    suspend fun getTermsOfUse(): Response<TermsOfUseDTO>

    @POST("api/v1/users/{user_id}/accept_terms_of_use")
    suspend fun acceptTermsOfUse(
        @Path("user_id") userId: String
    ): Response<Any>

    /**
     * Each MultipartBody.Part in the list becomes one part of a single multipart request body.
     */
    @Multipart
    @POST("users/password")
    suspend fun resetPassword(
        @Part resetPasswordParts: List<MultipartBody.Part>
    ): Response<ResponseBody?>
}
