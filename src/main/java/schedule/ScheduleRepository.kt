package schedule

import app.dao.ScheduleDao
import scheduleremote.ScheduleApi

/** Schedules: the schedule API, the stored schedules and the shared refresh interval (AppComponent's cursorProvider). */
class ScheduleRepository(
    val api: ScheduleApi,
    val scheduleDao: ScheduleDao,
    val refreshInterval: Long
)
