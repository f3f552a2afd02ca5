package repository

import app.data.repository.NetworkBoundResource
import content.ContentRepository
import okhttp3.ResponseBody
import remote.RemoteOnlyResource
import retrofit2.Response

/** One load of the content at [url]: loading, then its text or the error; nothing is stored. */
class ContentRequest(private val repository: ContentRepository, private val url: String) :
    NetworkBoundResource<ResponseBody, String?>(), RemoteOnlyResource {

    override fun convertFromDisk(disk: String?): String? = disk

    // Read through a peek: the body is converted twice (saved, then emitted) and must not be used up.
    override fun convertFromCloud(cloud: ResponseBody?): String? = cloud?.source()?.peek()?.readUtf8()

    override suspend fun fetchFromCloud(): Response<ResponseBody> = repository.api.getContent(url)
}
