/*
 * Renders each question as a vertical LinearLayout built in code, holding a text line followed by
 * one check box per option. The check state is read from and written to the view model by question
 * id and option id, so the boxes keep no state of their own between binds.
 */
package com.branelor.rooms.assessments.submit_view

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.teacher.Question

/** The assessment's questions: the text, then one check box per option, ticked as chosen in [viewModel]. */
class QuestionsAdapter(private val viewModel: SubmitAssessmentViewModel) :
    ListAdapter<Question, QuestionsAdapter.QuestionHolder>(DIFF) {

    class QuestionHolder(val layout: LinearLayout) : RecyclerView.ViewHolder(layout)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = QuestionHolder(
        LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    )

    override fun onBindViewHolder(holder: QuestionHolder, position: Int) {
        val question = getItem(position)
        // A missing id becomes an empty string, so questions or options that have no id share the
        // same selection key.
        val questionId = question.id.orEmpty()
        // Holders are reused, so the previous question's text and boxes are removed first; without
        // this, a recycled row would show two questions.
        holder.layout.removeAllViews()
        holder.layout.addView(TextView(holder.layout.context).apply { text = question.text.orEmpty() })
        question.options.orEmpty().forEach { option ->
            val optionId = option.id.orEmpty()
            holder.layout.addView(CheckBox(holder.layout.context).apply {
                text = option.text.orEmpty()
                isChecked = viewModel.isSelected(questionId, optionId)
                // A click flips the box itself and toggleOption flips the stored set, so the two
                // stay in step without notifying the adapter.
                setOnClickListener { viewModel.toggleOption(questionId, optionId) }
            })
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Question>() {
            override fun areItemsTheSame(oldItem: Question, newItem: Question) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Question, newItem: Question) = oldItem == newItem
        }
    }
}
