// The push endpoints of the stub server: the schools' notification groups
// (notifications.NotificationsApi) and the subscriptions of the registered school-app devices
// (devices are registered by dataRoutes' v2/school_app/devices).
// State: in memory, seeded from stubs/data/push.json.
package com.branelor.stub

import com.google.gson.JsonObject

class PushState(seed: JsonObject) {
    val groups: List<JsonObject> = seed["groups"].asJsonArray.map { it.asJsonObject }
    /** Subscribed group ids by the server's device id. */
    val subscriptions = mutableMapOf<Long, MutableSet<Long>>()
}

private val pushStates = java.util.WeakHashMap<StubServer, PushState>()

/** The push area's state of this server. */
val StubServer.push: PushState get() = pushStates.getValue(this)

fun StubServer.pushRoutes() {
    val state = PushState(seed("push"))
    pushStates[this] = state

    fun error(code: Int, message: String) = json(mapOf("error" to message), code)

    route("GET", "v2/notification_groups") { _ ->
        json(state.groups)
    }

    route("PUT", "v2/school_app/devices/{device_id}/notification_groups/{group_id}") { req ->
        val deviceId = req.params["device_id"]?.toLongOrNull()
        // Only devices registered on this server are known; others get 404 and register again.
        if (data.devices.values.none { it["id"].asLong == deviceId }) return@route error(404, "no such device")
        val groupId = req.params["group_id"]?.toLongOrNull()
        val group = state.groups.firstOrNull { it["id"].asLong == groupId } ?: return@route error(404, "no such group")
        val subscribed = req.json()["subscribed"]?.asBoolean ?: return@route error(422, "subscribed missing")
        val ids = state.subscriptions.getOrPut(deviceId!!) { mutableSetOf() }
        if (subscribed) ids += groupId!! else ids -= groupId!!
        json(group.deepCopy().apply { addProperty("subscribed", subscribed) })
    }
}
