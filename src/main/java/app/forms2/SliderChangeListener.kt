package app.forms2

import app.forms2.models.Question.ScaleQuestion
import com.google.android.material.slider.Slider

class SliderChangeListener(
    private val holder: FormQuestionAdapter.ScaleHolder,
    private val question: ScaleQuestion
) : Slider.OnChangeListener {
/**
 * Like the layout listener, passes on the matching option's value: the slider value is 1-based,
 * so a value of 1 reads options[0].
 */
override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
            holder.updateSliderValue(question.options[value.toInt() - 1].value.toFloat())
        }
}
