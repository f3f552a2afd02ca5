/*
 * Wraps the accept-terms-of-use request for the repository's signed-in user in a cold flow, which
 * runs the call on each collection and emits the single Resource that getResource produces.
 */
package app.auth

import app.data.repository.getResource
import com.branelor.data.Resource as Resource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AcceptTermsOfUseFlow(
    private val repository: auth.AuthRepository
) {
    suspend operator fun invoke(): Flow<Resource2<Any>> {
        return flow {
            val result = getResource {
                repository.api.acceptTermsOfUse(
                    userId = repository.signedInUserId
                )
            }
            emit(result)
        }
    }
}
