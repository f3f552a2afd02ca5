/*
 * Gson models of the sign-in service's bodies and replies, each JSON key bound by @SerializedName
 * to its property. The two grant bodies default their grant_type, so a caller fills in only the
 * credentials or the refresh token. In the reply models every property has a default, mostly null,
 * so a key the server leaves out reads as null rather than false, zero or empty. The nested types
 * follow the JSON's nesting, such as RolesDTO inside AuthServiceUserDTO.roles and
 * SubscriptionSettingDTO inside SubscriptionItemDTO.settings.
 */
package com.branelor.auth.provider.repository.models

import com.google.gson.annotations.SerializedName

/** Body of the password grant (oauth/token). */
data class LoginUserDTO(
    @SerializedName("email") val email: String? = null,
    @SerializedName("password") val password: String? = null,
    @SerializedName("grant_type") val grantType: String = "password"
)

/** Body of the refresh grant (oauth/token). */
data class RefreshTokenDTO(
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("grant_type") val grantType: String = "refresh_token"
)

/** The tokens the token endpoint returns. */
data class AuthTokenDTO(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("created_at") val createdAt: Int? = null,
    @SerializedName("expires_in") val expiresIn: Int? = null,
    @SerializedName("id_token") val idToken: String? = null,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("scope") val scope: String? = null,
    @SerializedName("token_type") val tokenType: String? = null
)

/** The claims in the id token's payload. */
data class AuthServiceUserDTO(
    @SerializedName("email") val email: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("roles") val roles: RolesDTO? = null,
    @SerializedName("pending_terms_of_use") val pendingTermsOfUse: Boolean? = null
)

/**
 * The user's roles claim, nested in AuthServiceUserDTO.roles; roomsRole keeps the raw text of
 * "rooms_role".
 */
data class RolesDTO(
    @SerializedName("rooms_role") val roomsRole: String? = null
)

/**
 * The terms text under "content"; null when the key is missing.
 */
data class TermsOfUseDTO(
    @SerializedName("content") val content: String? = null
)

/**
 * Client switches; each Boolean? stays null when its key is missing, so an absent switch can be
 * told apart from one that is off.
 */
data class MobileSettingsDTO(
    @SerializedName("rooms_enabled") val roomsEnabled: Boolean? = null,
    @SerializedName("media_enabled") val mediaEnabled: Boolean? = null,
    @SerializedName("flagged_messages") val flaggedMessages: Boolean? = null,
    @SerializedName("flagged_messages_role") val flaggedMessagesRole: FlaggedMessagesRolesDTO? = null
)

/** Which roles see flagged messages. */
data class FlaggedMessagesRolesDTO(
    @SerializedName("teacher") val teacher: Boolean? = null,
    @SerializedName("admin") val admin: Boolean? = null
)

/**
 * A subscription owner, its "type" and "id", with its list of subscription items.
 */
data class SubscriptionDTO(
    @SerializedName("type") val type: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("subscriptions") val subscriptions: List<SubscriptionItemDTO>? = null
)

/**
 * One named subscription with its mobile switch and its own list of settings.
 */
data class SubscriptionItemDTO(
    @SerializedName("name") val name: String? = null,
    @SerializedName("mobile_enabled") val mobileEnabled: Boolean? = null,
    @SerializedName("settings") val settings: List<SubscriptionSettingDTO>? = null
)

/**
 * One setting of a subscription, on or off by name.
 */
data class SubscriptionSettingDTO(
    @SerializedName("name") val name: String? = null,
    @SerializedName("is_enabled") val isEnabled: Boolean? = null
)

/** Body of record_device: the push token and the user it belongs to. */
data class RecordDeviceBody(
    @SerializedName("token") val token: String? = null,
    @SerializedName("owner") val owner: Int? = null
)

/** The client's feature switches (media, rooms, ...). */
data class FeaturesDTO(
    @SerializedName("features") val features: List<FeatureDTO> = emptyList()
)

/**
 * One feature switch; name is "" and enabled is null when their keys are missing.
 */
data class FeatureDTO(
    @SerializedName("name") val name: String = "",
    @SerializedName("enabled") val enabled: Boolean? = null
)
