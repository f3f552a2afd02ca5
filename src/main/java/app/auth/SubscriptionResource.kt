/*
 * Loads the client's subscriptions and flattens them into a Subscription: one SubscriptionItem per
 * entry, plus one map from setting names to enabled flags gathered from all entries.
 */
package app.auth

import app.data.repository.NetworkBoundResource
import app.settings.models.Subscription
import app.settings.models.SubscriptionItem
import com.branelor.auth.provider.repository.models.SubscriptionDTO
import retrofit2.Response

class SubscriptionResource(private val repository: AuthRepository) :
    NetworkBoundResource<SubscriptionDTO, Subscription>() {
    override suspend fun fetchFromCloud(): Response<SubscriptionDTO> =
        repository.api.getSubscriptions(repository.userId)

    override fun convertFromCloud(dto: SubscriptionDTO?): Subscription {
        val type =
            dto?.type ?: ""
        val id = dto?.id ?: 0
        val subscriptions = dto?.subscriptions?.map {
            SubscriptionItem(
                it.name ?: "",
                it.mobileEnabled ?: false
            )
        } ?: listOf()
        // All subscriptions share one map, so a later setting with the same name overwrites an
        // earlier one: "email" false and then true ends as true. A null name is keyed under an
        // empty string.
        val settings = HashMap<String, Boolean>()
        dto?.subscriptions?.forEach {
            it.settings?.forEach {
                settings[it.name ?: ""] = it.isEnabled ?: false
            }
        }
        return Subscription(type, id, subscriptions, settings)
    }

    override fun convertFromDisk(o: Subscription?): Subscription {
        return o ?: Subscription()
    }

    override fun isPersistable(): Boolean = false
}
