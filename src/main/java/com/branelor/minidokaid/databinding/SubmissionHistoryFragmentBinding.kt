/*
 * Binds the submission history screen: it looks up the due-date text and the history list through
 * view(), gives the list a vertical LinearLayoutManager built on the root's context, and only then
 * calls attach().
 */
package com.branelor.minidokaid.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R

/** Binding of `submission_history_fragment`. */
class SubmissionHistoryFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val dueDateText: TextView = view(R.id.due_date_text)
    val rvSubmissionHistory: RecyclerView = view(R.id.rv_submission_history)

    init {
        rvSubmissionHistory.layoutManager = LinearLayoutManager(root.context)
        attach()
    }
}
