package app.forms2

import app.forms2.models.Question.ScaleQuestion
import com.google.android.material.slider.Slider

class SliderChangeListener(
    private val holder: FormQuestionAdapter.ScaleHolder,
    private val question: ScaleQuestion
) : Slider.OnChangeListener {
/**
 * Passes the raw slider value on, whereas the layout listener looks up the matching option's
 * value.
 */
override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
            holder.updateSliderValue(value)
        }
}
