/*
 * Converts device records between the local entity, the app model, the registration request and
 * the server response. Missing school and device ids become empty strings and a missing
 * notification id becomes -1.
 */
package app.schoolapp

import app.entity.SchoolAppDeviceEntity
import model.SchoolAppDeviceModel
import schoolappsremote.SchoolAppDeviceRequest
import schoolappsremote.SchoolAppDeviceResponse

/** Maps the stored device, the registration request and the server's answer. */
class SchoolAppMapper {
    fun toDeviceModel(entity: SchoolAppDeviceEntity): SchoolAppDeviceModel = SchoolAppDeviceModel(
        localId = entity.id,
        schoolId = entity.schoolId.orEmpty(),
        mobileDeviceId = entity.mobileDeviceId.orEmpty(),
        fcmToken = entity.fcmToken,
        notificationId = entity.notificationId ?: -1,
        isRegistered = entity.isRegistered
    )

    /**
     * JvmName keeps this nullable overload from clashing on the JVM with the non-null one. A null
     * entity simply gives null.
     */
    @JvmName("toDeviceModelOrNull")
    fun toDeviceModel(entity: SchoolAppDeviceEntity?): SchoolAppDeviceModel? = entity?.let { toDeviceModel(it) }

    fun toRequest(model: SchoolAppDeviceModel) = SchoolAppDeviceRequest(model.localId, model.schoolId, model.mobileDeviceId)

    /**
     * A null response or device yields localId 0, empty ids, notificationId -1 and isRegistered
     * false. Registration counts only when registered is exactly true.
     */
    fun responseToDeviceModel(response: SchoolAppDeviceResponse?): SchoolAppDeviceModel = SchoolAppDeviceModel(
        localId = response?.device?.localId ?: 0,
        schoolId = response?.device?.schoolId.orEmpty(),
        mobileDeviceId = response?.device?.mobileDeviceId.orEmpty(),
        notificationId = response?.device?.id ?: -1,
        isRegistered = response?.device?.registered == true
    )
}
