package com.branelor.auth.login.ui

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import app.util.AppUtils
import auth.LoginBinding
import auth.viewmodel.LoginViewModel
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R

/**
 * Sign-in form: email and password, sign in and reset password. While signing in the form gives
 * way to the progress indicator; errors and the reset result show in a snackbar.
 */
class LoginFragment : BaseFragmentVM<LoginBinding>() {

    override val viewModel: LoginViewModel by viewModels { viewModelFactory() }

    override fun getLayoutId(): Int = R.layout.login_fragment

    /** The sign-in state the dispatchers keep: the social (OIDC) sign-in page being shown. */
    class State {
        var socialLoginUrl: String? = null
    }

    val loginState = MutableLiveData(State())

    /** While the social sign-in page shows, back closes it instead of leaving the screen. */
    val callback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            requireBinding().loginWebView.visibility = View.GONE
            isEnabled = false
        }
    }

    override fun initViews() {
        val binding = requireBinding()
        binding.loginButton.setOnClickListener {
            viewModel.login(binding.emailInput.text.toString(), binding.passwordInput.text.toString())
        }
        binding.resetPasswordButton.setOnClickListener {
            viewModel.resetPassword(binding.emailInput.text.toString())
        }
        viewModel.loading.observe(viewLifecycleOwner) { isProgressShown ->
            binding.loginLayout.visibility = if (isProgressShown) View.INVISIBLE else View.VISIBLE
            binding.progressIndicator.visibility = if (isProgressShown) View.VISIBLE else View.GONE
        }
        viewModel.error.observe(viewLifecycleOwner) { message ->
            AppUtils.showSnackbarTextDefault(binding.root, message, true)
        }
        viewModel.hideKeyboard.observe(viewLifecycleOwner) {
            AppUtils.hideKeyboard(binding.root, null)
        }
        viewModel.resetPasswordMessage.observe(viewLifecycleOwner) { message ->
            AppUtils.showSnackbarDefault(binding.root, message, false)
        }
    }
}
