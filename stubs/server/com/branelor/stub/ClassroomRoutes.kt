// The class space's endpoints: streams, classwork, assignments and submissions,
// assessments, class info and behaviour (PBIS). State is seeded from stubs/data/classroom.json and
// kept in memory: a saved or turned-in submission is stored and read back, with its history; the
// badge subscription sends each user's unread counts.
package com.branelor.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.Gson
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import java.time.Instant

private val classroomStates = java.util.WeakHashMap<StubServer, Pair<JsonObject, () -> Unit>>()

/** The class space's state of this server (classroom.json as it now stands): a teacher's new post is added here. */
val StubServer.classroom: JsonObject get() = classroomStates.getValue(this).first

/** Puts the class space back as seeded (classes, work, submissions and their history, badges). */
fun StubServer.reseedClassroom() = classroomStates.getValue(this).second()

fun StubServer.classroomRoutes() {
    val data = seed("classroom")
    val classes = data.getAsJsonObject("classes")
    val assignments = data.getAsJsonObject("assignments")
    val submissions = data.getAsJsonObject("submissions")
    val assessments = data.getAsJsonObject("assessments")
    val histories = mutableMapOf<String, JsonArray>()
    // Uploaded files by id: the attachment as the server lists it, and the file's bytes.
    val uploads = mutableMapOf<String, Pair<JsonObject, ByteArray>>()
    var uploadCount = 0
    val badges = data.getAsJsonObject("badges")
    classroomStates[this] = data to {
        val fresh = seed("classroom")
        listOf("classes" to classes, "assignments" to assignments, "submissions" to submissions, "assessments" to assessments, "badges" to badges).forEach { (name, state) ->
            state.entrySet().clear()
            fresh.getAsJsonObject(name).entrySet().forEach { (key, value) -> state.add(key, value) }
        }
        histories.clear()
        uploads.clear()
    }

    fun notFound(what: String): MockResponse = json(mapOf("error" to "no $what"), 404)

    // A class that data.json lists but classroom.json doesn't is served too: its teachers from its
    // listing, no posts and no info.
    fun classOf(req: StubRequest): JsonObject? = classes.getAsJsonObject(req.params["class_id"])
        ?: this.data.classes.firstOrNull { it["classId"].asString == req.params["class_id"] }?.let { listed ->
            JsonObject().apply { add("teachers", listed["teachers"]); add("streams", JsonArray()); add("info", JsonArray()) }
        }

    // One page of a list: page_token is the offset of the page's first item.
    fun page(items: List<JsonElement>, req: StubRequest): JsonObject {
        val start = req.query("page_token")?.toIntOrNull() ?: 0
        val size = req.query("page_size")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val slice = items.drop(start).take(size)
        val next = start + slice.size
        return JsonObject().apply {
            add("streamObjects", JsonArray().also { a -> slice.forEach { a.add(it) } })
            if (next < items.size) addProperty("nextPageToken", next.toString()) else add("nextPageToken", JsonNull.INSTANCE)
            if (start > 0) addProperty("previousPageToken", maxOf(0, start - size).toString()) else add("previousPageToken", JsonNull.INSTANCE)
            add("page_info", JsonObject().apply { addProperty("total_count", items.size); addProperty("page_size", size) })
        }
    }

    // The stream object with the class id and, for an assignment, the student's submission state.
    fun streamItem(cls: String, s: JsonObject): JsonObject {
        val item = s.deepCopy()
        item.addProperty("classId", cls)
        val message = item.getAsJsonObject("message")
        if (item.get("streamType")?.asString == "assignment") {
            val assignment = assignments.getAsJsonObject(message.get("id").asString)
            val sub = assignment?.get("submissionId")?.asString?.let { submissions.getAsJsonObject(it) }
            if (sub != null) {
                message.add("submission", JsonObject().apply {
                    addProperty("turnedIn", sub.get("turnedIn").asBoolean)
                    addProperty("reviewed", sub.get("reviewed").asBoolean)
                    add("grade", sub.get("grade"))
                    add("status", sub.get("status"))
                })
            }
        }
        return item
    }

    route("GET", "v1/classes/{class_id}/streams") { req ->
        val cls = classOf(req) ?: return@route notFound("class")
        // A signed-in user is refused the stream of a class that neither they nor a ward of theirs is in.
        val own = authorizedUser(req)?.let { user -> user["wards"].asJsonArray.map { it.asString } + user["id"].asString }
        if (own != null && this.data.classes.none { it["classId"].asString == req.params["class_id"] && it["members"].asJsonArray.any { m -> m.asString in own } }) return@route json(mapOf("error" to "not a member"), 403)
        val type = req.query("stream_type").orEmpty()
        val items = cls.getAsJsonArray("streams").map { it.asJsonObject }
            .filter {
                val t = it.get("streamType").asString
                when (type) {
                    "" -> true
                    "classwork" -> t == "assignment" || t == "assessment"
                    else -> t == type
                }
            }
            .map { streamItem(req.params.getValue("class_id"), it) }
        json(page(items, req))
    }

    route("GET", "v1/classes/{class_id}/classwork") { req ->
        val cls = classOf(req) ?: return@route notFound("class")
        val filter = req.query("filter").orEmpty()
        val items = cls.getAsJsonArray("streams").map { it.asJsonObject }
            .filter { val t = it.get("streamType").asString; t == "assignment" || t == "assessment" }
            .map { streamItem(req.params.getValue("class_id"), it) }
            .filter {
                val m = it.getAsJsonObject("message")
                val done = m.getAsJsonObject("submission")?.let { s ->
                    s.get("turnedIn")?.asBoolean == true || s.get("status")?.asString == "graded"
                } ?: false
                when (filter) {
                    "submitted" -> done
                    else -> true
                }
            }
        json(page(items, req))
    }

    route("POST", "v1/streams/{streamId}/translate") { req ->
        val id = req.params.getValue("streamId")
        val translated = classes.entrySet().firstNotNullOfOrNull { it.value.asJsonObject.getAsJsonObject("translations").getAsJsonObject(id) }
            ?: return@route notFound("stream post")
        json(JsonObject().apply { addProperty("id", id); add("translated", translated) })
    }

    route("GET", "v1/assignments/{assignment_id}") { req ->
        val a = assignments.getAsJsonObject(req.params["assignment_id"]) ?: return@route notFound("assignment")
        val out = a.deepCopy()
        out.remove("submissionId")
        a.get("submissionId")?.asString?.let { out.add("submission", submissions.getAsJsonObject(it)) }
        json(out)
    }

    fun addHistory(sub: JsonObject, action: String) {
        val id = sub.get("id").asString
        val list = histories.getOrPut(id) { JsonArray() }
        val content = sub.getAsJsonObject("content")
        list.add(JsonObject().apply {
            addProperty("id", "$id-h${list.size() + 1}")
            addProperty("historyType", action)
            add("message", JsonObject().apply {
                addProperty("action", action)
                add("attachments", content.get("attachments"))
                addProperty("author", sub.get("firstName").asString + " " + sub.get("lastName").asString)
                add("content", content.get("content"))
                add("feedback", content.get("feedback"))
                add("status", sub.get("status"))
            })
            addProperty("createdAt", Instant.now().toString())
        })
    }

    route("PUT", "v1/submissions/{submission_id}") { req ->
        val sub = submissions.getAsJsonObject(req.params["submission_id"]) ?: return@route notFound("submission")
        val body = req.json()
        val content = sub.getAsJsonObject("content")
        content.add("content", body.get("content"))
        val files = JsonArray()
        body.getAsJsonArray("attachment_ids")?.forEach { idEl ->
            uploads[idEl.asString]?.let { return@forEach files.add(it.first.deepCopy()) }
            files.add(JsonObject().apply {
                add("id", idEl)
                addProperty("fileName", idEl.asString)
                addProperty("url", "https://files.invalid/" + idEl.asString)
                addProperty("mimeType", "application/octet-stream")
                addProperty("altText", "")
                addProperty("isFlagged", false)
            })
        }
        content.add("attachments", files)
        sub.addProperty("updateAt", Instant.now().toString())
        addHistory(sub, "updated")
        json(sub)
    }

    route("POST", "v1/submissions/{submission_id}/turn_in") { req ->
        val sub = submissions.getAsJsonObject(req.params["submission_id"]) ?: return@route notFound("submission")
        val now = Instant.now().toString()
        val resubmit = sub.get("turnedIn").asBoolean
        sub.addProperty("turnedIn", true)
        sub.addProperty("turnedInAt", now)
        sub.addProperty("status", "turned_in")
        sub.getAsJsonObject("content").addProperty("turnedAt", now)
        addHistory(sub, if (resubmit) "resubmitted" else "turned_in")
        json(sub)
    }

    // A file picked for a module's work (multipart: the file, its alt text): kept until it is
    // turned in with a submission or dropped; its url serves the file.
    route("POST", "v1/{module}/attachments") { req ->
        val boundary = req.header("Content-Type")?.substringAfter("boundary=", "").orEmpty()
        if (boundary.isEmpty()) return@route json(mapOf("error" to "not multipart"), 400)
        val reader = okhttp3.MultipartReader(req.recorded.body, boundary)
        val attachment = JsonObject()
        var bytes: ByteArray? = null
        var alt = ""
        while (true) {
            val part = reader.nextPart() ?: break
            val disposition = part.headers["Content-Disposition"].orEmpty()
            if ("name=\"altText\"" in disposition) alt = part.body.readUtf8()
            if ("name=\"file\"" !in disposition) continue
            bytes = part.body.readByteArray()
            attachment.addProperty("fileName", disposition.substringAfter("filename=\"").substringBefore('"'))
            attachment.addProperty("mimeType", part.headers["Content-Type"] ?: "application/octet-stream")
        }
        if (bytes == null) return@route json(mapOf("error" to "no file"), 400)
        val id = "up-${++uploadCount}"
        attachment.apply {
            addProperty("id", id)
            addProperty("url", url("/v1/${req.params["module"]}/attachments/$id/file"))
            addProperty("altText", alt)
            addProperty("isFlagged", false)
        }
        uploads[id] = attachment to bytes
        json(attachment, 201)
    }

    route("GET", "v1/{module}/attachments/{attachment_id}/file") { req ->
        val bytes = uploads[req.params["attachment_id"]]?.second ?: return@route notFound("attachment")
        MockResponse().setBody(okio.Buffer().write(bytes))
    }

    // An upload that is dropped before it was turned in: it leaves any submission content holding it.
    route("DELETE", "v1/{module}/attachments/{attachment_id}") { req ->
        val id = req.params.getValue("attachment_id")
        uploads.remove(id)
        submissions.entrySet().forEach { (_, sub) ->
            val files = sub.asJsonObject.getAsJsonObject("content").getAsJsonArray("attachments") ?: return@forEach
            files.removeAll { it.asJsonObject.get("id")?.asString == id }
        }
        MockResponse().setResponseCode(204)
    }

    route("GET", "v1/submissions/{submission_id}/history") { req ->
        val id = req.params.getValue("submission_id")
        if (!submissions.has(id)) return@route notFound("submission")
        json(JsonObject().apply { addProperty("submissionId", id); add("submissionHistories", histories[id] ?: JsonArray()) })
    }

    route("GET", "v1/assessments/{assessment_id}/questions") { req ->
        val a = assessments.getAsJsonObject(req.params["assessment_id"]) ?: return@route notFound("assessment")
        json(JsonObject().apply { add("questions", a.get("questions")) })
    }

    route("POST", "v1/assessments/{assessment_id}/answers") { req ->
        val a = assessments.getAsJsonObject(req.params["assessment_id"]) ?: return@route notFound("assessment")
        // A submitted assessment is final: its answers can't be saved again.
        if (a.get("status")?.asString == "submitted") return@route json(mapOf("error" to "already submitted"), 409)
        val body = req.json()
        a.add("answers", body.get("answers"))
        if (body.get("submit")?.asBoolean == true) a.addProperty("status", "submitted")
        json(JsonObject())
    }

    route("GET", "v1/assessments/{assessment_id}/student_submission") { req ->
        val a = assessments.getAsJsonObject(req.params["assessment_id"]) ?: return@route notFound("assessment")
        json(JsonObject().apply { add("status", a.get("status")); add("answers", a.get("answers")) })
    }

    route("GET", "v1/assessments/{assessment_id}/student_results") { req ->
        val a = assessments.getAsJsonObject(req.params["assessment_id"]) ?: return@route notFound("assessment")
        val correct = a.getAsJsonObject("correct")
        val answers = a.getAsJsonArray("answers").associate {
            val o = it.asJsonObject
            o.get("questionId").asString to o.getAsJsonArray("optionIds").map { id -> id.asString }
        }
        val results = JsonArray()
        a.getAsJsonArray("questions").forEach { qEl ->
            val q = qEl.asJsonObject
            val qid = q.get("id").asString
            val options = q.getAsJsonArray("options").associate { o -> o.asJsonObject.get("id").asString to o.asJsonObject.get("text").asString }
            val right = correct.getAsJsonArray(qid).map { it.asString }
            val given = answers[qid].orEmpty()
            val total = q.get("points").asInt
            results.add(JsonObject().apply {
                addProperty("questionId", qid)
                addProperty("question", q.get("text").asString)
                addProperty("answer", given.joinToString(", ") { options[it] ?: it })
                addProperty("correctAnswer", right.joinToString(", ") { options[it] ?: it })
                addProperty("earnedPoints", if (given.toSet() == right.toSet()) total else 0)
                addProperty("totalPoints", total)
            })
        }
        json(JsonObject().apply { add("results", results) })
    }

    route("GET", "v1/classes/{class_id}/info") { req ->
        val cls = classOf(req) ?: return@route notFound("class")
        json(JsonObject().apply { add("items", cls.get("info")) })
    }

    route("GET", "v1/classes/{class_id}/teachers") { req ->
        val cls = classOf(req) ?: return@route notFound("class")
        json(JsonObject().apply { add("teachers", cls.get("teachers")) })
    }

    // Behaviour data: a signed-in user reads their own (or a ward's) record.
    fun behaviorDenied(req: StubRequest): MockResponse? {
        val user = authorizedUser(req) ?: return json(mapOf("error" to "no valid token"), 401)
        val own = user["wards"].asJsonArray.map { it.asString } + user["id"].asString
        return if (req.params["student_id"].let { it == null || it in own }) null else json(mapOf("error" to "not your record"), 403)
    }

    route("GET", "v1/classes/{class_id}/behavior/tabs") { req ->
        behaviorDenied(req)?.let { return@route it }
        val cls = classOf(req) ?: return@route notFound("class")
        json(JsonObject().apply { add("items", cls.getAsJsonObject("behavior").get("tabs")) })
    }

    route("GET", "v1/classes/{class_id}/behavior/students/{student_id}") { req ->
        behaviorDenied(req)?.let { return@route it }
        val cls = classOf(req) ?: return@route notFound("class")
        val st = cls.getAsJsonObject("behavior").getAsJsonObject("students").getAsJsonObject(req.params["student_id"])
            ?: return@route notFound("student")
        json(JsonObject().apply { add("student", st.get("student")); add("notes", st.get("notes")); add("canAddNotes", st.get("canAddNotes")) })
    }

    route("GET", "v1/classes/{class_id}/behavior/students/{student_id}/events") { req ->
        behaviorDenied(req)?.let { return@route it }
        val cls = classOf(req) ?: return@route notFound("class")
        val st = cls.getAsJsonObject("behavior").getAsJsonObject("students").getAsJsonObject(req.params["student_id"])
            ?: return@route notFound("student")
        json(JsonObject().apply { add("items", st.get("events")) })
    }

    // The badge subscription (GraphQL over a websocket): "connection_init" is acknowledged; a
    // "start" whose authorization carries a valid token gets the user's unread counts, one data
    // frame per class (its short id) and kind, as onUpdateUserBadges.
    route("GET", "graphql") { _ ->
        MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                val frame = Gson().fromJson(text, JsonObject::class.java) ?: return
                when (frame["type"]?.asString) {
                    "connection_init" -> webSocket.send("{\"type\":\"connection_ack\"}")
                    "start" -> {
                        val token = frame["payload"]?.asJsonObject?.getAsJsonObject("extensions")
                            ?.getAsJsonObject("authorization")?.get("Authorization")?.asString.orEmpty().substringAfter(' ')
                        val userId = auth.tokens[token]?.takeIf { it.second > System.currentTimeMillis() }?.first
                        if (userId == null) {
                            webSocket.send("{\"type\":\"error\",\"id\":\"${frame["id"]?.asString}\"}")
                            return
                        }
                        badges.getAsJsonObject(userId)?.entrySet()?.forEach { (classId, counts) ->
                            counts.asJsonObject.entrySet().forEach { (type, count) ->
                                val badge = JsonObject().apply {
                                    addProperty("badges", JsonObject().apply { add(type, count) }.toString())
                                    addProperty("class_id", classId)
                                    addProperty("badge_type", type)
                                }
                                webSocket.send(JsonObject().apply {
                                    add("id", frame["id"])
                                    addProperty("type", "data")
                                    add("payload", JsonObject().apply { add("data", JsonObject().apply { add("onUpdateUserBadges", badge) }) })
                                }.toString())
                            }
                        }
                    }
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
            }
        })
    }
}
