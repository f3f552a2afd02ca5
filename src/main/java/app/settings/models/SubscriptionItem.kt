/*
 * A named entry whose mobileEnabled flag defaults to false.
 */
package app.settings.models

data class SubscriptionItem(
    val name: String = "",
    val mobileEnabled: Boolean = false
)
