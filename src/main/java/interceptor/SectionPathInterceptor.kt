package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The media request interceptor: holds the section the user has open and puts its id where a
 * media API path has the `[section_id]` placeholder (e.g. `v2/s/[section_id]/articles.json`), the
 * way [ViewStateHolder] fills `[class_id]`. The API client carries [shared]; selecting a section
 * (OrganizationRepository.selectSection) hands its id on.
 */
class SectionPathInterceptor : Interceptor {

    @Volatile
    var currentSectionId: Long = 0

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.url.newBuilder()
        var found = false
        request.url.pathSegments.forEachIndexed { index, segment ->
            if (segment == PLACEHOLDER) {
                builder.setPathSegment(index, currentSectionId.toString())
                found = true
            }
        }
        if (!found) return chain.proceed(request)
        return chain.proceed(request.newBuilder().url(builder.build()).build())
    }

    companion object {
        private const val PLACEHOLDER = "[section_id]"

        /** The one the API client carries. */
        @JvmStatic
        val shared = SectionPathInterceptor()
    }
}
