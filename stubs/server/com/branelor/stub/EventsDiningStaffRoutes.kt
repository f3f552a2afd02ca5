// The events, dining and staff sections of the media API, seeded from stubs/data/events-dining-staff.json (keyed by
// section id). Lists page as asked (page_no from 1, page_size) and filter: events by filter_id or by
// one day (date), event days by year and filter_ids; dining menus by location (dining_id), with the
// section's header label; staff by filter_id and by a search text (query, in name or title).
package com.branelor.stub

import com.google.gson.JsonObject

fun StubServer.eventsDiningStaffRoutes() {
    val data = seed("events-dining-staff")
    val events = data.getAsJsonObject("events")
    val dining = data.getAsJsonObject("dining")
    val staff = data.getAsJsonObject("staff")

    fun <T> page(items: List<T>, req: StubRequest, defaultSize: Int): Triple<List<T>, Int, Int> {
        val size = req.query("page_size")?.toIntOrNull()?.takeIf { it > 0 } ?: defaultSize
        val pageNo = req.query("page_no")?.toIntOrNull()?.takeIf { it > 0 } ?: 1
        val totalPages = maxOf(1, (items.size + size - 1) / size)
        return Triple(items.drop((pageNo - 1) * size).take(size), pageNo, totalPages)
    }

    fun hasFilter(item: JsonObject, filter: Long?) =
        filter == null || item.getAsJsonArray("filter_ids")?.any { it.asLong == filter } == true

    fun day(time: JsonObject, key: String) = time.get(key)?.takeIf { !it.isJsonNull }?.asString.orEmpty().substringBefore(' ')

    /** The yyyy-MM-dd days from the event's start day to its end day. */
    fun days(event: JsonObject): List<String> {
        val start = java.time.LocalDate.parse(day(event, "start_time"))
        val end = day(event, "end_time").takeIf { it.isNotEmpty() }?.let { java.time.LocalDate.parse(it) } ?: start
        return generateSequence(start) { it.plusDays(1) }.takeWhile { !it.isAfter(end) }.map { it.toString() }.toList()
    }

    route("GET", "v2/s/{section_id}/events.json") { req ->
        val list = events.getAsJsonArray(req.params["section_id"])?.map { it.asJsonObject }
            ?: return@route json(mapOf("error" to "section not found"), 404)
        val filter = req.query("filter_id")?.toLongOrNull()
        val date = req.query("date")
        val matching = list.filter { hasFilter(it, filter) && (date == null || date in days(it)) }
            .sortedBy { it.get("start_time").asString }
        val (slice, pageNo, totalPages) = page(matching, req, 20)
        json(mapOf("events" to slice, "page" to pageNo, "total_pages" to totalPages))
    }

    route("GET", "v2/s/{section_id}/event_dates.json") { req ->
        val list = events.getAsJsonArray(req.params["section_id"])?.map { it.asJsonObject }
            ?: return@route json(mapOf("error" to "section not found"), 404)
        val year = req.query("year")?.toIntOrNull() ?: return@route json(mapOf("error" to "year is required"), 422)
        val filters = req.query("filter_ids")?.split(',')?.mapNotNull { it.trim().toLongOrNull() }.orEmpty()
        val dates = list.filter { event -> filters.isEmpty() || filters.any { hasFilter(event, it) } }
            .flatMap { days(it) }.filter { it.startsWith("$year-") }.distinct().sorted()
        json(mapOf("dates" to dates))
    }

    route("GET", "v2/s/{section_id}/dining_menus.json") { req ->
        val section = dining.getAsJsonObject(req.params["section_id"])
            ?: return@route json(mapOf("error" to "section not found"), 404)
        val location = req.query("dining_id")?.toLongOrNull()
        val menus = section.getAsJsonArray("menus").map { it.asJsonObject }
            .filter { location == null || it.get("dining_id").asLong == location }
            .sortedBy { it.get("date").asString }
        val (slice, pageNo, totalPages) = page(menus, req, 7)
        json(mapOf(
            "directory" to slice.map { it.deepCopy().apply { remove("dining_id") } },
            "pageIndex" to pageNo, "pageCount" to totalPages, "header" to section.getAsJsonObject("header"),
        ))
    }

    route("GET", "v2/s/{section_id}/staff.json") { req ->
        val list = staff.getAsJsonArray(req.params["section_id"])?.map { it.asJsonObject }
            ?: return@route json(mapOf("error" to "section not found"), 404)
        val filter = req.query("filter_id")?.toLongOrNull()
        val query = req.query("query")?.trim()?.lowercase().orEmpty()
        val matching = list.filter { member ->
            hasFilter(member, filter) && (query.isEmpty() ||
                member.get("name").asString.lowercase().contains(query) || member.get("title").asString.lowercase().contains(query))
        }
        val (slice, pageNo, totalPages) = page(matching, req, 20)
        json(mapOf("staff" to slice.map { it.deepCopy().apply { remove("filter_ids") } }, "page" to pageNo, "total_pages" to totalPages))
    }
}
