package com.branelor.chat.ui.models

import java.io.Serializable

/** Who reported a flagged message. */
data class ReporterUI(
    val firstName: String = "",
    val friendlyId: String = "",
    val id: String = "",
    val lastName: String = "",
    val userId: String = ""
) : Serializable {
    val fullName: String get() = "$firstName $lastName"
}

/** The flag of a message: its reporter, state and resolution. */
data class FlagDetailsUI(
    val reportedBy: ReporterUI = ReporterUI(),
    val status: String = "",
    val messageFlagId: String = "",
    val resolvedAt: String? = null,
    val resolutionType: String? = null
) : Serializable
