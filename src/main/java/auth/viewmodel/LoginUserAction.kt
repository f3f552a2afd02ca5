/*
 * Handles a login response for one username: success starts app info setup for that user, while an
 * error sets auth state false and then throws IllegalStateException with the server message or
 * login_error.
 */
package auth.viewmodel

import app.settings.models.AuthTokenInfo
import com.branelor.data.Resource as Resource2
import com.branelor.minidokaid.R

class LoginUserAction(
    private val viewModel: LoginViewModel,
    private val username: String
) {
    suspend operator fun invoke(response: Resource2<AuthTokenInfo>) {
        if (response is Resource2.ResourceSuccess<*>) {
            viewModel.initAppInfo(username)
        }
        if (response is Resource2.ErrorResource<*>) {
            viewModel.authRepository.setValue(false)
            error(response.message ?: viewModel.getString(R.string.login_error))
        }
    }
}
