package com.branelor.app.chat.thread

/** The way back from the report screen to the thread, under the name the report's result observer uses. */
typealias ReportMessageToThreadAction = app.chat.thread.ReportMessageToThreadDirections
