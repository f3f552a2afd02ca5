/*
 * Shows week header rows and day rows from one mixed list, and each layout id doubles as the view
 * type. Weeks arrive flattened through submitList. A paged list arrives through submitData, and
 * every change it reports resubmits its loaded days after describe fills their display fields.
 * Binding any row asks the paged list to load around it, which is what pulls later pages in.
 */
package dining

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.menu.Menu
import com.branelor.minidokaid.R

/**
 * The dining list: each week's title followed by its days (the day's date and its breakfast,
 * lunch and dinner). A tapped day goes to [viewModel]. The weeks come from [submitList]; a page
 * of days from the paged list comes in through [submitData].
 */
class DiningAdapter(
    private val viewModel: DiningViewModel,
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF) {

    private var pagedList: PagedList<*>? = null

    /**
     * Every change event resubmits the whole snapshot; ListAdapter's DiffUtil works out which rows
     * really changed.
     */
    private val pagedCallback = object : PagedList.Callback() {
        override fun onChanged(position: Int, count: Int) = showPaged()
        override fun onInserted(position: Int, count: Int) = showPaged()
        override fun onRemoved(position: Int, count: Int) = showPaged()
    }

    private fun showPaged() {
        // Unloaded null slots are dropped. With no paged list the submitted list is null, which
        // empties the rows.
        super.submitList(pagedList?.filterNotNull()?.onEach { if (it is Menu) viewModel.diningInfoSource.describe(it) })
    }

    /**
     * This submitList erases to the same JVM signature as ListAdapter's submitList(List), so it
     * needs its own JVM name.
     */
    @JvmName("submitWeeks")
    fun submitList(weeks: List<DiningWeek>) {
        // Detached first so that a late page load can't replace the week rows.
        pagedList?.removeWeakCallback(pagedCallback)
        pagedList = null
        // Weeks A(d1, d2) and B(d3) become the rows A, d1, d2, B, d3.
        super.submitList(weeks.flatMap { listOf<Any>(it) + it.days })
    }

    fun submitData(pagingData: PagedList<*>?) {
        pagedList?.removeWeakCallback(pagedCallback)
        pagedList = pagingData
        pagingData?.addWeakCallback(null, pagedCallback)
        showPaged()
    }

    /** The days shown, without the week titles. */
    fun currentItems(): List<Menu>? = currentList.filterIsInstance<Menu>()

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is DiningWeek) R.layout.dining_week_item else R.layout.dining_day_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return if (viewType == R.layout.dining_week_item) WeekHolder(view) else DayHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Clamped to the last index, so a row past the paged list's end still requests loading
        // near that end.
        pagedList?.let { if (it.isNotEmpty()) it.loadAround(position.coerceAtMost(it.size - 1)) }
        when (val item = getItem(position)) {
            is DiningWeek -> (holder as WeekHolder).title.text = item.title
            is Menu -> (holder as DayHolder).bind(item)
        }
    }

    class WeekHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.weekTitle)!!
    }

    inner class DayHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val day: TextView = view.findViewById(R.id.dayTitle)!!
        private val meals: TextView = view.findViewById(R.id.dayMeals)!!

        fun bind(menu: Menu) {
            // For example, Monday, 3 and June with no name give Monday 3 June. With none of them
            // set, the row shows the raw date or an empty string.
            day.text = listOfNotNull(menu.dayOfWeek, menu.dayOfMonth, menu.month, menu.name)
                .joinToString(" ").ifEmpty { menu.date.orEmpty() }
            meals.text = mealsText(menu, itemView)
            // The listener is reset on each bind, so a recycled holder reports its current day.
            itemView.setOnClickListener { viewModel.onDayClicked(menu) }
        }
    }

    companion object {
        /** Breakfast, lunch and dinner, each on its own line; a meal without a menu is left out. */
        fun mealsText(menu: Menu, view: View): String = listOf(
            R.string.dining_breakfast to menu.breakfast,
            R.string.dining_lunch to menu.lunch,
            R.string.dining_dinner to menu.dinner,
        ).filter { !it.second.isNullOrEmpty() }
            .joinToString("\n") { view.context.getString(it.first) + ": " + it.second }

        private val DIFF = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
                // Both id and date must match, so one id on two dates stays as two rows.
                oldItem is Menu && newItem is Menu -> oldItem.id == newItem.id && oldItem.date == newItem.date
                oldItem is DiningWeek && newItem is DiningWeek -> oldItem.title == newItem.title
                else -> false
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
                if (oldItem is Menu && newItem is Menu) oldItem == newItem else oldItem === newItem
        }
    }
}
