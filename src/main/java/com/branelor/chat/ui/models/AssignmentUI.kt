package com.branelor.chat.ui.models

import java.io.Serializable

/** The assignment a message links to. */
data class AssignmentUI(val id: String?) : Serializable
