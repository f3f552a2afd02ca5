/*
 * Decides whether and how OkHttp retries a request after an authentication challenge by refreshing
 * the stored token. authenticate first reads the current token, then re-reads it inside a lock. If
 * the token has not changed, it runs the refresh flow synchronously through TokenFlow, which hides
 * loading states so that single() receives only the final result. If another thread changed the
 * token in the meantime, the request is rebuilt with that newer token and no refresh runs. The
 * RetryNewToken header marks a request that was already retried, and returning null tells OkHttp
 * to give up.
 */
package app.auth.provider

import auth.AuthRepository
import app.auth.RefreshTokenResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import app.settings.models.AuthTokenInfo
import com.branelor.data.Resource as Resource2
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
    val authRepository: AuthRepository,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // A request that already carries a refreshed token is not retried again
        if (response.request.header("RetryNewToken") != null) return null

        val tokenInMemory = authRepository.getToken()
        // A blank stored token means there is no session to refresh, so the request is not
        // retried.
        if (tokenInMemory.isBlank()) return null

        // Locking on this instance lets concurrent challenged responses run only one refresh at a
        // time.
        synchronized(this) {
            // A value that differs from tokenInMemory means another caller refreshed while this
            // one waited, which selects the reuse branch below.
            val updatedTokenInMemory = authRepository.getToken()
            // The scheme is the header's first word, so "Bearer abc" gives "Bearer"; with no
            // Authorization header the request is not retried.
            val scheme = response.request.header("Authorization")?.split(" ")?.first() ?: return null

            return if (updatedTokenInMemory == tokenInMemory) {
                runBlocking {
                    // This blocks the OkHttp thread until refresh ends; single() throws if the
                    // filtered flow yields no value or more than one.
                    val newTokenInfo = TokenFlow(RefreshTokenResource(authRepository).flow).single()

                    // Any result other than success becomes an empty token, which leads to
                    // returning null below.
                    val updatedToken = when (newTokenInfo) {
                        is Resource2.ResourceSuccess -> (newTokenInfo.data as AuthTokenInfo).idToken
                        else -> ""
                    }

                    if (updatedToken.isBlank().not()) {
                        response.request.newBuilder().apply {
                            removeHeader("Authorization")
                            header("Authorization", "$scheme $updatedToken")
                            // This marker is what the check at the top of authenticate looks for.
                            header("RetryNewToken", "Yes")
                        }.build()
                    } else {
                        null
                    }
                }
            } else {
                // This reuses the token another caller already stored, keeping the original
                // scheme.
                response.request.newBuilder().apply {
                    removeHeader("Authorization")
                    header("Authorization", "$scheme $updatedTokenInMemory")
                }.build()
            }
        }
    }

    private class TokenFlow(
        private val upstream: Flow<Resource2<AuthTokenInfo>>,
    ) : Flow<Resource2<AuthTokenInfo>> {

        override suspend fun collect(collector: FlowCollector<Resource2<AuthTokenInfo>>) {
            // Each upstream value is routed through TokenFilter before it reaches the collector.
            upstream.collect(TokenFilter(collector))
        }

        // Skips loading states so only a finished result is passed on
        private class TokenFilter(
            private val downstream: FlowCollector<Resource2<AuthTokenInfo>>,
        ) : FlowCollector<Resource2<AuthTokenInfo>> {

            override suspend fun emit(value: Resource2<AuthTokenInfo>) {
                if (value is Resource2.LoadingResource) {
                    return
                } else {
                    downstream.emit(value)
                }
            }
        }
    }
}
