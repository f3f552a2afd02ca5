/*
 * Copies the host fragment's athleticScore into scoreOne, scoreTwo or scoreThree on its view
 * model, chosen by action 1, 2 or 3.
 */
package app.ui.callbacks3

import android.view.View
import app.ui.score.ScoreFragment

class ScoreClickListener(
private val host: ClickHost, private val action: Int
) : View.OnClickListener {

override fun onClick(v: View) {
// Throws ClassCastException unless host is a ScoreFragment.
val fragment = host as ScoreFragment
when (action) {
1 -> fragment.viewModel?.scoreOne?.setValue(fragment.athleticScore)
2 -> fragment.viewModel?.scoreTwo?.setValue(fragment.athleticScore)
3 -> fragment.viewModel?.scoreThree?.setValue(fragment.athleticScore)
}
}

interface ClickHost
}
