package app.forms2

import app.forms2.models.Question.ScaleQuestion
import com.google.android.material.slider.Slider
import qm.a_2

class SliderChangeListener(
    private val holder: FormV2Adapter.ScaleHolder,
    private val question: ScaleQuestion
) : a_2<Slider> {
/**
 * Passes the raw slider value on, whereas the layout listener looks up the matching option's
 * value.
 */
override fun a(slider: Slider, value: Float) {
            holder.updateSliderValue(value)
        }
}
