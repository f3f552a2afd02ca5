package scheduleremote

/** The schedule service on the API rest client (AppComponent's scheduleApiProvider). */
interface ScheduleApi
