package repository

import classroom.StreamApi
import classroom.TranslateRequest
import com.branelor.data.Resource
import details.PostDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.Locale

/** The posts of class streams beyond their list: a post's text in the device's language. */
class StreamRepository(private val streamApi: StreamApi) {

    /** The translated title and body of the post [postId] (of type [postType]). */
    fun fetchPostDetails(postId: String, postType: String): Flow<Resource<PostDetails?>> = flow {
        emit(Resource.LoadingResource())
        val response = try {
            streamApi.translateStream(postId, TranslateRequest(Locale.getDefault().language))
        } catch (e: Exception) {
            emit(Resource.ErrorResource(message = e.message.orEmpty()))
            return@flow
        }
        val body = response.body()
        if (response.isSuccessful && body != null) {
            emit(Resource.ResourceSuccess(body.translated?.let { PostDetails(body.id ?: postId, it.title, it.body) }))
        } else {
            emit(Resource.ErrorResource(message = response.message(), code = response.code()))
        }
    }
}
