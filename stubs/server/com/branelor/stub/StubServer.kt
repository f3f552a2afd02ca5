// The stub server: a small working stand-in for the app's backend, which can't be had here.
// It runs in-process on this machine (OkHttp's MockWebServer) for the start command and the tests,
// keeps its state in memory, seeded from the JSON files in stubs/data/, and serves the endpoints
// that the app's Retrofit interfaces call. Each area adds its routes in its own file
// (<Area>Routes.kt, an extension `fun StubServer.<area>Routes()`) and registers it in `init`.
package com.branelor.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File

class StubRequest(val recorded: RecordedRequest, val params: Map<String, String>) {
    val method: String get() = recorded.method ?: "GET"
    val path: String get() = recorded.requestUrl?.encodedPath ?: ""
    val body: String by lazy { recorded.body.readUtf8() }
    fun query(name: String): String? = recorded.requestUrl?.queryParameter(name)
    fun header(name: String): String? = recorded.getHeader(name)
    fun json(): JsonObject = Gson().fromJson(body, JsonObject::class.java) ?: JsonObject()
}

class StubServer {
    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (StubRequest) -> MockResponse)

    private val routes = mutableListOf<Route>()
    private val server = MockWebServer()
    val gson = Gson()

    /** The seed data of one area: stubs/data/<name>.json. */
    fun seed(name: String): JsonObject =
        gson.fromJson(File(dataDir(), "$name.json").readText(), JsonObject::class.java)

    /** Registers a handler; `{name}` segments in [path] match one path segment each. */
    fun route(method: String, path: String, handler: (StubRequest) -> MockResponse) {
        val names = Regex("\\{([^}]+)}").findAll(path).map { it.groupValues[1] }.toList()
        val regex = Regex("^/?" + path.trim('/').replace(Regex("\\{[^}]+}"), "([^/]+)") + "/?$")
        routes += Route(method, regex, names, handler)
    }

    init {
        // each area's routes are registered here
        formsRoutes()
        feedRoutes()
        chatRoutes()
        authRoutes()
        dataRoutes()
        documentsRoutes()
        classroomRoutes()
        pushRoutes()
        eventsDiningStaffRoutes()
        mediaSectionsRoutes()
        contentRoutes()
    }

    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl?.encodedPath ?: return MockResponse().setResponseCode(400)
                for (r in routes) {
                    if (r.method != request.method) continue
                    val m = r.pattern.find(path) ?: continue
                    val params = r.names.zip(m.groupValues.drop(1)).toMap()
                    return synchronized(this@StubServer) { r.handler(StubRequest(request, params)) }
                }
                return MockResponse().setResponseCode(404).setBody("{\"error\":\"no route ${request.method} $path\"}")
            }
        }
        server.start()
        return url("/")
    }

    fun url(path: String): String = server.url(path).toString()

    fun shutdown() = server.shutdown()

    fun json(body: Any?, code: Int = 200): MockResponse =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    companion object {
        fun dataDir(): File = listOf(File("stubs/data"), File("../stubs/data")).first { it.isDirectory || it == File("../stubs/data") }
    }
}
