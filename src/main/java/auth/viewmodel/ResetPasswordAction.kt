/*
 * Applies one reset-password response to the login view model; the early returns keep success,
 * error and pending handling mutually exclusive.
 */
package auth.viewmodel

import com.branelor.data.Resource as Resource2
import com.branelor.minidokaid.R

class ResetPasswordAction(
    private val viewModel: LoginViewModel
) {
    suspend operator fun invoke(response: Resource2<*>) {
        if (response is Resource2.ResourceSuccess<*>) {
            // Set synchronously with value, unlike the posted fields below, so this line must run
            // on the main thread.
            viewModel.resetPasswordLoadingMutable.value = false
            viewModel.resetPasswordMessage.postValue(R.string.reset_password_success)
            viewModel.resetPasswordDone.postValue(false)
            return
        }
        if (response is Resource2.ErrorResource<*>) {
            viewModel.showError(viewModel.getString(R.string.reset_password_error))
            return
        }
        viewModel.showLoading()
    }
}
