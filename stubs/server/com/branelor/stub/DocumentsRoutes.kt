// The documents part of the stub server: folders with their documents, search within a folder
// (and its sub-folders), a document's details, edit and delete, and the files themselves.
// State lives in memory, seeded from stubs/data/documents.json.
package com.branelor.stub

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse

fun StubServer.documentsRoutes() {
    val data = seed("documents")
    val rootId = data.get("rootId").asLong
    val folders = data.getAsJsonArray("folders").map { it.asJsonObject }.toMutableList()
    val documents = data.getAsJsonArray("documents").map { it.asJsonObject }.toMutableList()

    fun long(o: JsonObject, name: String): Long? = o.get(name)?.takeIf { !it.isJsonNull }?.asLong
    fun fileUrl(id: Long) = url("/documents/content/$id")
    fun folderEntry(f: JsonObject) = mapOf(
        "id" to long(f, "id"), "name" to f.get("name").asString, "mimeType" to "application/vnd.folder", "url" to "",
        "isFolder" to true,
    )
    fun documentEntry(d: JsonObject) = mapOf(
        "id" to long(d, "id"), "name" to d.get("name").asString,
        "description" to d.get("description")?.takeIf { !it.isJsonNull }?.asString,
        "mimeType" to d.get("mimeType").asString, "url" to fileUrl(d.get("id").asLong), "isFolder" to false,
    )
    fun listing(f: JsonObject): Map<String, Any?> {
        val id = long(f, "id")
        val entries = folders.filter { long(it, "parentId") == id }.map { folderEntry(it) } +
            documents.filter { long(it, "folderId") == id }.map { documentEntry(it) }
        return mapOf("id" to id, "name" to f.get("name").asString, "parentId" to long(f, "parentId"), "documents" to entries)
    }
    fun folder(id: String?): JsonObject? = folders.firstOrNull { it.get("id").asString == id }
    fun descendants(id: Long): Set<Long> =
        setOf(id) + folders.filter { long(it, "parentId") == id }.flatMap { descendants(it.get("id").asLong) }
    val notFound = { json(mapOf("error" to "not found"), 404) }

    route("GET", "documents/folders/root") { json(listing(folder(rootId.toString())!!)) }
    route("GET", "documents/folders/{id}") { r -> folder(r.params["id"])?.let { json(listing(it)) } ?: notFound() }
    route("GET", "documents/folders/{id}/search") { r ->
        val f = folder(r.params["id"]) ?: return@route notFound()
        val query = r.query("query").orEmpty().lowercase()
        val inside = descendants(f.get("id").asLong)
        val found = documents.filter { long(it, "folderId") in inside && it.get("name").asString.lowercase().contains(query) }
        json(mapOf("id" to long(f, "id"), "name" to f.get("name").asString, "parentId" to long(f, "parentId"),
            "documents" to found.map { documentEntry(it) }))
    }
    route("GET", "documents/files/{id}") { r ->
        val d = documents.firstOrNull { it.get("id").asString == r.params["id"] } ?: return@route notFound()
        json(documentEntry(d) + mapOf(
            "createdAt" to d.get("createdAt").asString, "owner" to d.get("owner"), "ownerRole" to d.get("ownerRole")?.asString,
            "size" to d.get("size").asLong, "viewCount" to d.get("viewCount").asInt, "isPublic" to d.get("isPublic").asBoolean,
        ))
    }
    route("PUT", "documents/files/{id}") { r ->
        val d = documents.firstOrNull { it.get("id").asString == r.params["id"] } ?: return@route notFound()
        val body = r.json()
        body.get("name")?.takeIf { !it.isJsonNull }?.let { d.add("name", it) }
        body.get("description")?.takeIf { !it.isJsonNull }?.let { d.add("description", it) }
        json(documentEntry(d))
    }
    route("DELETE", "documents/files/{id}") { r ->
        if (documents.removeIf { it.get("id").asString == r.params["id"] }) json(mapOf("deleted" to true)) else notFound()
    }
    route("DELETE", "documents/folders/{id}") { r ->
        val f = folder(r.params["id"]) ?: return@route notFound()
        if (long(f, "id") == rootId) return@route json(mapOf("error" to "the root folder can't be deleted"), 400)
        val gone = descendants(f.get("id").asLong)
        folders.removeIf { long(it, "id") in gone }
        documents.removeIf { long(it, "folderId") in gone }
        json(mapOf("deleted" to true))
    }
    route("GET", "documents/content/{id}") { r ->
        val d = documents.firstOrNull { it.get("id").asString == r.params["id"] } ?: return@route notFound()
        MockResponse().setResponseCode(200).setHeader("Content-Type", d.get("mimeType").asString)
            .setBody("%PDF-1.4 stub content of ${d.get("name").asString}\n")
    }
}
