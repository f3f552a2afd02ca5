package model

/** This device's school-app record as the app uses it. */
data class SchoolAppDeviceModel(
    val localId: Long = 0,
    val schoolId: String = "",
    val mobileDeviceId: String = "",
    val fcmToken: String = "",
    val notificationId: Int = -1,
    val isRegistered: Boolean = false
)
