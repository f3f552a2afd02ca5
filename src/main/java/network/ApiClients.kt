package network

import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Builds the app's HTTP clients (OkHttp) and REST clients (Retrofit) the way the object graph
 * joins them: the auth client carries the token interceptor and the token authenticator; the API
 * client adds the network checker to it, the messaging client the network monitor's checker.
 * The auth REST client is built without the authenticator (the authenticator needs the auth
 * repository, which needs that client's API).
 */
object ApiClients {

    @JvmStatic
    fun authHttpClient(
        authInterceptor: Interceptor,
        cache: Cache?,
        authenticator: Authenticator?,
        httpInterceptor: Interceptor?
    ): OkHttpClient = OkHttpClient.Builder().apply {
        cache(cache)
        addInterceptor(authInterceptor)
        authenticator?.let { authenticator(it) }
        httpInterceptor?.let { addInterceptor(it) }
    }.build()

    /** A client derived from [base] (sharing its pool and cache) with [extra] put in front. */
    @JvmStatic
    fun derivedHttpClient(base: OkHttpClient, extra: Interceptor): OkHttpClient =
        base.newBuilder().apply { interceptors().add(0, extra) }.build()

    @JvmStatic
    fun restClient(baseUrl: String, converterFactory: Converter.Factory, client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(converterFactory)
            .client(client)
            .build()

    @JvmStatic
    fun authRestClient(
        baseUrl: String,
        converterFactory: Converter.Factory,
        authInterceptor: Interceptor,
        cache: Cache?,
        httpInterceptor: Interceptor?
    ): Retrofit = restClient(baseUrl, converterFactory, authHttpClient(authInterceptor, cache, null, httpInterceptor))
}
