package com.branelor.app.extensions

import android.text.format.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Server timestamps are ISO-8601 in UTC; these turn them into the texts the screens show. */
private val SERVER_PATTERNS = listOf(
    "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
    "yyyy-MM-dd'T'HH:mm:ssXXX",
    "yyyy-MM-dd'T'HH:mm:ss.SSS",
    "yyyy-MM-dd'T'HH:mm:ss",
    "yyyy-MM-dd",
)

private fun utcFormat(pattern: String) =
    SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

/** The date of an ISO timestamp, or null when it is empty or can't be read. */
fun String?.parseServerDate(): Date? {
    if (isNullOrBlank()) return null
    // Fractions finer than milliseconds ("09:05:00.123456Z") are cut to them, or SSS would read them all.
    val text = replace(Regex("(\\.\\d{3})\\d+"), "$1")
    for (pattern in SERVER_PATTERNS) {
        try {
            return utcFormat(pattern).parse(text)
        } catch (e: ParseException) {
            // try the next pattern
        }
    }
    return null
}

private fun String?.format(pattern: String): String =
    parseServerDate()?.let { SimpleDateFormat(pattern, Locale.getDefault()).format(it) } ?: ""

/** "Mar 4, 2024", or "Mar 4" when withYear is false. */
fun String?.toFormattedDate(withYear: Boolean): String = format(if (withYear) "MMM d, yyyy" else "MMM d")

/** "3:05 PM". */
fun String?.toFormattedTime(): String = format("h:mm a")

fun String?.getJustDate(withYear: Boolean): String = toFormattedDate(withYear)

fun String?.getTime(): String = toFormattedTime()

fun String?.formatDateWithPattern(pattern: String): String = format(pattern)

fun formatDate(value: String?): String = value.toFormattedDate(true)

/** How long ago the timestamp was ("5 minutes ago", "Yesterday"; past a week, the day "Dec 1"); null when it can't be read. */
fun String?.toTimeAgo(): String? = parseServerDate()?.let {
    DateUtils.getRelativeTimeSpanString(it.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
}

/** "2024-03-04T15:05:00.000Z". */
fun toIsoUtcString(date: Date): String = utcFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(date)
