// The shared data endpoints of the stub server: the schools (organizations) with their sections
// and filters (organizationremote.OrganizationApi, open to everyone, as media is), and the rooms
// classes of the signed-in user (rooms.classes.ClassesApi, token required).
// State: in memory, seeded from stubs/data/data.json.
package com.branelor.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class DataState(seed: JsonObject) {
    val organizations: MutableList<JsonObject> = seed["organizations"].asJsonArray.map { it.asJsonObject }.toMutableList()
    val classes: MutableList<JsonObject> = seed["classes"].asJsonArray.map { it.asJsonObject }.toMutableList()
    val features: List<JsonObject> = seed["features"].asJsonArray.map { it.asJsonObject }
    /** Registered school-app devices by phone id (mobile_device_id). */
    val devices = mutableMapOf<String, JsonObject>()
}

private val dataStates = java.util.WeakHashMap<StubServer, DataState>()

/** The data area's state of this server. */
val StubServer.data: DataState get() = dataStates.getValue(this)

fun StubServer.dataRoutes() {
    val state = DataState(seed("data"))
    dataStates[this] = state

    fun error(code: Int, message: String) = json(mapOf("error" to message), code)

    route("GET", "v2/organizations") { _ ->
        json(state.organizations.sortedBy { it["position"].asInt })
    }

    route("GET", "v2/organizations/{organization_id}") { req ->
        state.organizations.firstOrNull { it["id"].asString == req.params["organization_id"] }?.let { json(it) }
            ?: error(404, "no such organization")
    }

    route("GET", "v1/classes_teachers") { req ->
        val user = authorizedUser(req) ?: return@route error(401, "no valid token")
        // A guardian may ask for a ward's classes (Lms-Ward-Id: the ward's id as v1/users/me gives
        // it); anyone else sees their own.
        val wardId = req.header("Lms-Ward-Id")?.takeIf { it.isNotBlank() }?.removePrefix("person-")
        val wards = user["wards"].asJsonArray.map { it.asString }
        if (wardId != null && wardId !in wards) return@route error(403, "not your ward")
        val memberId = wardId ?: user["id"].asString
        var list = state.classes.filter { c -> c["members"].asJsonArray.any { it.asString == memberId } }
        // order_by: "field|dir,field|dir" (published, class_name).
        val order = req.query("order_by").orEmpty().split(',').filter { it.isNotBlank() }
        for (clause in order.reversed()) {
            val (field, dir) = clause.split('|').let { it[0] to it.getOrElse(1) { "asc" } }
            val selector: (JsonObject) -> String = when (field) {
                "published" -> { c -> if (c["published"].asBoolean) "1" else "0" }
                "class_name" -> { c -> c["name"].asString.lowercase() }
                else -> continue
            }
            list = if (dir == "desc") list.sortedByDescending(selector) else list.sortedBy(selector)
        }
        val classes = JsonArray().apply {
            list.forEach { c ->
                add(JsonObject().apply {
                    for (k in listOf("classId", "name", "room", "coverUrl", "published", "teachers")) add(k, c[k])
                })
            }
        }
        json(JsonObject().apply { add("classes", classes) })
    }

    route("GET", "v1/classes/{class_id}/settings") { req ->
        val user = authorizedUser(req) ?: return@route error(401, "no valid token")
        val classId = java.net.URLDecoder.decode(req.params["class_id"].orEmpty(), "UTF-8")
        val c = state.classes.firstOrNull { it["classId"].asString == classId } ?: return@route error(404, "no such class")
        val allowed = (user["wards"].asJsonArray.map { it.asString } + user["id"].asString)
        if (c["members"].asJsonArray.none { it.asString in allowed }) return@route error(403, "not a member")
        json(JsonObject().apply { add("settings", c["settings"]) })
    }

    route("POST", "v2/school_app/devices") { req ->
        // One record per phone (mobile_device_id) of a school app (school_id: the app's SKU);
        // registering again keeps the device's id and takes its current push token.
        val token = req.header("Push-Token")?.takeIf { it.isNotBlank() } ?: return@route error(422, "push token missing")
        val body = req.json()
        val phone = body["mobile_device_id"]?.asString.orEmpty()
        if (phone.isBlank() || body["school_id"]?.asString.isNullOrBlank()) return@route error(422, "school app or device id missing")
        val device = state.devices.getOrPut(phone) { JsonObject().apply { addProperty("id", state.devices.size + 1) } }
        for (k in listOf("local_id", "school_id", "mobile_device_id", "platform")) body[k]?.let { device.add(k, it) }
        device.addProperty("push_token", token)
        device.addProperty("registered", true)
        json(JsonObject().apply { add("device", device) })
    }

    route("GET", "v1/users/me") { req ->
        val user = authorizedUser(req) ?: return@route error(401, "no valid token")
        fun profile(u: JsonObject) = JsonObject().apply {
            addProperty("id", "person-" + u["id"].asString)
            addProperty("user_id", u["id"].asString)
            addProperty("person_id", u["id"].asString)
            addProperty("first_name", u["first_name"].asString)
            addProperty("last_name", u["last_name"].asString)
            addProperty("avatar_url", u["avatar"].asString)
            addProperty("email", u["email"].asString)
            addProperty("role", u["rooms_role"].asString)
        }
        val wards = JsonArray().apply {
            user["wards"].asJsonArray.mapNotNull { w -> auth.user(w.asString) }.forEach { add(profile(it)) }
        }
        json(profile(user).apply { add("wards", wards) })
    }
}
