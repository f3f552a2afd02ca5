/*
 * Shows a question's answer options as a list of check boxes, using one of two bindings picked by
 * the fixed viewType given at construction. ListAdapter compares each submitted option list
 * through the companion callback. onCreateViewHolder inflates a binding and gives it the view
 * model. onBindViewHolder then sets the option, may restyle the check box with the brand color,
 * and installs a click listener. Both holder types send clicks back to itemClick with the bound
 * option, through ItemClickListener or ExpandClickListener using click type 0.
 */
package app.forms2

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.MaterialCheckBoxBinding
import app.databinding2.MaterialCheckBoxBindingAlt
import app.forms2.models.AnswerOption
import app.forms2.models.Question
import com.branelor.app.extensions.isNotNullOrEmpty
import com.branelor.minidokaid.R

class OptionsAdapter(
    private val viewType: Int,
    question: Question,
    private val brandColor: String,
    private val viewModel: FormV2DetailsViewModel,
    val itemClick: (AnswerOption) -> Unit,
) : ListAdapter<AnswerOption, RecyclerView.ViewHolder>(Companion) {

    inner class OptionViewHolder(val binding: MaterialCheckBoxBinding) : RecyclerView.ViewHolder(binding.root)
    inner class SelectionViewHolder(val binding: MaterialCheckBoxBindingAlt) : RecyclerView.ViewHolder(binding.root)

    /**
     * Every row reports the constructor's viewType, so the whole list shares one layout, and it
     * must be 1 or 3 or onCreateViewHolder throws.
     */
    override fun getItemViewType(position: Int): Int = viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OptionViewHolder -> {
                holder.binding.apply {
                    val option = getItem(position)
                    // This is set on every bind because holders are recycled and may still show an
                    // earlier option.
                    item = option

                    // Restyling happens only when brandColor passes isNotNullOrEmpty; otherwise
                    // the layout's own check box look is kept. brandColor must be a format
                    // Color.parseColor accepts, such as "#RRGGBB", or parseColor throws
                    // IllegalArgumentException.
                    if (brandColor.isNotNullOrEmpty()) {
                        val io = brandColor
                        checkBox.run {
                            // The checked and unchecked states map to the same brand color, so the
                            // tint does not change when the box is toggled.
                            val colorList = ColorStateList(
                                arrayOf(
                                    intArrayOf(android.R.attr.state_checked),
                                    intArrayOf(-android.R.attr.state_checked)
                                ), intArrayOf(
                                    Color.parseColor(io),
                                    Color.parseColor(io)
                                )
                            )
                            backgroundTintList = colorList

                            val unchecked = ContextCompat.getDrawable(
                                root.context,
                                R.drawable.ic_check_square
                            )
                            val checked = ContextCompat.getDrawable(
                                root.context,
                                R.drawable.ic_check
                            )
                            unchecked?.setTintList(colorList)
                            // The check mark is white for the checked state, while the square
                            // keeps the brand color.
                            checked?.setTintList(
                                ColorStateList(
                                    arrayOf(intArrayOf(android.R.attr.state_checked)),
                                    intArrayOf(Color.WHITE)
                                )
                            )

                            // Layer 0 (the square) is drawn first and layer 1 (the check mark) on
                            // top of it.
                            val drawables = arrayOf(unchecked, checked)
                            val layerDrawable = LayerDrawable(drawables)
                            // Negative insets grow a layer past the LayerDrawable's bounds. Here
                            // the square extends 50 px left, 32 up, 200 right and 100 down, so it
                            // is 250 px wider and 132 px taller than those bounds.
                            layerDrawable.setLayerInset(
                                0,
                                -50,
                                -32,
                                -200,
                                -100
                            )
                            // The check mark grows far less, 43 + 3 = 46 px wider and 22 + 18 = 40
                            // px taller, so it stays within the enlarged square.
                            layerDrawable.setLayerInset(
                                1,
                                -43,
                                -22,
                                -3,
                                -18
                            )
                            // The drawable goes in the end slot, which is the right side in
                            // left-to-right layouts and the left side in right-to-left ones; the
                            // other three slots are cleared.
                            setCompoundDrawablesRelative(
                                null,
                                null,
                                layerDrawable,
                                null
                            )
                        }
                    }

                    // The listener is replaced on every bind so a recycled row reports its current
                    // option; click type 0 sends that option to itemClick.
                    checkBox.setOnClickListener(ItemClickListener(this@OptionsAdapter, option, 0))
                }
            }

            is SelectionViewHolder -> {
                holder.binding.apply {
                    val option = getItem(position)
                    item = option
                    // This branch repeats the styling above for the viewType 3 binding; only the
                    // click listener differs.
                    if (brandColor.isNotNullOrEmpty()) {
                        checkBox.run {
                            val colorList = ColorStateList(
                                arrayOf(
                                    intArrayOf(android.R.attr.state_checked),
                                    intArrayOf(-android.R.attr.state_checked)
                                ), intArrayOf(
                                    Color.parseColor(
                                        brandColor
                                    ),
                                    Color.parseColor(brandColor)
                                )
                            )
                            backgroundTintList = colorList

                            val unchecked = ContextCompat.getDrawable(
                                root.context,
                                R.drawable.ic_check_square
                            )
                            val checked = ContextCompat.getDrawable(
                                root.context,
                                R.drawable.ic_check
                            )
                            unchecked?.setTintList(colorList)
                            checked?.setTintList(
                                ColorStateList(
                                    arrayOf(intArrayOf(android.R.attr.state_checked)),
                                    intArrayOf(
                                        Color.WHITE
                                    )
                                )
                            )

                            val drawables = arrayOf(unchecked, checked)
                            val layerDrawable = LayerDrawable(drawables)
                            layerDrawable.setLayerInset(
                                0,
                                -50,
                                -32,
                                -200,
                                -100
                            )
                            layerDrawable.setLayerInset(
                                1,
                                -43,
                                -22,
                                -3,
                                -18
                            )
                            setCompoundDrawablesRelative(
                                null,
                                null,
                                layerDrawable,
                                null
                            )
                        }
                    }

                    // ExpandClickListener with click type 0 also ends in itemClick(option), so
                    // both holder types report clicks the same way.
                    checkBox.setOnClickListener(ExpandClickListener(0, this@OptionsAdapter, option))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> {
                val binding: MaterialCheckBoxBinding =
                    MaterialCheckBoxBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                // The view model is bound once when the holder is created, since it is the same
                // for every row.
                binding.presenter = this@OptionsAdapter.viewModel
                OptionViewHolder(binding)
            }

            3 -> {
                val binding: MaterialCheckBoxBindingAlt = MaterialCheckBoxBindingAlt.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                binding.presenter = this@OptionsAdapter.viewModel
                SelectionViewHolder(binding)
            }

            else -> {
                throw IllegalStateException("Illegal view type")
            }
        }

    companion object : DiffUtil.ItemCallback<AnswerOption>() {
        override fun areItemsTheSame(
            oldItem: AnswerOption,
            newItem: AnswerOption
        ): Boolean {
            // Identity rests on answerId alone, so two options with the same id are treated as one
            // row.
            return oldItem.answerId == newItem.answerId
        }

        override fun areContentsTheSame(
            oldItem: AnswerOption,
            newItem: AnswerOption
        ): Boolean {
            // Contents are compared with equals, so an option with the same answerId but unequal
            // contents is rebound in place rather than removed and re-added.
            return oldItem == newItem
        }
    }
}
