package app.forms2

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.forms2.models.Question
import com.branelor.app.extensions.isNotNullOrEmpty
import com.branelor.minidokaid.R
import com.google.android.material.slider.Slider

/**
 * Reacts to the user starting to drag the [Slider] of a slider question.
 *
 * It tints the thumb stroke with the adapter's brand color if one is set,
 * otherwise it falls back to the default primary color.
 * It then marks the [question] as set and swaps the unset indicator
 * for the set indicator.
 *
 * @property adapter The adapter that provides the brand color.
 * @property holder The ViewHolder for the slider item, used to access the Slider view.
 * @property question The slider question associated with this slider.
 */
internal class ItemStateChangeListener(
    private val adapter: FormQuestionAdapter,
    private val holder: FormQuestionAdapter.ScaleHolder,
    private val question: Question.ScaleQuestion
) : Slider.OnSliderTouchListener {
    /**
     * Runs on every drag start, not just the first, so the tint and indicators are re-applied each
     * time the user grabs the thumb.
     */
    override fun onStartTrackingTouch(slider: Slider) {
        // primaryColor must be a string Color.parseColor accepts, such as "#RRGGBB"; any other
        // non-empty value throws IllegalArgumentException here.
        if (adapter.primaryColor.isNotNullOrEmpty()) {
            holder.binding.slider.thumbStrokeColor =
                ColorStateList.valueOf(Color.parseColor(adapter.primaryColor))
        } else {
            holder.binding.slider.thumbStrokeColor =
                holder.binding.root.context.getColorStateList(R.color.colorPrimary)
        }
        // Touching the slider is what records an answer; this listener never looks at the value.
        question.isSet = true

        with(holder) {
            // The unset icon is hidden only once; later drags find it already gone.
            if (binding.unsetIcon.isVisible) {
                binding.unsetIcon.isGone = true
                binding.unsetRipple.background = null
            }
            binding.unsetRipple.background = null
            binding.setIcon.isVisible = true
        }
    }

    /**
     * Releasing needs no handling because the answered state was set at drag start.
     */
    override fun onStopTrackingTouch(slider: Slider) {
        // No-op
    }
}
