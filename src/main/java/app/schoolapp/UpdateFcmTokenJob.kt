package app.schoolapp

import app.extensions.StringUtils

class UpdateFcmTokenJob internal constructor(
    private val fcmToken: String?,
    private val repository: SchoolAppRepository
) {
    suspend fun run() {
        // A null token touches no device row.
        val token = fcmToken ?: return
        repository.createDeviceIfNotCreated("", "", token).let {
            // The token is written only when StringUtils.differs returns true for the stored and
            // new token.
            val token = if (!StringUtils.differs(it?.fcmToken, token)) null else token
            if (token != null) {
                repository.preferences.setValue("new_notification_device", true)
                repository.schoolAppDao.updateFcmToken(token)
            }
        }
    }
}
