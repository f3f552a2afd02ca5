/*
 * Orders schools by order ascending, but reverses the comparison when StringUtils.isNull reports
 * either order.
 */
package app.ui.callbacks2

import app.extensions.StringUtils
import app.model.TimestampedValue

class SchoolsComparator : Comparator<TimestampedValue> {
	override fun compare(o1: TimestampedValue, o2: TimestampedValue): Int {
		val first = o1.order
		val second = o2.order
		return if (StringUtils.isNull(first) || StringUtils.isNull(second)) {
			// Here the arguments are swapped, which gives descending order.
			second.compareTo(first)
		} else {
			first.compareTo(second)
		}
	}
}
