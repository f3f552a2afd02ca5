/*
 * Sets auth state false and shows the throwable's message, or an empty string.
 */
package auth.viewmodel

class LoginUserErrorHandler(
    private val viewModel: LoginViewModel
) {
    suspend operator fun invoke(throwable: Throwable) {
        viewModel.authRepository.setValue(false)
        viewModel.showError(throwable.message ?: "")
    }
}
