/*
 * Maps one accept-terms response onto the terms view model: success stores acceptance locally and
 * marks the user authenticated, an error declines the terms, and anything else posts loading true.
 */
package auth.viewmodel

import com.branelor.data.Resource as Resource2

class AcceptTermsAction(
    private val viewModel: TermsOfUseViewModel
) {
    suspend operator fun invoke(response: Resource2<*>) {
        if (response is Resource2.ResourceSuccess<*>) {
            viewModel.sharedPreferences.putBoolean("accept_terms_of_use", true)
            viewModel.authRepository.setValue(true)
        }
        if (response is Resource2.ErrorResource<*>) {
            viewModel.declineTermsOfUse()
        } else if (response !is Resource2.ResourceSuccess<*>) {
            viewModel.loadingMutable.postValue(true)
        }
    }
}
