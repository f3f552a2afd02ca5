package app.schoolapp

import schoolappsremote.SchoolAppApi as SchoolAppAPI
import app.coroutines.DispatchersProvider
import com.branelor.data.Resource
import app.data.local.SharedPreferencesManager
import dao.SchoolAppDao
import app.entity.SchoolAppDeviceEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import model.SchoolAppDeviceModel
import app.data.repository.getResource
import app.extensions.StringUtils

class SchoolAppRepository(
    val schoolAppAPI: SchoolAppAPI,
    val schoolAppDao: SchoolAppDao,
    val mapper: SchoolAppMapper,
    val preferences: SharedPreferencesManager,
    val dispatchers: DispatchersProvider,
    val scope: CoroutineScope,
) {
    val registrationState = MutableStateFlow(false)

    // Registers the stored device again when its notification id no longer matches the remote one.
    val schoolNotificationDevice = flow<SchoolAppDeviceModel?> {
        // Each emission from the DAO triggers a registration call when both ids have values.
        schoolAppDao.schoolAppDevice.collect { device ->
            if (device == null) {
                emit(mapper.toDeviceModel(device))
                return@collect
            }
            val localDevice = mapper.toDeviceModel(device)
            val newDevice = if (StringUtils.hasValue(localDevice.mobileDeviceId) && StringUtils.hasValue(localDevice.schoolId)) {
                getResource { schoolAppAPI.registerDevice(localDevice.fcmToken, mapper.toRequest(localDevice)) }
            } else null
            // -1 marks a skipped or failed registration, so it mismatches any stored notification
            // id other than -1.
            val deviceId = newDevice?.data?.device?.id ?: -1
            if (!(localDevice.notificationId == deviceId) && StringUtils.hasValue(localDevice.mobileDeviceId) && StringUtils.hasValue(localDevice.schoolId)) {
                // This flag is set even when the registration call failed.
                preferences.setValue("new_notification_device", true)
                if (newDevice is Resource.ResourceSuccess) {
                    val updatedDevice = mapper.responseToDeviceModel(newDevice.data)
                    schoolAppDao.updateDevice(
                        notificationDeviceId = updatedDevice.notificationId,
                        registered = updatedDevice.isRegistered,
                        localId = updatedDevice.localId
                    )
                    // Read the row again so the emitted model holds what updateDevice stored.
                    schoolAppDao.getSchoolAppDevice().also { entity ->
                        emit(mapper.toDeviceModel(entity))
                    }
                    // Stops the older local model from being emitted as well.
                    return@collect
                }
            }
            // Reached when the ids match, when registration was skipped, or when it failed.
            emit(localDevice)
        }
    }

    /**
     * With no stored device, this inserts one with an empty token when token is null. Otherwise it
     * overwrites only the school and mobile ids, and only when either differs.
     */
    suspend fun createDeviceIfNotCreated(
        schoolId: String?,
        mobileDeviceId: String?,
        token: String?
    ): SchoolAppDeviceEntity? {
        val value = schoolAppDao.getSchoolAppDevice()
        if (value == null) {
            schoolAppDao.insertSchoolAppDevice(
                SchoolAppDeviceEntity(
                    schoolId = schoolId,
                    mobileDeviceId = mobileDeviceId,
                    fcmToken = token ?: ""
                )
            )
        } else {
            if (value.schoolId != schoolId || value.mobileDeviceId != mobileDeviceId) {
                schoolAppDao.updateSchoolDevice(
                    schoolId = schoolId,
                    mobileDeviceId = mobileDeviceId
                )
            }
        }
        return schoolAppDao.getSchoolAppDevice()
    }

    /** This device's stored record (null until one is created); emits again on every change. */
    val schoolApp: Flow<SchoolAppDeviceModel?> = schoolAppDao.schoolAppDevice.map { mapper.toDeviceModel(it) }

    /** Stores a new push token on the local device row. */
    suspend fun updateFcmToken(token: String) = UpdateFcmTokenJob(token, this).run()

    /** Writes the push token fetched for a device row that has none. */
    fun updatePushToken(token: String) {
        scope.launch(dispatchers.io) { schoolAppDao.updateFcmToken(token) }
    }

    /**
     * Registers the stored device with the server again (when the server no longer knows it):
     * success with the device as now stored, or the error with the local device; nothing without
     * a stored device.
     */
    fun createDeviceIfNotCreated(): Flow<Resource<SchoolAppDeviceModel?>?> = flow {
        RegisterErasedDeviceFlow(this@SchoolAppRepository).run(this)
    }
}
