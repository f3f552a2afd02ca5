/*
 * Feature flags default to false; the nullable role defaults to a new FlaggedMessagesRolesDTO
 * instead of null.
 */
package app.settings.models

import com.branelor.auth.provider.repository.models.FlaggedMessagesRolesDTO

data class MobileSettingsDomainModel(
    val roomsEnabled: Boolean = false,
    val mediaEnabled: Boolean = false,
    val flaggedMessages: Boolean = false,
    val flaggedMessagesRole: FlaggedMessagesRolesDTO? = FlaggedMessagesRolesDTO()
)
