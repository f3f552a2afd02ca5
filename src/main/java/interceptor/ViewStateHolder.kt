package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The rooms request interceptor: holds the class the user has open and puts its id where a rooms
 * API path has the `[class_id]` placeholder (e.g. `v1/classes/[class_id]/streams`). The classes
 * repository sets the id when the current class changes.
 */
class ViewStateHolder : Interceptor {

    @Volatile
    var currentClassId: String = ""

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url.encodedPath
        if (!path.contains(ENCODED_PLACEHOLDER) && !path.contains(PLACEHOLDER)) return chain.proceed(request)
        val builder = request.url.newBuilder()
        request.url.pathSegments.forEachIndexed { index, segment ->
            if (segment == PLACEHOLDER) builder.setPathSegment(index, currentClassId)
        }
        return chain.proceed(request.newBuilder().url(builder.build()).build())
    }

    private companion object {
        const val PLACEHOLDER = "[class_id]"
        const val ENCODED_PLACEHOLDER = "%5Bclass_id%5D"
    }
}
