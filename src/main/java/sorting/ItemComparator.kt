package sorting

import app.data.models.TimestampedValue

/** Orders schools for the select-schools dialog; kind 0 sorts by name, any other kind by order. */
class ItemComparator(private val kind: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        val first = o1 as TimestampedValue
        val second = o2 as TimestampedValue
        return when (kind) {
            0 -> first.value.toString().compareTo(second.value.toString(), ignoreCase = true)
            else -> first.order.compareTo(second.order)
        }
    }
}
