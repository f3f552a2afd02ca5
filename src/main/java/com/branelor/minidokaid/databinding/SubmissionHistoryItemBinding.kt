/*
 * Binds one submission history row: six views are looked up by id through view() while the binding
 * is built, and attach() runs in init only after all of them are set, because Kotlin initializes
 * properties in declaration order. The inflate factory builds a row without a binding component.
 */
package com.branelor.minidokaid.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import classroombinding.SimpleDataBinding
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.minidokaid.R

/**
 * Binding of `submission_history_item`: one step of a submission's history with its attachments,
 * which the indicator expands and collapses.
 */
class SubmissionHistoryItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val historyOwner: TextView = view(R.id.history_owner)
    val historyStatus: TextView = view(R.id.history_status)
    val historyComment: TextView = view(R.id.history_comment)
    val historyLabel: TextView = view(R.id.history_label)
    val etlAttachments: ExpandableAttachmentList = view(R.id.etl_attachments)
    /**
     * The same instance is also exposed as uiSwipeRefreshSpecialty, whose getter returns this
     * field on each read.
     */
    val toggleIndicator: CompoundButton = view(R.id.toggle_indicator)

    /** The indicator, under the name the other click handler uses. */
    val uiSwipeRefreshSpecialty: CompoundButton get() = toggleIndicator

    init {
        attach()
    }

    companion object {
        /**
         * JvmStatic lets Java callers write SubmissionHistoryItemBinding.inflate directly rather
         * than going through Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SubmissionHistoryItemBinding =
            SubmissionHistoryItemBinding(null, inflater.inflate(R.layout.submission_history_item, parent, attachToParent))
    }
}
