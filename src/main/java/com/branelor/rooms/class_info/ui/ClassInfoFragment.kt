/*
 * Displays the class info list in a RecyclerView whose adapter is built from the view model. Each
 * time the view model's classInfoItems emits, it passes the adapter's current snapshot, the root
 * view and the list to basePostView, with postViewed as the callback. A notice is shown unless the
 * default locale's language is English.
 */
package com.branelor.rooms.class_info.ui

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import classinfo.ClassInfoAdapter
import classinfo.ClassInfoViewModel
import classinfobinding.ClassInfoBinding
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import java.util.Locale

class ClassInfoFragment : BaseFragmentVM<ClassInfoBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override val viewModel: ClassInfoViewModel by viewModels { viewModelFactory }

    /**
     * Assigned in initUI; reading classInfoAdapter before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ClassInfoAdapter
    val classInfoAdapter: ClassInfoAdapter get() = adapter

    override fun getLayoutId() = R.layout.class_info_fragment

    override fun initUI() {
        binding.root.announceForAccessibility(getString(R.string.title_class_info_fragment))

        adapter = ClassInfoAdapter(viewModel)
        binding.rvClassInfo.adapter = adapter

        // The emitted items are ignored; each emission only reruns postView on the adapter's
        // snapshot.
        viewModel.classInfoItems.observe(viewLifecycleOwner, Observer { postView() })

        // Only shown when the device language is not English
        binding.languageNotice.visibility =
            if (Locale.getDefault().language == "en") View.GONE
            else View.VISIBLE
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    private fun postView() {
        viewModel.basePostView(
            parentView = binding.root,
            posts = adapter.snapshot(),
            recyclerView = binding.rvClassInfo,
            postViewed = viewModel::postViewed
        )
    }

    override fun provideViewModel() = viewModel
}
