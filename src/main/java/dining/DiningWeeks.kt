package dining

import app.menu.Menu

/** The days of one week of dining menus, under the week's title (its Monday's date). */
class DiningWeek(
    val title: String,
    val days: List<Menu>,
)

/** The loaded dining menus grouped by week. */
class DiningWeeks(
    val weeks: List<DiningWeek>,
)

/** The week list as the screen shows it; no result yet while the first page loads. */
class DiningWeeksState(
    val result: DiningWeeks?,
)

/** A day picked in the day list. */
class DiningDaySelection(
    val selectedDate: String,
)

/** A day whose details are asked for. */
class DiningDayEvent(
    val diningDay: String,
)

/** A day's menu to show in the modal. */
class DiningDayMenuEvent(
    val diningDayMenu: Menu,
)
