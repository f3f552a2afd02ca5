package com.branelor.app.main.menu.schools

import android.animation.AnimatorSet
import android.view.View
import androidx.fragment.app.viewModels
import app.callbacks.MainClickListener
import app.callbacks.UiActionRunnable
import app.ui.callbacks2.FragmentClickListener
import app.ui.callbacks2.FragmentObserver
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import d4.FragmentSchoolsMenuBinding
import schools.SchoolsMenuViewModel

/**
 * The schools the user follows, in their order; choosing one makes it the current school. Until the
 * subscribe button has been tapped, a "tap" label pulses beside it.
 */
class SchoolsMenuFragment : BaseFragmentVM<FragmentSchoolsMenuBinding>() {

    override val viewModel: SchoolsMenuViewModel by viewModels { viewModelFactory() }

    val adapter = SchoolsAdapter { school ->
        viewModel.selectSchool(school)
        requireActivity().onBackPressed()
    }

    var menuAnimatorSet: AnimatorSet? = null

    override fun getLayoutId(): Int = R.layout.fragment_schools_menu

    override fun initViews() {
        val binding = requireBinding()
        binding.schoolsList.adapter = adapter
        viewModel.schools.observe(viewLifecycleOwner, FragmentObserver(0, this))
        binding.backButton.setOnClickListener(MainClickListener(1, this))
        binding.subscribeButton.setOnClickListener(FragmentClickListener(0, this))
        if (!viewModel.preferencesStore.preferences.getBoolean("subscribe_to_schools_button_tapped", false)) {
            binding.schoolsList.post(UiActionRunnable(1, this))
        }
    }

    fun loadSchools() {
        viewModel.loadSchools()
    }

    fun startMenuAnimation() {
        menuAnimatorSet?.start()
    }

    /** The onboarding pulse beside the subscribe button (null until it has been built). */
    val subscribeTooltip: AnimatorSet? get() = menuAnimatorSet

    fun showSubscribeTooltip() = startMenuAnimation()

    fun dismissSubscribeTooltip() {
        menuAnimatorSet?.cancel()
        requireBinding().tvOnboardingTap.visibility = View.GONE
    }

    override fun onDestroyView() {
        menuAnimatorSet?.removeAllListeners()
        menuAnimatorSet?.cancel()
        menuAnimatorSet = null
        super.onDestroyView()
    }
}
