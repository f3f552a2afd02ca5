/*
 * Shows graded answers in a RecyclerView list. Items are typed as Any, but each bound or compared
 * item is cast to AnswerResult, so any other item type throws ClassCastException. Each row colours
 * the student's answer by its result, hides the correct answer when the result is CORRECT, and
 * shows earned over total points.
 */
package gradedassessment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.minidokaid.R
import results.AnswerResult
import results.ResultType

/** The graded questions: question, the student's answer, the right one, and the points. */
class AdapterForGradedAssessment : ListAdapter<Any, AdapterForGradedAssessment.ViewHolder>(DIFF) {

    /**
     * The four views are looked up once, when the holder is made; !! throws at once if the layout
     * lacks one.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val question: TextView = view.findViewById(R.id.graded_question)!!
        val answer: TextView = view.findViewById(R.id.graded_answer)!!
        val correctAnswer: TextView = view.findViewById(R.id.graded_correct_answer)!!
        val score: TextView = view.findViewById(R.id.graded_score)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.graded_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position) as AnswerResult
        val resources = holder.itemView.resources
        holder.question.text = item.question
        holder.answer.text = item.answer
        // The when lists three results and has no else, so a new ResultType value would stop it
        // compiling; a null theme takes each colour as declared.
        holder.answer.setTextColor(
            resources.getColor(
                when (item.result) {
                    ResultType.FAIL -> R.color.primaryRed
                    ResultType.PARTIAL_CREDIT -> R.color.copper70
                    ResultType.CORRECT -> R.color.teal70
                },
                null
            )
        )
        holder.correctAnswer.text = item.correctAnswer
        holder.correctAnswer.visibility = if (item.result == ResultType.CORRECT) View.GONE else View.VISIBLE
        // With 3 earned and 5 total this gives "3/" followed by the points plural for 5: the
        // quantity picks the plural form and the same count fills its format.
        holder.score.text = "${item.earnedPoints()}/" +
            resources.getQuantityString(R.plurals.points, item.totalPoints(), item.totalPoints())
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Any>() {
            // Rows keep their identity by id; the contents check uses equals, so a row is rebound
            // only when equals reports a change.
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = (oldItem as AnswerResult).id == (newItem as AnswerResult).id
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
