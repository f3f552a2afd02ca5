package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** This device as registered for the school's notifications (table `school_app_devices`). */
@Entity(tableName = "school_app_devices")
data class SchoolAppDeviceEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "school_id") val schoolId: String? = null,
    @ColumnInfo(name = "mobile_device_id") val mobileDeviceId: String? = null,
    @ColumnInfo(name = "fcm_token") val fcmToken: String = "",
    @ColumnInfo(name = "notification_id") val notificationId: Int? = null,
    @ColumnInfo(name = "is_registered") val isRegistered: Boolean = false,
    @ColumnInfo(name = "is_enabled") val isEnabled: Boolean? = null,
    @ColumnInfo(name = "updated_by_source") val updatedBySource: Long = 0,
    @ColumnInfo(name = "enrollment_token") val enrollmentToken: String? = null,
    val label: String? = null
)
