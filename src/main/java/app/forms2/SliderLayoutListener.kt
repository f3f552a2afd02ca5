/*
 * On each layout change of the scale row, reads the slider's position and maps it to a 1-based
 * option, so value 3 reads options[2]. It passes that option's value to the holder, which keeps
 * the shown value in step after layout.
 */
package app.forms2

import android.view.View
import app.forms2.models.Question.ScaleQuestion

class SliderLayoutListener(
    private val holder: FormQuestionAdapter.ScaleHolder,
    private val question: ScaleQuestion
) : View.OnLayoutChangeListener {
override fun onLayoutChange(
            view: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            leftWas: Int,
            topWas: Int,
            rightWas: Int,
            bottomWas: Int
        ) {
            val value = question.options[holder.binding.slider.value.toInt() - 1].value.toFloat()
            holder.updateSliderValue(value)
        }
}
