package app.util

import androidx.activity.result.ActivityResultLauncher
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

private val titleClient by lazy {
    OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
}
private val titleRegex = Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))

/** True for a Google Drive link (drive.google.com). */
fun String?.isGoogleDriveUrl(): Boolean =
    this != null && Regex("^https?://drive\\.google\\.com(/.*)?$", RegexOption.IGNORE_CASE).matches(trim())

/**
 * Fetches the page behind this URL and answers its title; the URL itself when the page can't be
 * had or has no title. Blocking: call it off the main thread.
 */
fun String.fetchPageTitle(): String = try {
    titleClient.newCall(Request.Builder().url(this).get().build()).execute().use { response ->
        val body = if (response.isSuccessful) response.body?.string().orEmpty() else ""
        titleRegex.find(body)?.groupValues?.get(1)?.trim()?.takeIf { it.isNotEmpty() } ?: this
    }
} catch (e: Exception) {
    this
}

/**
 * Asks the user where to save a document, suggesting [fileName]; the launcher's contract (a
 * CreateDocument) carries the type.
 */
fun launchDocument(launcher: ActivityResultLauncher<String>, fileName: String?, mimeType: String?) {
    launcher.launch(fileName ?: "")
}
