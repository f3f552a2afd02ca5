// The content endpoint of the stub server (contentremote.ContentApi.getContent): the content at a
// URL relative to the server, here content/{name}, served as a small HTML page naming it.
package com.branelor.stub

import okhttp3.mockwebserver.MockResponse

fun StubServer.contentRoutes() {
    route("GET", "content/{name}") { req ->
        MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
            .setBody("<html><body><p>${req.params["name"]}</p></body></html>")
    }
}
