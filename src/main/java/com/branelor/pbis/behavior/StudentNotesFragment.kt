/*
 * Lists a student's notes using the ActivityLogViewModel owned by the parent fragment. Once
 * started, it sets the shared state to Loading and starts the notes load on the IO dispatcher. It
 * then collects the state to switch between the loading indicator, the note list and the empty
 * view, and to show or hide the fab. The note adapter is created lazily on first use and attached
 * to the RecyclerView in bindViewModel.
 */
package com.branelor.pbis.behavior

import app.behavior.ui.ActivityLogViewModel
import app.behavior.ui.NoteListAdapter
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import databinding.StudentNotesFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ui.NavigationViewModel

class StudentNotesFragment : BaseFragmentVM<StudentNotesFragmentBinding>() {
    /**
     * The parent fragment is the lookup owner, so this fragment shares the parent's instance
     * instead of creating its own.
     */
    private val activityLogViewModel: ActivityLogViewModel by viewModels({ requireParentFragment() })

    /**
     * Built on first access, when the shared model is looked up, and reused for the fragment's
     * lifetime.
     */
    private val notesAdapter: NoteListAdapter by lazy {
        NoteListAdapter(getSharedViewModel())
    }

    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.student_notes_fragment
    }

    override fun initUI() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Loading is set before the load starts, so the first state collected shows the
            // spinner rather than stale notes.
            getSharedViewModel().mutableUiState.update {
                it.copy(state = ActivityLogViewModel.ActivityLogUiState.Loading)
            }
            // Launched in the model's scope, so the load outlives this view. Collection below
            // starts without waiting for it.
            getSharedViewModel().viewModelScope.launch(Dispatchers.IO) {
                getSharedViewModel().loadStudentNotes()
            }

            getSharedViewModel().uiState.collect { stateFlow ->
                when (stateFlow.state) {
                    ActivityLogViewModel.ActivityLogUiState.Loading -> {
                        binding.notesRecyclerView.visibility = View.GONE
                        binding.loadingIndicator.visibility = View.VISIBLE
                    }
                    ActivityLogViewModel.ActivityLogUiState.Loaded -> {
                        binding.notesRecyclerView.visibility = View.VISIBLE
                        binding.loadingIndicator.visibility = View.GONE
                        val notes = stateFlow.notes
                        // An empty result swaps the list for the empty view. A non-empty one hides
                        // the empty view and submits the notes.
                        if (notes.isEmpty()) {
                            binding.notesRecyclerView.visibility = View.GONE
                            binding.emptyView.visibility = View.VISIBLE
                        } else {
                            binding.notesRecyclerView.visibility = View.VISIBLE
                            binding.emptyView.visibility = View.GONE
                            notesAdapter.submitList(notes)
                        }
                        // The fab is only updated in the Loaded state. Other states leave its last
                        // visibility.
                        binding.fab.visibility = if (!stateFlow.isFabVisible) View.GONE else View.VISIBLE
                    }
                    else -> {
                        binding.notesRecyclerView.visibility = View.VISIBLE
                        binding.loadingIndicator.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun bindViewModel() {
        // The default animator animates the item changes produced by submitList.
        binding.notesRecyclerView.adapter = notesAdapter
        binding.notesRecyclerView.itemAnimator = DefaultItemAnimator()
    }

    override val viewModel: NavigationViewModel
        get() = getSharedViewModel()

    fun getSharedViewModel(): ActivityLogViewModel {
        return activityLogViewModel
    }
}
