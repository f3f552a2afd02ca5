/*
 * Shows every school as a check box and reports each toggle straight to
 * SelectSchoolsViewModel.setFollowed. Injection in onAttach supplies the factory the view model is
 * built from. The adapter's list holds the schools, while the followed ids arrive separately from
 * followedSchools. Each row is checked when its school's id is in followedIds.
 */
package com.branelor.app.main.menu.schools

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.UiEventObserver
import app.data.models.TimestampedValue
import app.ui.callbacks2.FragmentClickListener
import app.ui.callbacks2.SelectSchoolsViewModel
import com.branelor.minidokaid.R
import com.branelor.minidokaid.databinding.DialogSelectSchoolsBinding
import dagger.android.support.AndroidSupportInjection

/** All schools of the client with a check box each; checking one follows the school at once. */
class SelectSchoolsDialogFragment : DialogFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    val viewModel: SelectSchoolsViewModel by viewModels { viewModelFactory }

    lateinit var binding: DialogSelectSchoolsBinding

    val adapter = SchoolChoiceAdapter()

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach and before the first read of viewModel. viewModels
        // reads viewModelFactory lazily, and reading the lateinit field earlier throws.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogSelectSchoolsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.schoolsList.adapter = adapter
        viewModel.followedSchools.observe(viewLifecycleOwner) { followed ->
            adapter.followedIds = followed.map { it.id }.toSet()
            // A full redraw is needed because followedIds lies outside the adapter's list, where
            // the diff can't see a change to it.
            adapter.notifyDataSetChanged()
        }
        viewModel.schools.observe(viewLifecycleOwner, UiEventObserver(1, this))
        binding.doneButton.setOnClickListener(FragmentClickListener(1, this))
    }

    /**
     * Items are typed Any and cast to TimestampedValue when bound and diffed, so a list holding
     * anything else throws ClassCastException.
     */
    inner class SchoolChoiceAdapter : ListAdapter<Any, SchoolChoiceAdapter.ChoiceViewHolder>(DIFF_CALLBACK) {
        var followedIds: Set<Long> = emptySet()

        inner class ChoiceViewHolder(val box: CheckBox) : RecyclerView.ViewHolder(box)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChoiceViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.select_school_item, parent, false) as CheckBox
        )

        override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
            val school = getItem(position) as TimestampedValue
            // The old listener is cleared first; otherwise setting isChecked on a recycled box
            // would fire the previous school's listener and call setFollowed for it.
            holder.box.setOnCheckedChangeListener(null)
            holder.box.text = school.value?.toString()
            // With followedIds {3, 7}, school 7 binds checked and school 5 unchecked.
            holder.box.isChecked = school.id in followedIds
            // The listener is attached after the state is set, so only the user's toggles reach
            // setFollowed.
            holder.box.setOnCheckedChangeListener { _, checked -> viewModel.setFollowed(school, checked) }
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) =
                (oldItem as TimestampedValue).id == (newItem as TimestampedValue).id

            @android.annotation.SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
