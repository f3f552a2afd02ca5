/*
 * Re-registers the locally stored device with the server and reports the result to a flow
 * collector. The single device row is mapped and sent with its push token. On success, the
 * returned notification id and registration flag are written back and the re-read row is emitted;
 * otherwise the pre-call local model is emitted as an error.
 */
package app.schoolapp

import com.branelor.data.Resource
import kotlinx.coroutines.flow.FlowCollector
import model.SchoolAppDeviceModel
import app.data.repository.getResource

class RegisterErasedDeviceFlow internal constructor(
    private val repository: SchoolAppRepository
) {
    suspend fun run(collector: FlowCollector<Resource<SchoolAppDeviceModel?>?>) {
        // With no stored device nothing is emitted, so the calling flow completes empty.
        val deviceEntity = repository.schoolAppDao.getSchoolAppDevice() ?: return
        val schoolAppDevicemodel = repository.mapper.toDeviceModel(deviceEntity)
        val result = getResource {
            repository.schoolAppAPI.registerDevice(
                schoolAppDevicemodel.fcmToken, repository.mapper.toRequest(schoolAppDevicemodel)
            )
        }
        if (result is Resource.ResourceSuccess) {
            val registeredDevice = repository.mapper.responseToDeviceModel(result.data)
            repository.schoolAppDao.updateDevice(
                registeredDevice.notificationId, registeredDevice.isRegistered, registeredDevice.localId
            )
            val updatedEntity = repository.schoolAppDao.getSchoolAppDevice()
            collector.emit(Resource.ResourceSuccess(repository.mapper.toDeviceModel(updatedEntity)))
        } else collector.emit(Resource.ErrorResource(schoolAppDevicemodel))
    }
}
