/*
 * Lists schools as single TextView rows that show each TimestampedValue's value and pass the
 * tapped school to onSchoolSelected. setItems replaces the list whole and redraws every row.
 */
package com.branelor.app.main.menu.schools

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.models.TimestampedValue
import com.branelor.minidokaid.R

/** The followed schools; a tap chooses the school. */
class SchoolsAdapter(
    private val onSchoolSelected: (TimestampedValue) -> Unit,
) : RecyclerView.Adapter<SchoolsAdapter.SchoolViewHolder>() {

    class SchoolViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    var items: List<TimestampedValue> = emptyList()
        private set

    fun setItems(schools: List<TimestampedValue>) {
        items = schools
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The row layout's root must be a TextView, or this cast fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SchoolViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.school_menu_item, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: SchoolViewHolder, position: Int) {
        val school = items[position]
        // A null value gives the row empty text.
        holder.name.text = school.value?.toString()
        // The listener captures the school bound now and is replaced on every bind, so a recycled
        // row reports its current school.
        holder.itemView.setOnClickListener { onSchoolSelected(school) }
    }
}
