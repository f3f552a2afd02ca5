package contentremote

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/** The content service on the API rest client (AppComponent's contentApiProvider). */
interface ContentApi {
    /** The content at [url] (absolute, or relative to the rest client's base URL), as sent. */
    @GET
    suspend fun getContent(@Url url: String): Response<ResponseBody>
}
