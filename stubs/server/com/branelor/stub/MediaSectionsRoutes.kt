// The media sections of a school that list the section's own items: the home section, the live
// feed, the athletics schedule, the pages and the notifications, seeded from stubs/data/media.json
// (the home's feed entries are the section's combined-feed entries of stubs/data/feed.json). Lists page
// (page_no from 1, page_size) and filter (filter_id, team_ids) as asked.
package com.branelor.stub

import com.google.gson.JsonObject

fun StubServer.mediaSectionsRoutes() {
    val data = seed("media")
    val liveFeeds = data.getAsJsonObject("live_feeds")
    val athletics = data.getAsJsonObject("athletics")
    val pages = data.getAsJsonObject("pages")
    val notifications = data.getAsJsonObject("notifications")
    val home = data.getAsJsonObject("home")
    val feed = seed("feed").getAsJsonObject("combined_feeds")

    fun page(items: List<JsonObject>, req: StubRequest, defaultSize: Int): Pair<List<JsonObject>, Map<String, Int?>> {
        val size = req.query("page_size")?.toIntOrNull()?.takeIf { it > 0 } ?: defaultSize
        val pageNo = req.query("page_no")?.toIntOrNull()?.takeIf { it > 0 } ?: 1
        val totalPages = maxOf(1, (items.size + size - 1) / size)
        val slice = items.drop((pageNo - 1) * size).take(size)
        return slice to mapOf("current_page" to pageNo, "next_page" to (if (pageNo < totalPages) pageNo + 1 else null),
            "total_pages" to totalPages, "total_count" to items.size)
    }

    route("GET", "v2/s/{section_id}/live_feeds.json") { req ->
        val list = liveFeeds.getAsJsonArray(req.params["section_id"])?.map { it.asJsonObject }
            ?: return@route json(mapOf("error" to "section not found"), 404)
        val filter = req.query("filter_id")?.toLongOrNull()
        val filtered = list.filter { item -> filter == null || item.getAsJsonArray("filter_ids")?.any { it.asLong == filter } == true }
        val (slice, meta) = page(filtered, req, 10)
        val maxImages = req.query("max_images")?.toIntOrNull()
        val out = slice.map { item ->
            item.deepCopy().also { copy ->
                copy.remove("filter_ids")
                val images = copy.getAsJsonArray("live_feed_images")
                if (maxImages != null && images != null) while (images.size() > maxImages) images.remove(images.size() - 1)
            }
        }
        json(mapOf("live_feeds" to out, "meta" to meta))
    }

    route("GET", "v2/s/{section_id}/athletics.json") { req ->
        val schedule = athletics.getAsJsonObject(req.params["section_id"])
            ?: return@route json(mapOf("error" to "section not found"), 404)
        val teams = req.query("team_ids")?.split(",")?.mapNotNull { it.trim().toLongOrNull() }?.toSet()
        val events = schedule.getAsJsonArray("events").map { it.asJsonObject }
            .filter { teams.isNullOrEmpty() || it.get("team_id")?.asLong in teams }
            .map { it.deepCopy().apply { remove("team_id") } }
        json(mapOf("title" to schedule.get("title").asString, "link" to schedule.get("link").asString, "events" to events))
    }

    route("GET", "v2/s/{section_id}/pages.json") { req ->
        val list = pages.getAsJsonArray(req.params["section_id"])
            ?: return@route json(mapOf("error" to "section not found"), 404)
        json(mapOf("pages" to list))
    }

    route("GET", "v2/s/{section_id}/notifications.json") { req ->
        val list = notifications.getAsJsonArray(req.params["section_id"])?.map { it.asJsonObject }
            ?: return@route json(mapOf("error" to "section not found"), 404)
        val (slice, meta) = page(list, req, 20)
        json(mapOf("notifications" to slice, "meta" to meta))
    }

    route("GET", "v2/s/{section_id}/home.json") { req ->
        val section = req.params["section_id"]
        val seeded = home.getAsJsonObject(section) ?: return@route json(mapOf("error" to "section not found"), 404)
        val entries = feed.getAsJsonArray(section)?.map { it.asJsonObject }.orEmpty()
        fun pick(key: String) = seeded.getAsJsonArray(key).mapNotNull { id -> entries.firstOrNull { it.get("id").asLong == id.asLong } }
            .map { it.deepCopy().apply { remove("filter_ids") } }
        json(mapOf("profile" to seeded.get("profile"), "combined_feeds" to pick("combined_feed_ids"),
            "events" to seeded.get("events"), "featured" to pick("featured_ids")))
    }
}
