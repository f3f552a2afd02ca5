/*
 * Reads and writes this device's school-app row through a flow that follows the row, a one-shot
 * read, a full insert, and partial updates of the notification registration, the school and device
 * ids, and the FCM token.
 */
package dao

import app.entity.SchoolAppDeviceEntity
import kotlinx.coroutines.flow.Flow

/** This device's school-app record (table school_app_devices; one row). */
interface SchoolAppDao {
    val schoolAppDevice: Flow<SchoolAppDeviceEntity?>

    suspend fun getSchoolAppDevice(): SchoolAppDeviceEntity?

    suspend fun insertSchoolAppDevice(entity: SchoolAppDeviceEntity)

    suspend fun updateDevice(notificationDeviceId: Int, registered: Boolean, localId: Long)

    suspend fun updateSchoolDevice(schoolId: String?, mobileDeviceId: String?)

    suspend fun updateFcmToken(token: String)
}
