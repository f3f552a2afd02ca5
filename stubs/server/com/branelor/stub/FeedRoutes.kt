// The media feeds of a section: the combined feed (news and live-feed posts) and the news articles,
// seeded from stubs/data/feed.json. Lists page (page_no from 1, page_size) and filter (filter_id).
package com.branelor.stub

import com.google.gson.JsonObject

fun StubServer.feedRoutes() {
    val data = seed("feed")
    val combined = data.getAsJsonObject("combined_feeds")
    val articles = data.getAsJsonObject("articles")

    fun page(items: List<JsonObject>, req: StubRequest, defaultSize: Int): Pair<List<JsonObject>, Map<String, Int?>> {
        val filter = req.query("filter_id")?.toLongOrNull()
        val filtered = items.filter { item -> filter == null || item.getAsJsonArray("filter_ids")?.any { it.asLong == filter } == true }
        val size = req.query("page_size")?.toIntOrNull()?.takeIf { it > 0 } ?: defaultSize
        val pageNo = req.query("page_no")?.toIntOrNull()?.takeIf { it > 0 } ?: 1
        val totalPages = maxOf(1, (filtered.size + size - 1) / size)
        val slice = filtered.drop((pageNo - 1) * size).take(size)
        return slice to mapOf("current_page" to pageNo, "next_page" to (if (pageNo < totalPages) pageNo + 1 else null),
            "total_pages" to totalPages, "total_count" to filtered.size)
    }

    route("GET", "v2/s/{section_id}/combined_feeds.json") { req ->
        val list = combined.getAsJsonArray(req.params["section_id"])?.map { it.asJsonObject }
            ?: return@route json(mapOf("error" to "section not found"), 404)
        val (slice, meta) = page(list, req, 10)
        val maxImages = req.query("max_images")?.toIntOrNull()
        val out = slice.map { item ->
            item.deepCopy().also { copy ->
                copy.remove("filter_ids")
                val images = copy.getAsJsonArray("live_feed_images")
                if (maxImages != null && images != null && images.size() > maxImages) {
                    while (images.size() > maxImages) images.remove(images.size() - 1)
                }
            }
        }
        json(mapOf("combined_feeds" to out, "meta" to meta))
    }

    route("GET", "v2/s/{section_id}/articles.json") { req ->
        val list = articles.getAsJsonArray(req.params["section_id"])?.map { it.asJsonObject }
            ?: return@route json(mapOf("error" to "section not found"), 404)
        val filter = req.query("filter_id")?.toLongOrNull()
        val filtered = list.filter { item -> filter == null || item.getAsJsonArray("filter_ids")?.any { it.asLong == filter } == true }
        val (slice, meta) = page(filtered, req, 10)
        json(mapOf("articles" to slice.map { it.deepCopy().apply { remove("filter_ids") } },
            "paging" to mapOf("page" to meta["current_page"], "total_pages" to meta["total_pages"])))
    }
}
