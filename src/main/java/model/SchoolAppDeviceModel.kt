package model

/** This device's school-app record as the app uses it. */
data class SchoolAppDeviceModel(
    val localId: Long = 0,
    val schoolId: String = "",
    val mobileDeviceId: String = "",
    val fcmToken: String = "",
    val notificationId: Int = -1,
    val isRegistered: Boolean = false
) {
    /** The phone's id (ANDROID_ID) the record was created with. */
    val deviceUuid: String get() = mobileDeviceId

    val pushToken: String get() = fcmToken

    /** The server's id of the registered device (-1 while unregistered). */
    val id: Long get() = notificationId.toLong()
}
