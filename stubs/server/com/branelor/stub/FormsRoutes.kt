// Forms v1 (a section's form and its submissions) and forms v2 (the school's forms list as JSON:API
// documents, a form's elements, brands, submissions), seeded from stubs/data/forms.json. Submitted
// answers are kept in memory and can be read back.
package com.branelor.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse

fun StubServer.formsRoutes() {
    val data = seed("forms")
    val pageSize = data.get("pageSize").asInt
    val forms = data.getAsJsonArray("forms").map { it.asJsonObject }
    val icons = data.getAsJsonArray("icons").map { it.asJsonObject }.associateBy { it.get("id").asString }
    val brands = data.getAsJsonArray("brands").map { it.asJsonObject }.associateBy { it.get("id").asString }
    val elements = data.getAsJsonObject("elements")
    val formsV1 = data.getAsJsonObject("formsV1")
    val submissionsV2 = mutableMapOf<String, MutableList<JsonElement>>()
    val submissionsV1 = mutableMapOf<String, MutableList<JsonElement>>()

    fun str(o: JsonObject, k: String): JsonElement = o.get(k) ?: JsonNull.INSTANCE

    // forms v2: the school's forms, page[number] (1-based) of pageSize, filter[organization_id], filter[search];
    // an empty filter (the sections menu's question whether there are forms) filters nothing
    route("GET", "v1/forms") { req ->
        val org = req.query("filter[organization_id]")?.takeIf { it.isNotEmpty() }
        val search = req.query("filter[search]")?.lowercase()
        val page = req.query("page[number]")?.toIntOrNull() ?: 1
        val matching = forms.filter { org == null || it.get("organizationId").asString == org }
            .filter { search == null || it.get("name").asString.lowercase().contains(search) }
        val last = maxOf(1, (matching.size + pageSize - 1) / pageSize)
        val slice = matching.drop((page - 1) * pageSize).take(pageSize)
        val included = JsonArray()
        val items = JsonArray()
        slice.forEach { f ->
            val attrs = JsonObject()
            listOf("name", "status", "secondaryOrganizationId", "closeDate", "url", "createdAt", "uniqueId", "settings", "brandId", "description")
                .forEach { attrs.add(it, str(f, it)) }
            val item = JsonObject().apply {
                addProperty("type", "forms"); addProperty("id", f.get("id").asString); add("attributes", attrs)
            }
            val iconId = f.get("iconId")?.takeUnless { it.isJsonNull }?.asString
            if (iconId != null && req.query("include")?.split(",")?.contains("icon") == true) {
                item.add("relationships", JsonObject().apply {
                    add("icon", JsonObject().apply { add("data", JsonObject().apply { addProperty("type", "icons"); addProperty("id", iconId) }) })
                })
                icons[iconId]?.let { icon ->
                    included.add(JsonObject().apply {
                        addProperty("type", "icons"); addProperty("id", iconId)
                        add("attributes", JsonObject().apply { add("whiteImageUrl", icon.get("whiteImageUrl")) })
                    })
                }
            }
            items.add(item)
        }
        val doc = JsonObject().apply {
            add("data", items)
            if (included.size() > 0) add("included", included)
            add("links", JsonObject().apply {
                add("last", JsonObject().apply { addProperty("href", url("/v1/forms?page[number]=$last")) })
            })
        }
        json(doc)
    }

    // forms v2: one form's elements, with their choices included
    route("GET", "v1/forms/{form_id}/elements") { req ->
        val list = elements.getAsJsonArray(req.params["form_id"]) ?: return@route json(mapOf("errors" to listOf(mapOf("title" to "form not found"))), 404)
        val items = JsonArray()
        val included = JsonArray()
        list.map { it.asJsonObject }.forEach { e ->
            val rel = JsonArray()
            e.getAsJsonArray("choices").map { it.asJsonObject }.forEach { c ->
                rel.add(JsonObject().apply { addProperty("type", "element_choices"); add("id", c.get("id")) })
                included.add(JsonObject().apply {
                    addProperty("type", "element_choices"); add("id", c.get("id"))
                    add("attributes", JsonObject().apply { add("title", c.get("title")) })
                })
            }
            items.add(JsonObject().apply {
                addProperty("type", "form_elements"); add("id", e.get("id"))
                add("attributes", JsonObject().apply {
                    add("title", e.get("title")); add("position", e.get("position"))
                    add("elementType", e.get("elementType")); add("config", e.get("config"))
                })
                add("relationships", JsonObject().apply {
                    add("elementChoices", JsonObject().apply { add("data", rel) })
                })
            })
        }
        json(JsonObject().apply { add("data", items); if (included.size() > 0) add("included", included) })
    }

    // forms v2: submit the answers of a form (by its uniqueId); kept and read back
    route("POST", "v1/forms/{unique_id}/submissions") { req ->
        val id = req.params.getValue("unique_id")
        if (forms.none { it.get("uniqueId").asString == id }) return@route json(mapOf("error" to "form not found"), 404)
        val answers = req.json().getAsJsonObject("data")?.getAsJsonObject("attributes")?.getAsJsonArray("answers")
            ?: return@route json(mapOf("error" to "answers missing"), 422)
        submissionsV2.getOrPut(id) { mutableListOf() }.add(answers)
        MockResponse().setResponseCode(201)
    }
    route("GET", "v1/forms/{unique_id}/submissions") { req ->
        json(mapOf("submissions" to (submissionsV2[req.params.getValue("unique_id")] ?: emptyList<JsonElement>())))
    }

    route("GET", "v1/brands/{brand_id}") { req ->
        brands[req.params["brand_id"]]?.let { json(it) } ?: json(mapOf("error" to "brand not found"), 404)
    }

    // forms v1: a section's form, its submissions
    route("GET", "v2/s/{section_id}/form.json") { req ->
        formsV1.get(req.params["section_id"])?.let { json(mapOf("form" to it)) } ?: json(mapOf("error" to "form not found"), 404)
    }
    route("POST", "v2/s/{section_id}/form_submissions.json") { req ->
        val section = req.params.getValue("section_id")
        if (!formsV1.has(section)) return@route json(mapOf("success" to false, "error" to "form not found"), 404)
        submissionsV1.getOrPut(section) { mutableListOf() }.add(req.json())
        json(mapOf("success" to true))
    }
    route("GET", "v2/s/{section_id}/form_submissions.json") { req ->
        json(mapOf("form_submissions" to (submissionsV1[req.params.getValue("section_id")] ?: emptyList<JsonElement>())))
    }
}
