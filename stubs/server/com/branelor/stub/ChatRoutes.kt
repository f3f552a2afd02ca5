// The chat endpoints of the stub server (chatremote.ChatApi) and the Mercury websocket
// (GraphQL subscription frames) that carries new messages to open threads and to the threads list.
// State: threads, messages, flags and read marks, in memory, seeded from stubs/data/chat.json.
// Each call answers for the user whose login token it carries (ids of stubs/data/data.json).
package com.branelor.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import java.time.Instant
import java.util.UUID

class ChatState(seed: JsonObject) {
    val people: Map<String, JsonObject> = seed["people"].asJsonArray.map { it.asJsonObject }.associateBy { it["id"].asString }
    private val notes = seed["notes"].asJsonObject
    private val groups = seed["groups"].asJsonObject
    /** The seeded threads, and the `groups` written out ("<title> 1".."<title> <count>", g1..). */
    val threads = (seed["threads"].asJsonArray.map { it.asJsonObject } + (1..groups["count"].asInt).map { i ->
        JsonObject().apply { addProperty("id", "g$i"); add("classId", groups["classId"]); addProperty("title", "${groups["title"].asString} $i"); add("participantIds", groups["participantIds"].deepCopy()) }
    }).toMutableList()
    /**
     * The seeded messages; a long thread's `notes` written out ("Term note 1".."Term note <count>", a minute apart,
     * its writers by turns); a message in each group, a day apart, from its last member.
     * Added to on the server's threads while a test reads it: a copy-on-write list.
     */
    val messages = (seed["messages"].asJsonArray.map { it.asJsonObject } + (1..notes["count"].asInt).map { i ->
        message("p$i", notes["chatThreadId"].asString, notes["createdAt"].asString.format(i), "${notes["content"].asString} $i", notes["from"].asJsonArray[(i + 1) % 2].asString)
    } + (1..groups["count"].asInt).map { i ->
        message("q$i", "g$i", groups["createdAt"].asString.format(i), "${groups["title"].asString} $i news", groups["participantIds"].asJsonArray.last().asString)
    }).let { java.util.concurrent.CopyOnWriteArrayList(it) }

    private fun message(id: String, threadId: String, createdAt: String, content: String, from: String) = JsonObject().apply {
        addProperty("id", id); addProperty("deliveryId", "d$id"); addProperty("chatThreadId", threadId)
        addProperty("createdAt", createdAt); addProperty("content", content); addProperty("createdBy", from)
    }
    val translationPrefix: Map<String, String> = seed["translations"].asJsonObject.entrySet().associate { it.key to it.value.asString }
    /** thread id -> user id -> time of the last read (epoch millis). */
    val readAt = mutableMapOf<String, MutableMap<String, Long>>()
    val reports = mutableListOf<JsonObject>()
    /** How many pages of the threads list were asked for. */
    var listPagesServed = 0
    /** Posts [text] in thread [threadId] as user [userId] (another user writing), or null. */
    var postAs: (threadId: String, userId: String, text: String) -> JsonObject? = { _, _, _ -> null }
    /** Open websocket subscriptions: socket, subscription id, monitored (id, chan) pairs. */
    val subscriptions = mutableListOf<Triple<WebSocket, String, List<Pair<String, Int>>>>()
}

private val chatStates = java.util.WeakHashMap<StubServer, ChatState>()

/** The chat area's state of this server. */
val StubServer.chat: ChatState get() = chatStates.getValue(this)

fun StubServer.chatRoutes() {
    val state = ChatState(seed("chat"))
    chatStates[this] = state

    fun participant(userId: String, threadId: String? = null) = JsonObject().apply {
        val p = state.people[userId] ?: return@apply
        for (k in listOf("id", "userId", "firstName", "lastName", "email", "participantType", "wards")) add(k, p[k])
        addProperty("avatarUrl", "")
        add("guardians", JsonArray())
        addProperty("lastMessageReadAt", threadId?.let { state.readAt[it]?.get(userId) } ?: 0L)
        addProperty("lastReadAt", threadId?.let { state.readAt[it]?.get(userId) } ?: 0L)
    }

    /** An attachment as the app reads it: its file's address on this server, without the file's bytes. */
    fun attachmentJson(a: JsonObject) = a.deepCopy().apply {
        remove("content")
        a["url"]?.asString?.takeIf { it.startsWith("/") }?.let { addProperty("url", url(it)) }
    }

    fun attachmentsJson(m: JsonObject) = JsonArray().also { all -> m["attachments"]?.asJsonArray?.forEach { all.add(attachmentJson(it.asJsonObject)) } }

    fun messageJson(m: JsonObject) = JsonObject().apply {
        for (k in listOf("id", "deliveryId", "chatThreadId", "createdAt", "content")) add(k, m[k])
        addProperty("isFlagged", m["isFlagged"]?.asBoolean ?: false)
        add("flagDetails", m["flagDetails"] ?: JsonObject())
        add("messageAttachments", attachmentsJson(m))
        add("createdBy", participant(m["createdBy"].asString, m["chatThreadId"].asString))
        addProperty("messageType", "MESSAGE_TYPE_DEFAULT")
        m["assignmentId"]?.let { add("assignmentId", it) }
    }

    fun threadMessages(threadId: String) = state.messages.filter { it["chatThreadId"].asString == threadId }.sortedBy { it["createdAt"].asString }

    fun ids(t: JsonObject) = t["participantIds"].asJsonArray.map { it.asString }

    fun visible(t: JsonObject, me: String) = me in ids(t)

    fun unread(t: JsonObject, me: String): Int {
        val read = state.readAt[t["id"].asString]?.get(me) ?: 0L
        return threadMessages(t["id"].asString).count {
            it["createdBy"].asString != me && Instant.parse(it["createdAt"].asString).toEpochMilli() > read
        }
    }

    fun chatJson(t: JsonObject, me: String): JsonObject {
        val id = t["id"].asString
        val last = threadMessages(id).lastOrNull()
        val others = ids(t)
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("termId", "")
            addProperty("classId", t["classId"].asString)
            addProperty("channel", "")
            addProperty("title", t["title"].asString)
            addProperty("attachmentCount", threadMessages(id).sumOf { it["attachments"]?.asJsonArray?.size() ?: 0 }.toString())
            add("participants", JsonArray().also { a -> others.forEach { a.add(participant(it, id)) } })
            addProperty("lastMessageSent", last?.get("content")?.asString ?: "")
            addProperty("lastMessageSentAt", last?.get("createdAt")?.asString ?: "")
            addProperty("sentBy", last?.get("createdBy")?.asString?.let { state.people[it]?.get("firstName")?.asString } ?: "")
            addProperty("unreadMessagesCount", unread(t, me))
            addProperty("unreadMessages", unread(t, me) > 0)
            addProperty("totalParticipants", others.size)
            addProperty("flaggedMessageCount", threadMessages(id).count { it["isFlagged"]?.asBoolean == true && it["flagDetails"]?.asJsonObject?.get("resolutionType")?.asString != "RESOLUTION_TYPE_RESOLVED" })
            addProperty("isFlagged", threadMessages(id).any { it["isFlagged"]?.asBoolean == true })
            add("wards", JsonArray())
        }
    }

    fun threadJson(t: JsonObject, fromMessageId: String? = null): JsonObject {
        val id = t["id"].asString
        val msgs = threadMessages(id).reversed()
        val start = fromMessageId?.let { mid -> msgs.indexOfFirst { it["id"].asString == mid }.takeIf { it >= 0 } } ?: 0
        val page = msgs.drop(start).take(PAGE)
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("classId", t["classId"].asString)
            addProperty("title", t["title"].asString)
            add("participants", JsonArray().also { a -> ids(t).forEach { a.add(participant(it, id)) } })
            add("messages", JsonArray().also { a -> page.forEach { a.add(messageJson(it)) } })
            if (start + PAGE < msgs.size) addProperty("cursor", msgs[start + PAGE]["id"].asString)
        }
    }

    fun error(code: Int, message: String) = json(mapOf("error" to message), code)

    /** The id of the user whose valid login token the call carries, or null. */
    fun me(req: StubRequest) = authorizedUser(req)?.get("id")?.asString

    fun thread(id: String?, me: String) = state.threads.firstOrNull { it["id"].asString == id && visible(it, me) }

    fun message(id: String, me: String) = state.messages.firstOrNull { it["id"].asString == id && thread(it["chatThreadId"].asString, me) != null }

    /** Tells every socket that monitors the thread (or its class on channel 2) about a new message. */
    fun publish(t: JsonObject, m: JsonObject) {
        val threadId = t["id"].asString
        val body = gson.toJson(mapOf("data" to gson.toJson(messageJson(m))))
        for ((socket, subId, pairs) in state.subscriptions.toList()) {
            val hit = pairs.any { (id, chan) -> id == threadId || (chan == 2 && id == t["classId"].asString) }
            if (!hit) continue
            socket.send(gson.toJson(mapOf(
                "type" to "data", "id" to subId,
                "payload" to mapOf("data" to mapOf("id" to threadId, "chan" to 2, "body" to body)),
                "broadcast" to mapOf("payload" to mapOf("id" to threadId, "channel" to 2))
            )))
        }
    }

    fun addMessage(t: JsonObject, from: String, content: String, deliveryId: String, attachments: JsonArray?, assignmentId: String? = null): JsonObject {
        val m = JsonObject().apply {
            addProperty("id", "m" + UUID.randomUUID().toString().take(8))
            addProperty("deliveryId", deliveryId.ifEmpty { UUID.randomUUID().toString() })
            addProperty("chatThreadId", t["id"].asString)
            addProperty("createdAt", Instant.now().toString())
            addProperty("content", content)
            addProperty("createdBy", from)
            add("attachments", attachments ?: JsonArray())
            assignmentId?.let { addProperty("assignmentId", it) }
        }
        state.messages += m
        publish(t, m)
        return m
    }
    state.postAs = { threadId, from, content -> state.threads.firstOrNull { it["id"].asString == threadId }?.let { addMessage(it, from, content, "", null) } }

    route("GET", "chat/threads") { req ->
        val me = me(req) ?: return@route error(401, "no token")
        state.listPagesServed++
        val all = state.threads.filter { visible(it, me) }
            .sortedByDescending { t -> threadMessages(t["id"].asString).lastOrNull()?.get("createdAt")?.asString ?: "" }
        val size = req.query("pageSize")?.toIntOrNull() ?: 20
        val start = req.query("pageToken")?.toIntOrNull() ?: 0
        val page = all.drop(start).take(size)
        json(mapOf(
            "chatThreads" to page.map { chatJson(it, me) },
            "nextPageToken" to if (start + size < all.size) (start + size).toString() else "",
            "previousPageToken" to if (start > 0) maxOf(0, start - size).toString() else "",
            "totalCount" to all.size,
            "totalPages" to (all.size + size - 1) / size
        ))
    }

    route("GET", "chat/thread") { req ->
        val me = me(req) ?: return@route error(401, "no token")
        val fromMessage = req.query("fromMessageId")
        val t = thread(req.query("threadId") ?: fromMessage?.let { message(it, me)?.get("chatThreadId")?.asString }, me)
            ?: return@route error(404, "no such thread")
        json(threadJson(t, fromMessage.takeIf { req.query("threadId") != null }))
    }

    route("POST", "chat/threads/read") { req ->
        val me = me(req) ?: return@route error(401, "no token")
        val t = thread(req.json()["threadId"]?.asString, me) ?: return@route error(404, "no such thread")
        state.readAt.getOrPut(t["id"].asString) { mutableMapOf() }[me] = System.currentTimeMillis()
        json(mapOf("success" to true))
    }

    route("POST", "chat/threads/{threadId}/messages") { req ->
        val me = me(req) ?: return@route error(401, "no token")
        val t = thread(req.params["threadId"], me) ?: return@route error(404, "no such thread")
        val body = req.json()
        val content = body["content"]?.asString ?: ""
        val attachments = body["attachments"]?.asJsonArray
        if (content.isBlank() && (attachments == null || attachments.size() == 0)) return@route error(400, "empty message")
        val m = addMessage(t, me, content, body["deliveryId"]?.asString ?: "", attachments, body["assignmentId"]?.takeIf { it.isJsonPrimitive }?.asString)
        json(messageJson(m))
    }

    route("POST", "chat/threads") { req ->
        val me = me(req) ?: return@route error(401, "no token")
        val body = req.json()
        val others = body["participantIds"]?.asJsonArray?.map { it.asString }.orEmpty().filter { it in state.people && it != me }
        if (others.isEmpty()) return@route error(400, "no participants")
        val t = JsonObject().apply {
            addProperty("id", "t" + UUID.randomUUID().toString().take(8))
            addProperty("classId", body["classId"]?.asString ?: "")
            addProperty("title", others.joinToString { "${state.people[it]!!["firstName"].asString} ${state.people[it]!!["lastName"].asString}" })
            add("participantIds", JsonArray().also { a -> (listOf(me) + others).forEach { a.add(it) } })
        }
        state.threads += t
        json(threadJson(t))
    }

    route("POST", "chat/threads/find") { req ->
        val me = me(req) ?: return@route error(401, "no token")
        val wanted = (req.json()["userIds"]?.asJsonArray?.map { it.asString }.orEmpty() + me).toSet()
        val t = state.threads.firstOrNull { visible(it, me) && ids(it).toSet() == wanted } ?: return@route error(404, "no thread")
        json(threadJson(t))
    }

    route("GET", "chat/messages/{messageId}/translation") { req ->
        val me = me(req) ?: return@route error(401, "no token")
        val m = message(req.params["messageId"]!!, me) ?: return@route error(404, "no such message")
        val prefix = state.translationPrefix[req.query("lang")] ?: return@route error(400, "language not supported")
        json(mapOf("messageId" to m["id"].asString, "text" to prefix + m["content"].asString))
    }

    route("POST", "chat/messages/{messageId}/report") { req ->
        val me = me(req) ?: return@route error(401, "no token")
        val m = message(req.params["messageId"]!!, me) ?: return@route error(404, "no such message")
        val body = req.json()
        if ((body["reasonType"]?.asInt ?: 0) !in 2..5) return@route error(400, "unknown reason")
        state.reports += body.deepCopy().apply { addProperty("messageId", m["id"].asString) }
        val reporter = participant(me)
        m.addProperty("isFlagged", true)
        m.add("flagDetails", JsonObject().apply {
            add("reportedBy", reporter)
            addProperty("status", "FLAG_STATUS_OPEN")
            addProperty("messageFlagId", "f" + m["id"].asString)
        })
        json(mapOf("success" to true))
    }

    route("DELETE", "chat/messages/{messageId}/flag") { req ->
        val me = me(req) ?: return@route error(401, "no token")
        val m = message(req.params["messageId"]!!, me) ?: return@route error(404, "no such message")
        if (m["isFlagged"]?.asBoolean != true) return@route error(409, "not flagged")
        m.addProperty("isFlagged", false)
        m.remove("flagDetails")
        json(mapOf("success" to true))
    }

    route("GET", "chat/threads/{threadId}/members") { req ->
        val me = me(req) ?: return@route error(401, "no token")
        val t = thread(req.params["threadId"], me) ?: return@route error(404, "no such thread")
        json(mapOf("participants" to ids(t).map { participant(it, t["id"].asString) }, "groups" to emptyList<Any>()))
    }

    route("GET", "chat/threads/{threadId}/attachments") { req ->
        val me = me(req) ?: return@route error(401, "no token")
        val t = thread(req.params["threadId"], me) ?: return@route error(404, "no such thread")
        val all = threadMessages(t["id"].asString).reversed().flatMap { m ->
            attachmentsJson(m).map { a -> a.asJsonObject.apply { add("createdAt", m["createdAt"]) } }
        }
        val size = req.query("pageSize")?.toIntOrNull() ?: 20
        val page = req.query("page")?.toIntOrNull() ?: 0
        json(mapOf("attachments" to all.drop(page * size).take(size), "page" to page, "totalPages" to (all.size + size - 1) / size))
    }

    // A message attachment's file, at the public address its attachment carries.
    route("GET", "files/{name}") { req ->
        val file = state.messages.flatMap { it["attachments"]?.asJsonArray?.map { a -> a.asJsonObject } ?: emptyList() }
            .firstOrNull { it["url"]?.asString == "/files/" + req.params["name"] && it.has("content") }
            ?: return@route error(404, "no such file")
        MockResponse().setHeader("Content-Type", file["mimeType"].asString).setBody(file["content"].asString)
    }

    route("GET", "chat/recipients") { req ->
        val me = me(req) ?: return@route error(401, "no token")
        val q = req.query("query").orEmpty().lowercase()
        val found = state.people.keys.filter { it != me }.map { participant(it) }.filter {
            q.isEmpty() || "${it["firstName"].asString} ${it["lastName"].asString}".lowercase().contains(q)
        }
        json(mapOf("participants" to found, "groups" to emptyList<Any>()))
    }

    // The Mercury websocket: "connection_init" is acknowledged, "start" subscribes to the id/channel
    // pairs of its GraphQL query, "stop" ends the subscription. The app's object graph opens it at
    // the attachments URL (a setting, here the server's base address), so it is served at the root.
    route("GET", "") { _ ->
        MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                val frame = gson.fromJson(text, JsonObject::class.java) ?: return
                synchronized(this@chatRoutes) {
                    when (frame["type"]?.asString) {
                        "connection_init" -> webSocket.send("{\"type\":\"connection_ack\"}")
                        "start" -> {
                            val query = frame["payload"].asJsonObject["query"].asString
                            val pairs = Regex("\\{id:\"([^\"]*)\", chan: (\\d+)}").findAll(query)
                                .map { it.groupValues[1] to it.groupValues[2].toInt() }.toList()
                            state.subscriptions += Triple(webSocket, frame["id"].asString, pairs)
                        }
                        "stop" -> state.subscriptions.removeAll { it.first == webSocket && it.second == frame["id"]?.asString }
                    }
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                synchronized(this@chatRoutes) { state.subscriptions.removeAll { it.first == webSocket } }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                synchronized(this@chatRoutes) { state.subscriptions.removeAll { it.first == webSocket } }
            }
        })
    }
}

private const val PAGE = 20
