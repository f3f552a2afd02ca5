package app.chat.thread

/** The report reason types the server knows: 2 bullying, 3 inappropriate, 4 illegal, 5 other. */
object ListHashUtil {
    /** The reason type for the choice at [index] of the report form; anything unknown is "other". */
    @JvmStatic
    fun reasonFor(index: Int): Int = if (index in 2..5) index else 5
}
