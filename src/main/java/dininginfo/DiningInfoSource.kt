package dininginfo

import app.menu.Menu
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Fills the display fields of a dining day (month, day of the week, day of the month) from its
 * `yyyy-MM-dd` date, in the device's language; a day without a readable date keeps them empty.
 */
class DiningInfoSource {

    fun describe(menu: Menu): Menu {
        val date = menu.date ?: return menu
        val parsed = try {
            SimpleDateFormat(DATE_PATTERN, Locale.US).parse(date)
        } catch (e: ParseException) {
            null
        } ?: return menu
        val calendar = Calendar.getInstance().apply { time = parsed }
        menu.month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
        menu.dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())
        menu.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH).toString()
        return menu
    }

    /** The Monday-based week a day belongs to, as the `yyyy-MM-dd` of that Monday. */
    fun weekOf(menu: Menu): String {
        val date = menu.date ?: return ""
        val format = SimpleDateFormat(DATE_PATTERN, Locale.US)
        val parsed = try {
            format.parse(date)
        } catch (e: ParseException) {
            null
        } ?: return ""
        val calendar = Calendar.getInstance(Locale.US).apply {
            firstDayOfWeek = Calendar.MONDAY
            time = parsed
            set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        }
        return format.format(calendar.time)
    }

    companion object {
        const val DATE_PATTERN = "yyyy-MM-dd"
    }
}
