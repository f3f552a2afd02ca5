package com.branelor.app.chat.thread

/** The chat thread's view model under the name some dispatchers import. */
typealias MessagesThreadViewModel = app.chat.thread.MessagesThreadViewModel
