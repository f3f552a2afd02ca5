package report

/**
 * The report being written about one message: [messageId] and the chosen reason type ([reason],
 * also read as [reasonType]).
 */
class ReportState(var messageId: String, var reason: Int = ListReason.OTHER) {

    /** A report whose message is not known yet. */
    constructor(messageId: Int) : this(messageId.toString())

    val reasonType: Int get() = reason

    private object ListReason {
        const val OTHER = 5
    }
}
