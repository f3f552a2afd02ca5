/*
 * Groups subscription items and string-keyed boolean settings under a type and id.
 */
package app.settings.models

data class Subscription(
    val type: String = "",
    val id: Int = 0,
    val subscriptions: List<SubscriptionItem> = emptyList(),
    val settings: HashMap<String, Boolean> = hashMapOf()
)
